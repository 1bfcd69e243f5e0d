package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for Pangle's rewarded video ad (the SDK is not served): a ready ad made from its code
 * id, ready when the id is not empty, until it is shown; a show when not ready is a video error.
 */
public class TTRewardVideoAd {
    private boolean ready;
    private RewardAdInteractionListener listener;

    public TTRewardVideoAd(String codeId) {
        ready = !TextUtils.isEmpty(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!ready) {
            listener.onVideoError();
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean b, int i, String s, int i1, String s1);

        void onSkippedVideo();
    }
}
