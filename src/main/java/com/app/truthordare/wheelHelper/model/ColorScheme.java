package com.app.truthordare.wheelHelper.model;

import java.util.List;

/**
 * One wheel colour scheme, read by Gson from the cached "pref_color" JSON. Colours are
 * "#RRGGBB" strings.
 */
public class ColorScheme {

    public int id;
    public String textColor;
    public List<String> colors;
}
