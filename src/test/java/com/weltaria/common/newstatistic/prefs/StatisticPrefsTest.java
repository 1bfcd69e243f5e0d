/*
 * Robolectric tests of the statistic preference wrappers over one "statistic" SharedPreferences
 * file, reached through an already completed future. Every check builds a new wrapper, so each
 * value must come from the stored preferences and not from wrapper state.
 */
package com.weltaria.common.newstatistic.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class StatisticPrefsTest {
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("statistic", Context.MODE_PRIVATE);
    /**
     * The future is complete from the start, so reads and writes through it never wait.
     */
    private final Future<SharedPreferences> future = CompletableFuture.completedFuture(preferences);

    @Test
    public void eachPreferenceReadsItsDefaultThenWhatIsStored() {
        // The defaults are true, the constructor's 50 and 15000, and null. Reading them writes
        // nothing, as the empty map below shows.
        assertTrue(new EnableFlagPref(future).getValue());
        assertEquals(50, (int) new FlushBulkSizePref(future, 50).getValue());
        assertEquals(15000, (int) new FlushIntervalPref(future, 15000).getValue());
        assertNull(new StorageReferrerPref(future).getValue());
        assertTrue(preferences.getAll().isEmpty());

        new EnableFlagPref(future).setValue(false);
        new FlushBulkSizePref(future, 50).setValue(20);
        new FlushIntervalPref(future, 15000).setValue(3000);
        new StorageReferrerPref(future).setValue("utm_source=store");
        assertEquals(false, new EnableFlagPref(future).getValue());
        assertEquals(20, (int) new FlushBulkSizePref(future, 50).getValue());
        assertEquals(3000, (int) new FlushIntervalPref(future, 15000).getValue());
        assertEquals("utm_source=store", new StorageReferrerPref(future).getValue());
    }

    @Test
    public void superPropertiesSaveAnEmptyObjectAndRoundTripJson() throws Exception {
        // Unlike the other wrappers, an empty read of super properties stores "{}" back. A stored
        // string that is not JSON reads as null instead of throwing.
        assertEquals(0, new SuperPropertiesPref(future).getValue().length());
        assertEquals("{}", preferences.getString("superProperties", null));

        new SuperPropertiesPref(future).setValue(new JSONObject().put("channel", "google"));
        assertEquals("google", new SuperPropertiesPref(future).getValue().getString("channel"));

        preferences.edit().putString("superProperties", "not json").apply();
        assertNull(new SuperPropertiesPref(future).getValue());
    }
}
