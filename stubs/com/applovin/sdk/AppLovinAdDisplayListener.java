package com.applovin.sdk;

/**
 * Stand-in for AppLovin's ad display callback (the SDK is not served).
 */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
