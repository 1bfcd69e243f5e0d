package com.applovin.sdk;

/**
 * Stand-in for AppLovin's ad load callback (the SDK is not served).
 */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
