package com.app.truthordare;

import android.app.Application;

import com.app.truthordare.constant.Prefs;

/**
 * Sets up Prefs before any screen runs.
 */
public class TruthOrDareApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
    }
}
