/*
 * Drives one rewarded video at a time from a bid. loadAd destroys any earlier ad, builds a
 * RewardedVideoAd for the bid's placement and loads it with the bid payload, with this object
 * receiving the SDK callbacks. showAd plays the video only after the SDK reports it loaded.
 * Closing the video destroys it, so each showing needs a new loadAd. The listener is checked for
 * null before each forwarded event.
 */
package adapter.facebook.bidding.controller;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

/**
 * Rewarded video loaded from a bid payload. It forwards SDK callbacks to the AdListener2
 * when one is set.
 */
public class RewardedVideoController implements RewardedVideoAdListener, AdController {
    private static String LOG_TAG = "DAU-Bidding-FBRVideoController";
    private Context context;
    @Nullable
    private RewardedVideoAd rewardedVideoAd;
    private AdListener2 listener;

    public RewardedVideoController(Context context) {
        this.context = context;
    }

    private void destroyAd() {
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.destroy();
            this.rewardedVideoAd = null;
        }
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        Log.d(LOG_TAG, " loadAd");
        if (this.listener != null) {
            this.listener.onAdRequest();
        }
        // The earlier ad is released before the field is overwritten, so only one SDK ad is held
        // at a time.
        destroyAd();
        this.rewardedVideoAd = new RewardedVideoAd(this.context, bid.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = this.rewardedVideoAd
                .buildLoadAdConfig()
                .withAdListener(this)
                .withBid(bid.getPayload())
                .build();
        this.rewardedVideoAd.loadAd(loadAdConfig);
    }

    @Override
    public void showAd() {
        Log.d(LOG_TAG, " showAd");
        // Ignored with no callback when no ad exists or loading has not finished.
        if (this.rewardedVideoAd != null && this.rewardedVideoAd.isAdLoaded()) {
            this.rewardedVideoAd.show();
        }
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void attachContainer(ViewGroup container) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(LOG_TAG, "Ad Loaded");
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(LOG_TAG, "Rewarded Video failed to load: " + adError.getErrorMessage());
        if (this.listener != null) {
            this.listener.onAdLoadFailed();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(LOG_TAG, "Rewarded Video Clicked");
        if (this.listener != null) {
            this.listener.onAdClick();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Here onAdShow fires on the logged impression, whereas InterstitialController sends it on
        // display.
        Log.d(LOG_TAG, "Rewarded Video impression logged!");
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d(LOG_TAG, "Rewarded Video Completed");
        if (this.listener != null) {
            this.listener.onAdCompleted();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        // After close the ad is released, and showAd does nothing until loadAd runs again.
        destroyAd();
        Log.d(LOG_TAG, "Rewarded Video Closed");
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    @Override
    public void destroy() {
        destroyAd();
    }
}
