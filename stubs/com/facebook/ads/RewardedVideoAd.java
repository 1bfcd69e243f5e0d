package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for Audience Network's rewarded video (the SDK is not served): loads when its placement
 * id and bid are not empty; showing logs the impression, completes the video and closes it.
 */
public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        loaded = !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(config.bid);
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError("no placement id or bid"));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public void destroy() {
        loaded = false;
    }

    public static class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener listener;
        private String bid;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig withBid_2(String bid) {
            this.bid = bid;
            return this;
        }

        public RewardedVideoLoadAdConfig build_2() {
            return this;
        }
    }
}
