/*
 * Wraps an Android Dialog whose content layout is chosen by the subclass, and sizes its window to
 * 80% of the screen width. The constructor does all setup and calls the subclass hooks
 * getLayoutRes, onContentViewReady, isCanceledOnTouchOutside, isCancelable and onDialogCreated
 * before any subclass constructor body or field initializer has run, so those hooks cannot rely on
 * subclass state. The activity is held weakly, so getActivity returns null once it has been
 * collected.
 */
package com.telrabex.doconfig.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.telrabex.doconfig.R;
import com.telrabex.doconfig.data.ConfigBean;
import com.telrabex.doconfig.data.ConfigSource;
import com.telrabex.doconfig.helper.ConfigViewFactory;
import com.weltaria.common.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class DialogBase {
    private DismissListener dismissListener;
    public interface DismissListener{
        void onDismissed();
    }
    private final Dialog dialog;
    public WeakReference<Activity> activityRef;
    protected ConfigBean config;

    public DialogBase(Activity activity, ConfigSource config) {
        this.config = (ConfigBean) config;
        activityRef = new WeakReference<>(activity);
        dialog = new Dialog(activity, R.style.dbtPolicy_dialog_style);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Dialog takes 80% of the screen width and wraps its content vertically
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives an 864 px wide dialog.
        lp.width = (int)(display.getWidth() * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtils.logEvent("DBT-DoConfig", "dialogOnCancel");
            }
        });
        // Runs getLayoutRes and onContentViewReady through inflateView, so subclass view binding
        // happens during construction.
        dialog.setContentView(createContentView(activity));
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // Subclasses may not have their own state yet at this point; refreshCancelable can apply
        // the flags again later.
        dialog.setCancelable(isCancelable());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        onDialogCreated();
    }

    private View createContentView(Context context) {
        return inflateView(context);
    }

    protected void onDialogCreated() {}

    protected abstract boolean isCanceledOnTouchOutside();



    protected View inflateView(Context context) {
        int layoutRes = getLayoutRes(config);
        View view = ConfigViewFactory.createView(context, layoutRes);
        onContentViewReady(view);
        return view;
    }

    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        // Only one listener is kept, and a later call replaces the earlier one. Without any call,
        // no dismiss callback is registered.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogBase.this.dismissListener.onDismissed();
            }
        });
    }

    protected abstract boolean isCancelable();

    protected void onContentViewReady(View contentView) {

    }

    public void refreshCancelable() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());
    }

    @LayoutRes
    protected abstract int getLayoutRes(ConfigSource config);

    public void dismiss() {
        if (dialog != null) {
            // Uses cancel rather than dismiss, so the cancel listener logs its event before the
            // dialog closes and the dismiss listener runs.
            dialog.cancel();
        }
    }

    public void show() {
        // Calling show while the dialog is already showing does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
