package com.weltaria.common;

import android.app.Application;
import android.content.Context;

/**
 * The game's Application: keeps itself for the SDK's static helpers.
 */
public class UserApp extends Application {
    private static UserApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static UserApp curApp() {
        return instance;
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }
}
