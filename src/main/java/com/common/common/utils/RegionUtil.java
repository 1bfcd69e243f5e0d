package com.common.common.utils;

import com.weltaria.common.utils.RegionChecker;

public class RegionUtil {
    /**
     * Whether the device's locale names China (country CN).
     */
    public static boolean isInChina() {
        return !RegionChecker.isForeign();
    }
}
