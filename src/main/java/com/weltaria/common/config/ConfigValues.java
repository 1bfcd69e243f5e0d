/*
 * Caches the OnlineConfig preferences file as a map of strings. init replaces the whole cache, and
 * getValue calls it first if it has not run yet. Every method is synchronized on the one instance,
 * so no reader sees a cache that is only half loaded.
 */
package com.weltaria.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltaria.common.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The online parameters, kept in the preferences file "OnlineConfig" where the online download
 * leaves them; init loads them.
 */
public class ConfigValues {
    public static final String PREFS_NAME = "OnlineConfig";
    private static final ConfigValues instance = new ConfigValues();

    private final Map<String, String> values = new HashMap<>();
    private boolean initialized;

    public static ConfigValues getInstance() {
        return instance;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void init() {
        SharedPreferences prefs = UserApp.curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Cleared first, so keys that have left the file since the last load no longer appear.
        values.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Non-string preference values are stored as their text; an int 3 is stored as "3" and
            // a boolean as "true".
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        initialized = true;
    }

    public synchronized String getValue(String key) {
        // A lazy first load, so callers need not have called init first.
        if (!initialized) {
            init();
        }
        String value = values.get(key);
        // A missing key gives "" rather than null, so callers cannot tell an absent key from an
        // empty value.
        return value == null ? "" : value;
    }
}
