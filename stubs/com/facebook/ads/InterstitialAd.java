package com.facebook.ads;

import android.content.Context;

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
        loaded = config.load(this, placementId);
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

    public static class InterstitialLoadAdConfig extends LoadAdConfig<InterstitialAdListener, InterstitialLoadAdConfig> {
    }
}
