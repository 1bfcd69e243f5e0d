/*
 * Thin wrappers over android.util.Log: d logs at debug level, e at error level, and log and
 * logEvent at info level.
 */
package com.weltaria.common.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * A statistic event, logged under its own tag prefix.
     */
    public static void logEvent(String tag, String event) {
        // The prefix goes on the message, not the tag; ConfigStats.show logs "event: show" under
        // the tag DBT-DoConfig.
        Log.i(tag, "event: " + event);
    }
}
