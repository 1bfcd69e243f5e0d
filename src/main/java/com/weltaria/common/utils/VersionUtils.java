package com.weltaria.common.utils;

import com.weltaria.common.PrefsHelper;

public class VersionUtils {
    /**
     * Whether the app runs the SDK's V2 flows, as its settings say.
     */
    public static boolean isV2() {
        return PrefsHelper.getBoolean("IsV2", false);
    }
}
