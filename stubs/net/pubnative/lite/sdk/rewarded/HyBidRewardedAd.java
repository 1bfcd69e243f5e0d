package net.pubnative.lite.sdk.rewarded;

import android.text.TextUtils;

/**
 * Stand-in for HyBid's rewarded ad (the SDK is not served): made from a zone id, ready when the id
 * is not empty, until it is shown or destroyed.
 */
public class HyBidRewardedAd {
    private boolean ready;

    public HyBidRewardedAd(String zoneId) {
        ready = !TextUtils.isEmpty(zoneId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
    }

    public void destroy() {
        ready = false;
    }
}
