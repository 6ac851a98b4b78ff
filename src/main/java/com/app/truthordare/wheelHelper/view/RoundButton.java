package com.app.truthordare.wheelHelper.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Clickable round amber button that holds its child views (such as a label) from the layout.
 */
public class RoundButton extends FrameLayout {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFFFC107);
        background.setStroke(Math.round(3 * getResources().getDisplayMetrics().density), 0xFFFF8F00);
        setBackground(background);
        setClickable(true);
        setFocusable(true);
    }
}
