package com.applovin.sdk;

import java.util.Map;

/**
 * Stand-in for AppLovin's reward callback (the SDK is not served).
 */
public interface AppLovinAdRewardListener {
    void userOverQuota(AppLovinAd ad, Map<String, String> map);

    void userRewardRejected(AppLovinAd ad, Map<String, String> map);

    void userRewardVerified(AppLovinAd ad, Map<String, String> map);

    void validationRequestFailed(AppLovinAd ad, int errorCode);
}
