/*
 * Shows toasts through a single shared instance.
 */
package com.weltaria.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public void showToast(Context context, String text, boolean longDuration) {
        // true selects Toast.LENGTH_LONG and false selects LENGTH_SHORT; the call must come from a
        // thread with a Looper, normally the main thread.
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
