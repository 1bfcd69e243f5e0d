package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for Pangle's full-screen video ad (the SDK is not served): a ready ad made from its
 * code id, ready when the id is not empty, until it is shown.
 */
public class TTFullScreenVideoAd {
    private boolean ready;
    private FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(String codeId) {
        ready = !TextUtils.isEmpty(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (ready) {
            ready = false;
            listener.onAdShow();
            listener.onAdClose();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
