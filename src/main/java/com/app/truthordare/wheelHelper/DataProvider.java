package com.app.truthordare.wheelHelper;

import android.content.Context;

import com.app.truthordare.constant.ConstantMethod;
import com.app.truthordare.constant.Prefs;
import com.app.truthordare.wheelHelper.model.ColorScheme;
import com.app.truthordare.wheelHelper.model.WheelTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide holder of the colour schemes cached by the splash screen and of the wheel templates,
 * one of which is selected for the wheel screen.
 */
public class DataProvider {

    private static DataProvider instance;

    private List<ColorScheme> colorSchemes = new ArrayList<>();
    private final List<WheelTemplate> templates = new ArrayList<>();
    private WheelTemplate selectedTemplate;

    public static DataProvider getInstance() {
        if (instance == null) {
            instance = new DataProvider();
        }
        return instance;
    }

    /**
     * Reads the colour schemes from preference "pref_color". A missing value gives no schemes.
     */
    public void init(Context context) {
        List<ColorScheme> list = new Gson().fromJson(Prefs.getString(ConstantMethod.PREF_COLOR_SCHEMES),
                new TypeToken<List<ColorScheme>>() {
                }.getType());
        colorSchemes = list != null ? list : new ArrayList<>();
    }

    public void addTemplate(WheelTemplate template) {
        templates.add(template);
    }

    public void setSelectedTemplate(WheelTemplate template) {
        selectedTemplate = template;
    }

    public WheelTemplate getSelectedTemplate() {
        return selectedTemplate;
    }

    /**
     * Returns the scheme with the given id, or null if there is none.
     */
    public ColorScheme getColorSchemeById(int id) {
        for (ColorScheme scheme : colorSchemes) {
            if (scheme.id == id) {
                return scheme;
            }
        }
        return null;
    }
}
