/*
 * Logs the update dialog's statistic events through LogUtils.logEvent, each method under one fixed
 * tag.
 */
package com.telrabex.doconfig.helper;

import com.weltaria.common.utils.LogUtils;

/**
 * The update dialog's statistics.
 */
public class ConfigStats {
    /**
     * Every event goes under this tag, so one tag filter shows all of them.
     */
    private static final String TAG = "DBT-DoConfig";

    public static void show() {
        LogUtils.logEvent(TAG, "show");
    }

    public static void dismiss() {
        LogUtils.logEvent(TAG, "dismiss");
    }

    public static void skip() {
        LogUtils.logEvent(TAG, "skip");
    }
}
