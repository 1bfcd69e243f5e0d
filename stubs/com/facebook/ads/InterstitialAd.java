package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for Audience Network's interstitial (the SDK is not served): loads when its placement id
 * and bid are not empty; showing displays it, logs the impression and dismisses it.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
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
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        loaded = false;
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;
        private String bid;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig withBid_2(String bid) {
            this.bid = bid;
            return this;
        }

        public InterstitialLoadAdConfig build_2() {
            return this;
        }
    }
}
