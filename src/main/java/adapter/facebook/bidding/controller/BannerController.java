/*
 * Shows a Facebook banner won in bidding inside a container view and relays the SDK's banner
 * events to an AdListener2. Each load tears down the previous AdView and builds a new one from the
 * bid's placement id and payload. showAd later adds that view to the container given through
 * attachContainer. Every view change runs on the UI thread of the context cast to Activity, so the
 * context must be an Activity. The first logged impression clears BiddingManager's fbBannerRota,
 * which stops FacebookBidAdapter from creating more banner bidders.
 */
package adapter.facebook.bidding.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import bidding.core.manager.BiddingManager;
import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class BannerController implements AdListener, AdController {
    private static String LOG_TAG = "DAU-Bidding-FBBannerController";
    private Context context;
    private ViewGroup container;
    private AdView adView;
    private AdListener2 listener;

    public BannerController(Context context) {
        this.context = context;
    }

    /**
     * Posted to the UI thread. It removes the view from the container before destroying it, and
     * does nothing when no view exists.
     */
    private void destroyAdView() {
        Log.d(LOG_TAG, " freeAd");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (container != null) {
                        container.removeView(adView);
                    }
                    adView.destroy();
                    adView = null;
                }
            }
        });
    }

    @Override
    public void loadAd(final com.facebook.biddingkit.gen.Bid bid) {
        Log.d(LOG_TAG, " loadAd");
        if (this.listener != null) {
            this.listener.onAdRequest();
        }
        // The banner of an earlier load is removed and destroyed first.
        destroyAdView();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adView = new AdView(context, bid.getPlacementId(), bid.getPayload());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the constructor threw, adView is still null from the destroy step, and the
                // load stops here with no listener callback.
                if (adView == null) {
                    return;
                }
                AdView.AdViewLoadConfig loadAdConfig = adView
                        .buildLoadAdConfig()
                        .withAdListener(BannerController.this)
                        .withBid(bid.getPayload())
                        .build();
                adView.loadAd(loadAdConfig);
            }
        });
    }

    @Override
    public void showAd() {
        Log.d(LOG_TAG, " showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    // The banner is centered at wrap-content size. With no container attached,
                    // showAd adds nothing.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(adView, lp);
                }
            }
        });
    }

    @Override
    public void destroy() {
        this.destroyAdView();
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void attachContainer(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(LOG_TAG, "banner Clicked");
        if (this.listener != null) {
            this.listener.onAdClick();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(LOG_TAG, "banner Loaded");
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(LOG_TAG, "banner failed to load: " + adError.getErrorMessage());
        if (this.listener != null) {
            this.listener.onAdLoadFailed();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(LOG_TAG, "banner impression logged!");
        if (this.listener != null) {
            this.listener.onAdShow();
        }
        // Cleared on the first impression, so FacebookBidAdapter.createBidder refuses further
        // banner bidders.
        BiddingManager.getInstance().fbBannerRota = false;
    }
}
