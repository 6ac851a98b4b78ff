/*
 * Keeps one SharedPreferences file behind static get and put calls, so any class can read or write
 * settings without holding a Context. init must run first, because every method dereferences the
 * field it sets. Each write uses apply, which updates the in-memory values at once and saves them
 * to disk in the background.
 */
package com.app.truthordare.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file, ConstantMethod.PREFS_NAME. It is set up
 * by the Application class before any screen runs.
 */
public class Prefs {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(ConstantMethod.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        // A missing key reads as 0, for example after the key is removed.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        // With apply, a read that follows at once in the same process already sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        // After this call, the getters return their defaults for the key.
        preferences.edit().remove(key).apply();
    }
}
