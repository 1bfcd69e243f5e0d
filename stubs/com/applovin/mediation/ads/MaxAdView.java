package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AppLovin MAX's banner view (the SDK is not served): a ready banner made from its ad
 * unit id. It shows no creative and never refreshes, so its refresh settings and destroy have
 * nothing to do.
 */
public class MaxAdView extends View {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setExtraParameter(String key, String value) {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
    }
}
