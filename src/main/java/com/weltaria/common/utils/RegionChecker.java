package com.weltaria.common.utils;

import java.util.Locale;

/**
 * The region the device's locale names: China, or foreign.
 */
public class RegionChecker {
    public static boolean isForeign() {
        return !"CN".equals(Locale.getDefault().getCountry());
    }

    /**
     * The policy pages are online in China.
     */
    public static boolean isOnlinePolicyRegion() {
        return !isForeign();
    }
}
