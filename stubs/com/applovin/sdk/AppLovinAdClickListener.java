package com.applovin.sdk;

/**
 * Stand-in for AppLovin's ad click callback (the SDK is not served).
 */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
