package com.app.truthordare.wheelHelper.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view showing the label under the pointer while the wheel turns. It remembers the text it
 * was inflated with so it can show it again.
 */
public class DisplayView extends AppCompatTextView {

    private final CharSequence defaultText;

    public DisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultText = getText();
    }

    /**
     * Restores the text from the layout and shows the view.
     */
    public void showDefaultText() {
        setText(defaultText);
        setVisibility(VISIBLE);
    }
}
