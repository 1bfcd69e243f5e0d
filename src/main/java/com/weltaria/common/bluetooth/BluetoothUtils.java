/*
 * Static Bluetooth helpers: a membership test on a string list, starting a bond with a device that
 * has none, a cache of device addresses, and a request that the system make this device
 * discoverable. The discoverable request goes through startActivityForResult, so its answer comes
 * back to the calling Activity's result callback under the given request code.
 */
package com.weltaria.common.bluetooth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothUtils {
    /**
     * Keyed by address string; addToCache clears it before each put, so it holds at most one
     * address at a time.
     */
    private static ConcurrentHashMap<String, Boolean> cache = new ConcurrentHashMap<>();

    public static boolean contains(CopyOnWriteArrayList<String> copyOnWriteArrayList, String target) {
        boolean result = false;
        if (null != target) {
            for (String tmp : copyOnWriteArrayList) {
                if (target.equals(tmp)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }


    public synchronized static void clearCache() {
        cache.clear();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean createBond(BluetoothDevice btDevice) {
        // Returns true only when bonding was started on a device in BOND_NONE; a device already
        // bonding or bonded returns false and no call is made.
        boolean result = false;
        if (btDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                btDevice.createBond();
                result = true;
            } else {
                // Below KITKAT the method is reached by reflection; any failure is printed and
                // leaves the result false.
                try {
                    Method m = BluetoothDevice.class.getMethod("createBond");
                    m.invoke(btDevice);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public synchronized static void addToCache(String mac) {
        if (null == mac) {
            return;
        }

        clearCache();
        cache.put(mac, true);
    }

    public static void requestDiscoverable(Context context, int duration, int tag) {
        if (null == context) {
            return;
        }

        // A negative duration becomes 300 seconds; zero and positive values pass through
        // unchanged.
        if (duration < 0) {
            duration = 300;
        }

        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, duration);
        // context must be an Activity, or the cast throws ClassCastException.
        startActivityForResult((Activity) context, discoverableIntent, tag);
    }

    // SafeDK-instrumented wrapper around Activity.startActivityForResult
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Logs the call, then does nothing for a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (null == intent) {
            return;
        }

        activity.startActivityForResult(intent, requestCode);
    }
}
