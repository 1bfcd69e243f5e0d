package com.inmobi.ads;

import android.text.TextUtils;

/**
 * Stand-in for InMobi's interstitial (the SDK is not served): made from a placement id, ready after
 * a load when the id is not empty, until it is shown.
 */
public class InMobiInterstitial {
    private final String placementId;
    private boolean ready;

    public InMobiInterstitial(String placementId) {
        this.placementId = placementId;
    }

    public PreloadManager getPreloadManager() {
        return () -> ready = !TextUtils.isEmpty(placementId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
    }
}
