package com.tapjoy;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stand-in for Tapjoy's placement (the SDK is not served). A request with an empty placement name or
 * no auction data (the bid) fails; any other is ready until shown. Showing shows, then dismisses.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private HashMap<String, String> auctionData = new HashMap<>();
    private boolean ready;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setMediationName(String mediationName) {
    }

    public void setAdapterVersion(String adapterVersion) {
    }

    public void setAuctionData(HashMap<String, String> auctionData) {
        this.auctionData = auctionData;
    }

    public void requestContent() {
        if (TextUtils.isEmpty(name) || auctionData == null || auctionData.isEmpty()) {
            listener.onRequestFailure(this, new TJError("no placement name or auction data"));
            return;
        }
        ready = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public boolean isContentReady() {
        return ready;
    }

    public void showContent() {
        ready = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
