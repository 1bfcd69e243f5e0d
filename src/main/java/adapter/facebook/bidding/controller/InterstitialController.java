/*
 * Drives one interstitial at a time. loadAd destroys any earlier ad, creates a new InterstitialAd
 * for the bid's placement and loads it with the bid payload, with this object registered for the
 * SDK callbacks. showAd displays the ad only once the SDK reports it loaded. Dismissal destroys
 * it, so each showing needs a fresh loadAd.
 */
package adapter.facebook.bidding.controller;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

/**
 * Full-screen interstitial loaded from a bid payload. It forwards SDK callbacks to the
 * AdListener2 when one is set.
 */
public class InterstitialController implements InterstitialAdListener, AdController {
    private static String LOG_TAG = "DAU-Bidding-FBInterstController";
    private Context context;
    @Nullable
    private InterstitialAd interstitialAd;
    private AdListener2 listener;

    public InterstitialController(Context context) {
        this.context = context;
    }

    /**
     * A second call finds the field null and does nothing.
     */
    private void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        Log.d(LOG_TAG, " loadAd ");
        if (this.listener != null) {
            this.listener.onAdRequest();
        }

        destroyAd();
        // Unlike the banner, this work runs on the calling thread, and the context needs no
        // Activity cast.
        this.interstitialAd = new InterstitialAd(this.context, bid.getPlacementId());
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = this.interstitialAd
                .buildLoadAdConfig()
                .withAdListener(this)
                .withBid(bid.getPayload())
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d(LOG_TAG, "Interstitial Displayed");
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Releasing the ad here leaves interstitialAd null, so showAd does nothing until the next
        // loadAd.
        destroyAd();

        Log.d(LOG_TAG, "Interstitial Dismissed");
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(LOG_TAG, "Interstitial failed to load: " + adError.getErrorMessage());
        if (this.listener != null) {
            this.listener.onAdLoadFailed();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(LOG_TAG, "Ad Loaded");
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(LOG_TAG, "Interstitial Clicked");
        if (this.listener != null) {
            this.listener.onAdClick();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression is logged
        Log.d(LOG_TAG, "Interstitial impression logged!");
    }

    @Override
    public void showAd() {
        Log.d(LOG_TAG, " showAd ");
        // A call before the load finishes, or after dismissal, is ignored without a callback.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void attachContainer(ViewGroup viewGroup) {

    }

    @Override
    public void destroy() {
        destroyAd();
    }
}
