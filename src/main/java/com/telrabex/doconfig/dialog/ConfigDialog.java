/*
 * Base for config-driven dialogs on top of DialogBase: subclasses bind views in bindViews, which
 * runs inside the base constructor, then fill them in initContent once configBean is set. While a
 * config is present, the dialog cannot be cancelled by the back key or an outside touch.
 */
package com.telrabex.doconfig.dialog;

import android.app.Activity;
import android.view.View;

import com.telrabex.doconfig.data.ConfigBean;
import com.telrabex.doconfig.data.ConfigSource;

public abstract class ConfigDialog extends DialogBase implements View.OnClickListener {
    protected ConfigBean configBean;

    public ConfigDialog(Activity activity,  ConfigSource config) {
        super(activity, config);
        this.configBean = (ConfigBean) config;
        initContent();
        // Reapplied because the base constructor read these flags while configBean was still null,
        // which made them return true.
        refreshCancelable();
        setDismissListener(new DismissListener() {
            @Override
            public void onDismissed() {
                isShowing = false;
            }
        });
    }

    private boolean isConfigMissing() {
        return this.configBean == null;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return isConfigMissing();
    }

    void bindClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    protected boolean isCancelable() {
        return isConfigMissing();
    }

    protected abstract void initContent();

    protected abstract void bindViews(View container);

    @Override
    protected void onContentViewReady(View contentView) {
        super.onContentViewReady(contentView);
        bindViews(contentView);
    }

    /**
     * Static, so shared by every instance; both an explicit dismiss and the dismiss callback clear
     * it.
     */
    public static  boolean isShowing = false;

    @Override
    public void dismiss() {
        isShowing = false;
        super.dismiss();
    }


}
