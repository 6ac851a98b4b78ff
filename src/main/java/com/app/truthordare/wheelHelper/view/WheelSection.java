package com.app.truthordare.wheelHelper.view;

/**
 * One slice of the wheel: its label, its colour and the wheel angles it covers, in degrees
 * clockwise from 12 o'clock.
 */
public class WheelSection {

    public String label;
    public boolean enabled = true;
    public int color;
    public float startAngle;
    public float sweepAngle;

    public WheelSection(String label, int color, float startAngle, float sweepAngle) {
        this.label = label;
        this.color = color;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }
}
