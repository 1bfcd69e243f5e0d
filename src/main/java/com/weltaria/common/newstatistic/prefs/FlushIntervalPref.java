/*
 * Keeps an integer under "flushInterval" whose default comes from the constructor; read returns
 * that default when the key is absent without storing it, unlike the base read, which writes its
 * default back.
 */
package com.weltaria.common.newstatistic.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class FlushIntervalPref extends PrefValue<Integer> {

    private final int defaultValue;

    public FlushIntervalPref(Future<SharedPreferences> loadStoredPreferences, int defaultValue) {
        super(loadStoredPreferences, "flushInterval");
        this.defaultValue = defaultValue;
    }

    @Override
    void write(SharedPreferences.Editor editor, Integer value) {
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    void read(SharedPreferences sharedPreferences) {
        value = sharedPreferences.getInt(key, defaultValue);
    }
}
