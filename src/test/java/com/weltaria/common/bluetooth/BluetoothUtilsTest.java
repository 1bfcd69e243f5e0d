/*
 * Robolectric tests of BluetoothUtils' static helpers: bonding by bond state, the discoverable
 * request intent, the single-entry MAC cache, and exact list matching.
 */
package com.weltaria.common.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilsTest {

    @Test
    public void createBondOnlyForUnbondedDevices() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
        // createBond reports true only for BOND_NONE. A device already bonded gives false.
        assertTrue(BluetoothUtils.createBond(device));

        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        assertFalse(BluetoothUtils.createBond(device));
    }

    @Test
    public void requestDiscoverableStartsTheRequestWithItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A negative duration is sent as 300, while 0 is passed on as 0. The request code goes
        // through unchanged.
        BluetoothUtils.requestDiscoverable(activity, -1, 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, started.intent.getAction());
        assertEquals(300, started.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        assertEquals(7, started.requestCode);

        BluetoothUtils.requestDiscoverable(activity, 0, 8);
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().intent
                .getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, -1));

        // A null intent starts nothing.
        BluetoothUtils.startActivityForResult(activity, null, 9);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cacheHoldsOneMacAndContainsMatchesExactly() throws Exception {
        // The private static cache keeps one entry: adding "BB" replaces "AA", and null is
        // ignored, leaving {BB=true}. Map.of compares by contents with whatever map the cache is.
        BluetoothUtils.addToCache("AA");
        BluetoothUtils.addToCache("BB");
        BluetoothUtils.addToCache(null);
        Field field = BluetoothUtils.class.getDeclaredField("cache");
        field.setAccessible(true);
        assertEquals(Map.of("BB", true), field.get(null));

        CopyOnWriteArrayList<String> macs = new CopyOnWriteArrayList<>(Arrays.asList("AA", "BB"));
        // contains needs an exact match, and null matches nothing.
        assertTrue(BluetoothUtils.contains(macs, "BB"));
        assertFalse(BluetoothUtils.contains(macs, "CC"));
        assertFalse(BluetoothUtils.contains(macs, null));
    }
}
