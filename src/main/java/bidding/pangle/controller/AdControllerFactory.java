/*
 * Turns an integer ad type into the matching Pangle ad controller. Each createFactory call returns
 * a new anonymous factory, and each createController call builds a new controller bound to the
 * given context.
 */
package bidding.pangle.controller;

import android.content.Context;

import bidding.controller.AdController;

public abstract class AdControllerFactory {

    public static AdControllerFactory createFactory() {
        return new AdControllerFactory() {

            // 0: banner, 1: interstitial, 4: rewarded video
            @Override
            public AdController createController(int adType, Context context) {
                // Any other value, such as 2 or 3, throws instead of returning null, so callers
                // never receive a null controller.
                switch (adType) {
                    case 0:
                        return new PangleBannerAdController(context);
                    case 1:
                        return new PangleInterstitialAdController(context);
                    case 4:
                        return new PangleRewardedVideoAdController(context);
                    default:
                        throw new IllegalStateException("Ad Format not matched by Facebook controller");
                }
            }
        };
    }

    public abstract AdController createController(int adType, Context context);
}
