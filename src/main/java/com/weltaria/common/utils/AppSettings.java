package com.weltaria.common.utils;

import com.weltaria.common.PrefsHelper;

/**
 * The app's settings.
 */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * The package of the store app that updates open in, or null when the settings name none.
     */
    public String getUpdateTarget() {
        return PrefsHelper.getString("UpdateTarget", null);
    }
}
