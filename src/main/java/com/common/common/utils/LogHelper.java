/*
 * Logs a message at debug level through LogUtils under the given tag.
 */
package com.common.common.utils;

import com.weltaria.common.utils.LogUtils;

public class LogHelper {
    public static void log(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}
