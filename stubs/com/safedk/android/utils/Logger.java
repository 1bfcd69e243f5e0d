package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for SafeDK's logger (an outside SDK that is not served): writes the message to logcat.
 */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
