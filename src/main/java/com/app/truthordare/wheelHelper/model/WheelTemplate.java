package com.app.truthordare.wheelHelper.model;

import java.util.List;

/**
 * What a wheel is built from: a name, the id of its colour scheme and one label per section.
 */
public class WheelTemplate {

    public String name;
    public int colorSchemeId;
    public List<WheelTemplateLabel> labels;
}
