/*
 * Reads and writes int values in the app's default SharedPreferences.
 */
package com.common.common.utils;

import android.preference.PreferenceManager;

import com.weltaria.common.PrefsHelper;
import com.weltaria.common.UserApp;

/**
 * Values kept in the app's default preferences.
 */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        // PrefsHelper reads the same default preferences that setInt writes, so a value set here
        // is read back here.
        return PrefsHelper.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(UserApp.curApp()).edit().putInt(key, value).apply();
    }
}
