// Stand-in for the Boom Menu library (com.nightonke.boommenu), which no registry here serves: the
// listener that a tapped row of BoomMenuButton calls with its index.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
