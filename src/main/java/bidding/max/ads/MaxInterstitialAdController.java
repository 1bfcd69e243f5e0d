/*
 * Shows a MAX interstitial that was already loaded during bidding and is carried in the bid
 * response. loadAd takes the MaxInterstitialAd out of the BidResponse and, on the UI thread,
 * reports onAdLoaded only if the ad is ready. showAd shows the ad if it is still ready. onAdShow
 * and onAdClick are never sent from this class. The context must be an Activity.
 */
package bidding.max.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.biddingkit.gen.Bid;

import adsdk.bidding.bidders.max.BidResponse;
import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class MaxInterstitialAdController implements AdController {

    private static String TAG = "DAU-Bidding-MaxInterstitialAdController";
    private Context context;
    private MaxInterstitialAd ad;
    private AdListener2 listener;

    public MaxInterstitialAdController(Context context) {
        this.context = context;
    }


    @Override
    public void loadAd(Bid bidResponse) {
        Log.d(TAG, " loadAd ");
        // Reset so that a response without an interstitial cannot leave an earlier ad in place.
        ad = null;
        if (null != listener) {
            listener.onAdRequest();
        }
        // The cast requires adsdk's MAX BidResponse. Any other object in getAd, or null, leaves ad
        // null.
        Object obj = ((BidResponse) bidResponse).getAd();
        if (obj instanceof MaxInterstitialAd) {
            ad = (MaxInterstitialAd) obj;
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A present ad that is not ready counts as a failure, the same as a missing ad.
                if (null != ad && ad.isReady()) {
                    if (null != listener) {
                        listener.onAdLoaded();
                    }
                } else {
                    if (null != listener) {
                        listener.onAdLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void attachContainer(ViewGroup container) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAdView ");

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is missing or no longer ready, the call does nothing and no listener
                // event is sent.
                if (null != ad && ad.isReady()) {
                    ad.showAd();
                }
            }
        });
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

}
