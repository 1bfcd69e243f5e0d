/*
 * Reads typed values from the app's default SharedPreferences, returning defValue when the key is
 * absent.
 */
package com.weltaria.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, read from its default preferences.
 */
public class PrefsHelper {
    /**
     * Looked up anew on each call from UserApp.curApp(), which is null until UserApp.onCreate has
     * run.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(UserApp.curApp());
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
