// Stand-in for the Boom Menu library (com.nightonke.boommenu), which no registry here serves: a
// "Menu" button that shows one row per builder (image, title and sub-title in the builder's
// colours); a tapped row hides the rows and calls its builder's listener with the row's index.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.HamButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Boom Menu library, which animates its buttons out of a round boom button, this stub
 * shows a plain "Menu" bar that toggles a vertical list of rows above it, one per builder; tapping
 * a row hides the list and calls that builder's listener with the row's index.
 */
public class BoomMenuButton extends LinearLayout {

    private final List<HamButton.Builder> builders = new ArrayList<>();
    private final LinearLayout rows;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        rows.setVisibility(GONE);
        addView(rows);

        TextView button = new TextView(context);
        button.setText("Menu");
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setOnClickListener(view -> rows.setVisibility(rows.getVisibility() == VISIBLE ? GONE : VISIBLE));
        addView(button);
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
        rows.addView(row(builders.size() - 1));
    }

    public void setBuilder(int index, HamButton.Builder builder) {
        builders.set(index, builder);
        rows.removeViewAt(index);
        rows.addView(row(index), index);
    }

    private View row(int index) {
        HamButton.Builder builder = builders.get(index);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16, 16, 16, 16);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.highlightedColor));
        background.addState(new int[0], new ColorDrawable(builder.normalColor));
        row.setBackground(background);

        ImageView image = new ImageView(getContext());
        image.setImageResource(builder.normalImageRes);
        row.addView(image);

        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(16, 0, 0, 0);
        for (int text : new int[]{builder.normalTextRes, builder.subNormalTextRes}) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextColor(builder.pieceColor);
            texts.addView(textView);
        }
        row.addView(texts);

        row.setOnClickListener(view -> {
            rows.setVisibility(GONE);
            builder.listener.onBoomButtonClick(index);
        });
        return row;
    }
}
