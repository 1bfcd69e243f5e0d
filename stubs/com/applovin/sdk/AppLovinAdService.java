package com.applovin.sdk;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for AppLovin's ad service (the SDK is not served): an ad token loads an ad unless it is
 * empty; the bid token is made once for the app.
 */
public class AppLovinAdService {
    private final String bidToken = UUID.randomUUID().toString();

    public void loadNextAdForAdToken(String adToken, AppLovinAdLoadListener listener) {
        if (TextUtils.isEmpty(adToken)) {
            listener.failedToReceiveAd(-1);
        } else {
            listener.adReceived(new AppLovinAd());
        }
    }

    public String getBidToken() {
        return bidToken;
    }
}
