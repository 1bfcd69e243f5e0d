/*
 * Continues the permission flow after the activity opened from the guide dialog returns: an OK
 * result and a cancellation both call onPermissionFlowDone, and the returned intent is ignored.
 */
package com.common.common.act.result;

import callback.ActivityResultListener;

import android.content.Intent;

class ActivityResultCallback implements ActivityResultListener {
    final PermissionResultCallback callback;

    ActivityResultCallback(PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResultCanceled() {
        callback.fragment.onPermissionFlowDone(callback.permission);
    }

    @Override
    public void onResultOk(Intent data) {
        callback.fragment.onPermissionFlowDone(callback.permission);
    }
}
