package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Audience Network's banner (the SDK is not served): a View that loads when its
 * placement id and bid are not empty, logs an impression once a loaded banner is on screen, and
 * reports a click.
 */
public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, String bid) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        loaded = config.load(this, placementId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onLoggingImpression(this);
        }
    }

    @Override
    public boolean performClick() {
        if (loaded) {
            listener.onAdClicked(this);
        }
        return super.performClick();
    }

    public void destroy() {
        loaded = false;
    }

    public static class AdViewLoadConfig extends LoadAdConfig<AdListener, AdViewLoadConfig> {
    }
}
