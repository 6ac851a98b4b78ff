package com.app.truthordare.wheelHelper.model;

import android.graphics.Color;

import com.app.truthordare.wheelHelper.view.WheelSection;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel built from a template and a colour scheme: one equal section per label, coloured with
 * the scheme's colours in turn. Section i of n covers wheel angles [i*360/n, (i+1)*360/n),
 * clockwise from 12 o'clock. The pointer sits at 12 o'clock, so when the wheel is rotated
 * clockwise by a rotation angle r, the wheel angle under the pointer is -r (mod 360).
 */
public class Wheel {

    private final List<WheelSection> sections = new ArrayList<>();
    private final int textColor;

    public Wheel(WheelTemplate template, ColorScheme colorScheme) {
        int count = template.labels.size();
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            int color = Color.parseColor(colorScheme.colors.get(i % colorScheme.colors.size()));
            sections.add(new WheelSection(template.labels.get(i).text, color, i * sweep, sweep));
        }
        textColor = Color.parseColor(colorScheme.textColor);
    }

    public List<WheelSection> getSections() {
        return sections;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Returns the section under the pointer when the wheel is rotated by the given angle.
     */
    public WheelSection getSectionAtAngle(float angle) {
        float sweep = 360f / sections.size();
        int index = (int) (normalize(-angle) / sweep);
        return sections.get(Math.min(index, sections.size() - 1));
    }

    /**
     * Returns the rotation angle, within half a turn of the given one, that puts the centre of
     * the nearest enabled section under the pointer. Returns the given angle if none is enabled.
     */
    public float angleForNearestEnabledSectionAtAngle(float angle) {
        float pointer = normalize(-angle);
        float best = Float.NaN;
        for (WheelSection section : sections) {
            if (!section.enabled) {
                continue;
            }
            float diff = section.startAngle + section.sweepAngle / 2 - pointer;
            diff = normalize(diff + 180) - 180;
            if (Float.isNaN(best) || Math.abs(diff) < Math.abs(best)) {
                best = diff;
            }
        }
        return Float.isNaN(best) ? angle : angle - best;
    }

    /**
     * The same angle in [0, 360).
     */
    public static float normalize(float angle) {
        return (angle % 360 + 360) % 360;
    }
}
