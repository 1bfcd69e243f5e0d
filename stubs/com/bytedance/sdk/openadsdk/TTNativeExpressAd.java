package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for Pangle's express banner (the SDK is not served): a ready ad made from its code id.
 * It renders into a View when the id is not empty; attaching the View shows it, a click on it is
 * reported.
 */
public class TTNativeExpressAd {
    private final String codeId;
    private final View view;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context, String codeId) {
        this.codeId = codeId;
        view = new View(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (TextUtils.isEmpty(codeId)) {
            listener.onRenderFail(view, "empty code id", -1);
        } else {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
