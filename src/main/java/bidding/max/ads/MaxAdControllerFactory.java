/*
 * Maps MAX's integer ad type to a controller, and each controller is given the Context.
 * getInstance returns an anonymous implementation that holds no state.
 */
package bidding.max.ads;

import android.content.Context;

import bidding.controller.AdController;

public abstract class MaxAdControllerFactory {

    public abstract AdController createAdController(int adFormat, Context context);

    // Returns a new factory on every call; 0 = banner, 1 = interstitial, 4 = rewarded video
    public static MaxAdControllerFactory getInstance() {
        return new MaxAdControllerFactory() {
            @Override
            public AdController createAdController(int adFormat, Context context) {
                switch(adFormat) {
                    case 0:
                        return new MaxBannerAdController(context);
                    case 1:
                        return new MaxInterstitialAdController(context);
                    case 4:
                        return new MaxRewardedVideoAdController(context);
                    default:
                        // Any other value, for example 2 or 3, throws. MaxAdapter.initialize
                        // passes adzType straight to this method.
                        throw new IllegalStateException("Ad Format not matched by Facebook controller");
                }
            }
        };
    }

}
