/*
 * Wraps a HyBid interstitial that arrives inside a bid response. loadAd takes out the
 * HyBidInterstitialAd and, on the UI thread, reports a load only if the ad says it is ready.
 * showAd shows the ad if it is still ready, and destroy releases it. No container is involved, so
 * attachContainer does nothing.
 */
package yr.yr.dj.nv.hybid.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

import bidding.controller.AdController;
import bidding.controller.AdListener2;
import bidding.platform.bidder.hybid.HybidBidResponse;

public class HybidInterstitialAdController implements AdController {
    private Context context;
    private HyBidInterstitialAd interstitial;
    private final static String TAG =  "DAU-" + "Bidding-HybidInterstitialAdController";
    private AdListener2 listener;

    public HybidInterstitialAdController(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse) {
        Log.d(TAG, " loadAd ");
        // Reset so that a response carrying another ad type is reported as a failure rather than
        // leaving an older interstitial in place.
        interstitial = null;
        if (listener != null) {
            listener.onAdRequest();
        }
        HybidBidResponse response = (HybidBidResponse) bidResponse;

        Object o = response.getAd();
        if (o instanceof HyBidInterstitialAd) {
            interstitial = (HyBidInterstitialAd) o;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing ad and an ad that is not ready both count as failure. With a listener
                // set, each load gives exactly one of onAdLoaded or onAdLoadFailed.
                if (interstitial != null && interstitial.isReady()) {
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
    public void attachContainer(ViewGroup viewGroup) {

    }

    /**
     * Runs on the calling thread, unlike load and show. Nulling the field turns a second destroy
     * or a later showAd into a no-op.
     */
    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again at show time. If it has lapsed since the load, showAd
                // does nothing and tells the listener nothing.
                if (interstitial != null) {
                    if (interstitial.isReady()) {
                        interstitial.show();
                    }
                }
            }
        });


    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        listener = adListener;

    }
}
