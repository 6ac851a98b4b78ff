package com.app.truthordare.wheelHelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.truthordare.wheelHelper.model.Wheel;

/**
 * Draws a wheel as pie slices, each in its colour with its label running outwards along the
 * slice. After selectAtAngle only the selected slice is drawn.
 */
public class WheelSectionsView extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private Wheel wheel;
    private WheelSection selectedSection;

    public WheelSectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the given wheel with all its sections.
     */
    public void setWheel(Wheel wheel) {
        this.wheel = wheel;
        selectedSection = null;
        invalidate();
    }

    /**
     * From now on draws only the section under the pointer at the given rotation angle.
     */
    public View selectAtAngle(float angle) {
        selectedSection = wheel.getSectionAtAngle(angle);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wheel == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setColor(wheel.getTextColor());

        for (WheelSection section : wheel.getSections()) {
            if (selectedSection != null && section != selectedSection) {
                continue;
            }
            // Canvas angles start at 3 o'clock, wheel angles at 12 o'clock.
            slicePaint.setColor(section.color);
            canvas.drawArc(oval, section.startAngle - 90, section.sweepAngle, true, slicePaint);

            // Text height fits the slice width at half the radius.
            double halfSweep = Math.toRadians(Math.min(section.sweepAngle, 180) / 2);
            textPaint.setTextSize((float) Math.min(radius * 0.12f, 0.8f * radius * Math.sin(halfSweep)));
            CharSequence text = TextUtils.ellipsize(section.label, textPaint,
                    radius * 0.7f, TextUtils.TruncateAt.END);

            canvas.save();
            canvas.rotate(section.startAngle + section.sweepAngle / 2 - 90, cx, cy);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), cx + radius * 0.2f, baseline, textPaint);
            canvas.restore();
        }
    }
}
