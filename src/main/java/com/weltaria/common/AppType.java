package com.weltaria.common;

/**
 * The kinds of app that UserAppHelper.getAppType names.
 */
public final class AppType {
    public static final String SDK = "SDK";

    private AppType() {
    }
}
