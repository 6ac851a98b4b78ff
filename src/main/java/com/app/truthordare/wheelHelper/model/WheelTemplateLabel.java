package com.app.truthordare.wheelHelper.model;

/**
 * The text of one wheel section in a template.
 */
public class WheelTemplateLabel {

    public String text;

    public WheelTemplateLabel(String text) {
        this.text = text;
    }
}
