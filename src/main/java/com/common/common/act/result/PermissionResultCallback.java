/*
 * Handles the guide dialog's outcome after a denial: opening the offered intent launches it for
 * result through the fragment, wrapped in ActivityResultCallback, and cancelling goes straight to
 * onPermissionFlowDone.
 */
package com.common.common.act.result;

import android.content.Intent;

import com.common.common.permission.PermissionDialog;

class PermissionResultCallback implements PermissionDialog.GuideListener {
    final ProxyActivityResultFragment fragment;
    final String permission;

    PermissionResultCallback(ProxyActivityResultFragment fragment, String permission) {
        this.fragment = fragment;
        this.permission = permission;
    }

    @Override
    public void onOpenIntent(Intent intent) {
        fragment.startActivityForResultWithCode(intent, new ActivityResultCallback(this));
    }

    @Override
    public void onCancel() {
        fragment.onPermissionFlowDone(permission);
    }
}
