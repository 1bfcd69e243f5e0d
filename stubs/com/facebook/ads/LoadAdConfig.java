package com.facebook.ads;

import android.text.TextUtils;

/**
 * Stand-in for Audience Network's load configs (the SDK is not served): the listener and the bid an
 * ad loads with. A load succeeds when the placement id and the bid are not empty.
 */
public abstract class LoadAdConfig<L extends AdListener, C extends LoadAdConfig<L, C>> {
    L listener;
    private String bid;

    @SuppressWarnings("unchecked")
    public C withAdListener(L listener) {
        this.listener = listener;
        return (C) this;
    }

    @SuppressWarnings("unchecked")
    public C withBid(String bid) {
        this.bid = bid;
        return (C) this;
    }

    @SuppressWarnings("unchecked")
    public C build() {
        return (C) this;
    }

    /**
     * Loads the ad and reports the outcome to the listener; true when it loaded.
     */
    boolean load(Ad ad, String placementId) {
        boolean loaded = !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(bid);
        if (loaded) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, new AdError("no placement id or bid"));
        }
        return loaded;
    }
}
