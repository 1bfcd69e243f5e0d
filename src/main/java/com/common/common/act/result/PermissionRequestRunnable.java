/*
 * Runs on the UI thread and delays the permission request by adding a one-shot
 * PermissionIdleHandler, which carries this fragment and permission, to that thread's message
 * queue.
 */
package com.common.common.act.result;

import android.os.Looper;

class PermissionRequestRunnable implements Runnable {
    final ProxyActivityResultFragment fragment;
    final String permission;

    PermissionRequestRunnable(ProxyActivityResultFragment fragment, String permission) {
        this.fragment = fragment;
        this.permission = permission;
    }

    @Override
    public void run() {
        Looper.myQueue().addIdleHandler(new PermissionIdleHandler(this));
    }
}
