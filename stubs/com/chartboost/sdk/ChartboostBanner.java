package com.chartboost.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

/**
 * Stand-in for Chartboost's banner view (the SDK is not served): caching a payload for a location
 * succeeds unless either is empty; show reports the cached banner shown (else an error); a click
 * on the view is reported.
 */
public class ChartboostBanner extends View {
    private final String location;
    private final ChartboostBannerListener listener;
    private boolean cached;

    public ChartboostBanner(Context context, String location, BannerSize size, ChartboostBannerListener listener) {
        super(context);
        this.location = location;
        this.listener = listener;
        setOnClickListener(v -> listener.onAdClicked(new ChartboostClickEvent(), null));
    }

    public void setAutomaticallyRefreshesContent(boolean refresh) {
        // The stand-in never refreshes its content.
    }

    public void cache(String payload) {
        cached = !TextUtils.isEmpty(location) && !TextUtils.isEmpty(payload);
        listener.onAdCached(new ChartboostCacheEvent(),
                cached ? null : new ChartboostCacheError(ChartboostCacheError.Code.NO_AD));
    }

    public void show() {
        listener.onAdShown(new ChartboostShowEvent(), cached ? null : new ChartboostShowError());
        cached = false;
    }
}
