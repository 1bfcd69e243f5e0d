package com.weltaria.common;

import android.app.Activity;

import com.weltaria.common.config.ConfigValues;
import com.weltaria.common.utils.LogUtils;

/**
 * Shared handling of an SDK activity's life: init loads the online parameters, pause and resume
 * are logged.
 */
public class BaseActivityHelper {
    private static final String TAG = "BaseActivityHelper";

    public void init(Activity act) {
        LogUtils.d(TAG, "init " + act.getClass().getName());
        ConfigValues.getInstance().init();
    }

    public static void onPause(Activity act) {
        LogUtils.d(TAG, "onPause " + act.getClass().getName());
    }

    public static void onResume(Activity act) {
        LogUtils.d(TAG, "onResume " + act.getClass().getName());
    }

    /**
     * An online parameter, "" when the download left none under that key.
     */
    public static String getOnlineConfigParams(String key) {
        return ConfigValues.getInstance().getValue(key);
    }
}
