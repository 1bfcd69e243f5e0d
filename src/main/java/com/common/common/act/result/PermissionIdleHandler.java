/*
 * Makes the system request for a single permission once the UI thread's queue is idle, using the
 * fragment's current permissionRequestCode, and only on API 23 (M) and later.
 */
package com.common.common.act.result;

import android.os.Build;
import android.os.MessageQueue;

class PermissionIdleHandler implements MessageQueue.IdleHandler {
    final PermissionRequestRunnable runnable;

    PermissionIdleHandler(PermissionRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean queueIdle() {
        runnable.fragment.log("申请权限：" + runnable.permission);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            runnable.fragment.requestPermissions(new String[]{runnable.permission}, runnable.fragment.permissionRequestCode);
        }
        // Returning false removes this handler after its one run.
        return false;
    }
}
