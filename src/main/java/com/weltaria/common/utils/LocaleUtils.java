/*
 * Reports whether the device's language is Chinese.
 */
package com.weltaria.common.utils;

import android.content.Context;

public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    /**
     * 1 when the device's language is Chinese, else 0.
     */
    public int getLocaleType(Context context) {
        // Only the language code is compared, so zh-CN and zh-TW both give 1, while every other
        // language gives 0.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage()) ? 1 : 0;
    }
}
