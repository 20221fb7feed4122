// Stand-in for the Boom Menu library (com.nightonke.boommenu), which no registry here serves: the
// builder of one BoomMenuButton row, holding its image, texts, colours and listener.
package com.nightonke.boommenu.BoomButtons;

/**
 * Each builder method only stores its value in a public field for the stub BoomMenuButton to read
 * and returns the same builder.
 */
public class HamButton {

    public static class Builder {

        public int normalImageRes;
        public int normalTextRes;
        public int subNormalTextRes;
        public int highlightedColor;
        public int pieceColor;
        public int normalColor;
        public OnBMClickListener listener;

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder normalTextRes(int normalTextRes) {
            this.normalTextRes = normalTextRes;
            return this;
        }

        public Builder subNormalTextRes(int subNormalTextRes) {
            this.subNormalTextRes = subNormalTextRes;
            return this;
        }

        public Builder highlightedColor(int highlightedColor) {
            this.highlightedColor = highlightedColor;
            return this;
        }

        public Builder pieceColor(int pieceColor) {
            this.pieceColor = pieceColor;
            return this;
        }

        public Builder normalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
