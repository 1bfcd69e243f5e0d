package com.weltaria.common.utils;

import android.content.Context;

public class RegionUtils {
    /**
     * The device's language as its ISO code in lower case, "cn" for Chinese.
     */
    public static String getOsLanguageIso(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return "zh".equals(language) ? "cn" : language;
    }
}
