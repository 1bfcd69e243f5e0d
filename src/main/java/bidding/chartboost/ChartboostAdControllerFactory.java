/*
 * Maps a Chartboost ad format to the ad controller that serves it. Only the banner controller
 * receives the Context; the interstitial and rewarded video controllers take none. getInstance
 * builds an anonymous subclass that holds no state, so any instance gives the same results.
 */
package bidding.chartboost;

import android.content.Context;

import com.facebook.biddingkit.gen.ChartboostAdFormat;

import bidding.controller.AdController;

public abstract class ChartboostAdControllerFactory {

    public abstract AdController createAdController(ChartboostAdFormat adType, Context context);

    // Returns a new factory on every call
    public static ChartboostAdControllerFactory getInstance() {
        return new ChartboostAdControllerFactory() {
            @Override
            public AdController createAdController(ChartboostAdFormat adType, Context context) {
                switch(adType) {
                    case BANNER:
                        return new ChartboostBannerAdController(context);
                    case INTERSTITIAL:
                        return new ChartboostInterstitialAdController();
                    case REWARDED_VIDEO:
                        return new ChartboostRewardedVideoAdController();
                    default:
                        // Any other format fails here at once. A null adType never reaches this
                        // line, because switching on a null enum throws NullPointerException.
                        throw new IllegalStateException("Ad Format not matched by Chartboost controller");
                }
            }
        };
    }

}
