/*
 * Caches one SharedPreferences value, loaded from a Future the first time it is needed and written
 * back whenever it is set. getValue and setValue wait on that Future while holding a lock on it,
 * and subclasses change how the value is read, written and defaulted.
 */
package com.weltaria.common.newstatistic.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * SharedPreferences封装类
 */

abstract class PrefValue<T> {
    final String key;
    protected T value;

    private final Future<SharedPreferences> future;

    PrefValue(Future<SharedPreferences> future, final String key) {
        this.future = future;
        this.key = key;
    }

    private SharedPreferences.Editor openEditor() {
        SharedPreferences preferences = null;
        try {
            preferences = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return preferences.edit();
    }

    /**
     * Reads only while the cached value is null, so a key that yields null is read again on every
     * call.
     */
    public T getValue() {
        if (value == null) {
            synchronized (future) {
                SharedPreferences preferences = null;
                try {
                    preferences = future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                read(preferences);
            }
        }
        return value;
    }

    /**
     * The base write casts to String, so it fits only String-typed values; the Boolean, Integer
     * and JSONObject subclasses override it.
     */
    void write(SharedPreferences.Editor editor, T value) {
        editor.putString(key, (String) value);
        editor.apply();
    }

    public void setValue(T value) {
        // The in-memory copy changes first; apply() writes to disk in the background.
        this.value = value;
        synchronized (future) {
            write(openEditor(), this.value);
        }
    }

    @SuppressWarnings("unchecked")
    void read(SharedPreferences sharedPreferences) {
        final String stored = sharedPreferences.getString(key, null);
        if (null == stored) {
            // The base default is null, so a missing key writes null and the value stays null.
            setValue(defaultValue());
        } else {
            this.value = (T) stored;
        }
    }

    T defaultValue() {
        return null;
    }
}
