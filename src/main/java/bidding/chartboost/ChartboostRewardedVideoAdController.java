/*
 * Caches and shows a Chartboost rewarded video at the fixed location "Game Over", using the bid
 * payload. loadAd sends onAdRequest, registers a supplier of the listener with
 * ChartboostLocationDelegate, and caches the video. Load and show results reach the listener
 * through that delegate. Because the lambda reads the field when called, a listener set later is
 * still used. Container handling and destroy do nothing.
 */
package bidding.chartboost;

import android.util.Log;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.facebook.biddingkit.gen.Bid;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class ChartboostRewardedVideoAdController implements AdController {

    private static String TAG = "DAU-Bidding-ChartboostRewardedVideoAdController";

    private AdListener2 listener;

    @Override
    public void loadAd(Bid bidResponse) {
        Log.d(TAG, " loadAd ");
        if (null != listener) {
            listener.onAdRequest();
        }
        // Chartboost tells the load and show results of the location to this listener.
        ChartboostLocationDelegate.register("Game Over", () -> listener);
        Chartboost.cacheRewardedVideo("Game Over",  bidResponse.getPayload());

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

        // Without a cached video at "Game Over", the call is skipped silently and the listener is
        // not told.
        if (Chartboost.hasRewardedVideo("Game Over")) {
            Chartboost.showRewardedVideo("Game Over");
        }
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

}
