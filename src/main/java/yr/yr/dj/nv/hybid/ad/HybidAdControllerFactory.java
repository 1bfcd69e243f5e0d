/*
 * Maps a numeric ad type to the HyBid controller that loads and shows that format. create returns
 * an anonymous implementation of the one abstract method.
 */
package yr.yr.dj.nv.hybid.ad;

import android.content.Context;

import bidding.controller.AdController;

public abstract class HybidAdControllerFactory {

    public static HybidAdControllerFactory create() {
        return new HybidAdControllerFactory() {
            @Override
            public AdController createController(int adType, Context context) {
                // Types 0 and 3 both give a banner controller, 1 gives an interstitial and 4 gives
                // a rewarded controller. Any other value falls through to the throw, so callers
                // get an exception, never null.
                switch (adType) {
                    case 0:
                        return new HybidBannerAdController(context);
                    case 1:
                        return new HybidInterstitialAdController(context);
                    case 3:
                        return new HybidBannerAdController(context);
                    case 4:
                        return new HybidVideoAdController(context);
                }
                throw new IllegalStateException("Ad Format not matched by Facebook controller");
            }
        };


    }

    public abstract AdController createController(int adType, Context context);


}
