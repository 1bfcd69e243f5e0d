/*
 * Caches and shows a Chartboost interstitial at the fixed location "Default", using the bid
 * payload. loadAd sends onAdRequest, registers a supplier of the listener with
 * ChartboostLocationDelegate, and caches the interstitial. Results reach the listener through that
 * delegate, not through this class. Because the supplier lambda reads the field on each call, a
 * listener set after loadAd is still used. Container handling and destroy do nothing.
 */
package bidding.chartboost;

import android.util.Log;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.facebook.biddingkit.gen.Bid;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class ChartboostInterstitialAdController implements AdController {

    private static String TAG = "DAU-Bidding-ChartboostInterstitialAdController";

    private AdListener2 listener;

    @Override
    public void loadAd(Bid bidResponse) {
        if (null != listener) {
            listener.onAdRequest();
        }
        Log.d(TAG, " loadAd ");
        // Chartboost tells the load and show results of the location to this listener.
        ChartboostLocationDelegate.register("Default", () -> listener);
        Chartboost.cacheInterstitial("Default",  bidResponse.getPayload());
    }

    @Override
    public void attachContainer(ViewGroup container) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        // When nothing is cached at "Default", showAd does nothing and no callback is sent.
        if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        }
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

}
