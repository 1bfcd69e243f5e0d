package com.common.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.weltaria.common.act.v2.ActivityStack;

/**
 * The permission flow's dialog on the current activity: a permission's description, or after a
 * denial the guide to the app's settings. Showing one closes the other.
 */
public class PermissionDialog {

    public interface GuideListener {
        void onOpenIntent(Intent intent);

        void onCancel();
    }

    private Dialog dialog;

    public void showDescription(String title, String text) {
        show(new AlertDialog.Builder(ActivityStack.getInstance().getCurrentActivity()).setTitle(title).setMessage(text));
    }

    /**
     * Not cancelable: only its buttons move the flow on.
     */
    public void showGuide(String text, final GuideListener listener) {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        show(new AlertDialog.Builder(activity).setMessage(text).setCancelable(false)
                .setPositiveButton("Settings", (d, which) -> listener.onOpenIntent(intent))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel()));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void show(AlertDialog.Builder builder) {
        dismiss();
        dialog = builder.show();
    }
}
