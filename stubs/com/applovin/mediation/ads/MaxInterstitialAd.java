package com.applovin.mediation.ads;

import android.text.TextUtils;

/**
 * Stand-in for AppLovin MAX's interstitial (the SDK is not served): a ready ad made from its ad unit
 * id, ready when the id is not empty, until it is shown.
 */
public class MaxInterstitialAd {
    private boolean ready;

    public MaxInterstitialAd(String adUnitId) {
        ready = !TextUtils.isEmpty(adUnitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
    }
}
