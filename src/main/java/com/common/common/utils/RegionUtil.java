package com.common.common.utils;

import java.util.Locale;

public class RegionUtil {
    /**
     * Whether the device's locale names China (country CN).
     */
    public static boolean isInChina() {
        return "CN".equals(Locale.getDefault().getCountry());
    }
}
