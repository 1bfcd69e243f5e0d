package com.weltaria.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * App-wide state of the SDK. The app info (the activity last resumed) is saved with an activity's
 * instance state and restored when the activity is re-created, also after the process was gone.
 */
public class UserAppHelper {
    private static final String TAG = "UserAppHelper";
    private static final String APP_INFO = "UserAppInfo";
    private static final String RESUMED_ACTIVITY = "resumedActivity";
    private static UserAppHelper instance;

    private String resumedActivity = "";

    public static synchronized UserAppHelper getInstance() {
        if (instance == null) {
            instance = new UserAppHelper();
        }
        return instance;
    }

    public static Application curApp() {
        return UserApp.curApp();
    }

    /**
     * The app type that the app's settings name, one of AppType's.
     */
    public static String getAppType() {
        return PrefsHelper.getString("AppType", "");
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void onResume(Activity act) {
        resumedActivity = act.getClass().getName();
    }

    public String getResumedActivity() {
        return resumedActivity;
    }

    public void saveAppInfo() {
        appInfo().edit().putString(RESUMED_ACTIVITY, resumedActivity).apply();
    }

    public void restoreAppInfo() {
        resumedActivity = appInfo().getString(RESUMED_ACTIVITY, resumedActivity);
    }

    private static SharedPreferences appInfo() {
        return curApp().getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
    }
}
