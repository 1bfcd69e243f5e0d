/*
 * Stores a boolean flag under "enableFlag", reading true when the key is absent without writing
 * that default back, and saving each new value with apply().
 */
package com.weltaria.common.newstatistic.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class EnableFlagPref extends PrefValue<Boolean> {

    public EnableFlagPref(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "enableFlag");
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    protected void read(SharedPreferences sharedPreferences) {
        value = sharedPreferences.getBoolean(key, true);
    }
}
