/*
 * Stores a String under "StorageInstallReferreString" with the base String read and write, so a
 * missing key reads as null.
 */
package com.weltaria.common.newstatistic.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * storage referrer
 */

public class StorageReferrerPref extends PrefValue<String> {

    public StorageReferrerPref(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "StorageInstallReferreString");
    }
}
