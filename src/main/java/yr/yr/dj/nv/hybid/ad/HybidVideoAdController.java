/*
 * Wraps a HyBid rewarded ad taken from a bid response. loadAd extracts the HyBidRewardedAd and, on
 * the UI thread, reports onAdLoaded only when it is ready, otherwise onAdLoadFailed. showAd
 * presents it if it is still ready, and destroy releases it. Nothing is drawn into a container, so
 * attachContainer has no body.
 */
package yr.yr.dj.nv.hybid.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

import bidding.controller.AdController;
import bidding.controller.AdListener2;
import bidding.platform.bidder.hybid.HybidBidResponse;

public class HybidVideoAdController implements AdController {
    private Context context;
    private HyBidRewardedAd rewardedAd;
    private final static String TAG =  "DAU-" + "Bidding-HybidVideoAdController";
    private AdListener2 listener;

    public HybidVideoAdController(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse) {
        Log.d(TAG, " loadAd ");
        // Cleared before extraction so a response holding another object type ends as a load
        // failure instead of keeping the previous rewarded ad.
        rewardedAd = null;
        if (listener != null) {
            listener.onAdRequest();
        }
        HybidBidResponse response = (HybidBidResponse) bidResponse;

        Object o = response.getAd();
        if (o instanceof HyBidRewardedAd) {
            rewardedAd = (HyBidRewardedAd) o;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null ad and an ad that is not ready lead to the same failure callback.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                }
            }
        });


    }

    @Override
    public void attachContainer(ViewGroup viewGroup) {

    }

    @Override
    public void destroy() {
        // Called directly on the caller's thread. Nulling the field makes repeated destroy calls
        // and any later showAd harmless no-ops.
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again, because the ad can stop being ready after loadAd
                // reported success. In that case nothing is shown and no callback fires.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.show();

                }
            }
        });

    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        listener = adListener;

    }
}
