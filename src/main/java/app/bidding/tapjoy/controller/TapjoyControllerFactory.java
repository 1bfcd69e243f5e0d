/*
 * Maps a Tapjoy ad format to a new controller: INTERSTITIAL and REWARDED_VIDEO get their own
 * controller classes, and any other format throws IllegalStateException. The context argument is
 * accepted but not used by this mapping.
 */
package app.bidding.tapjoy.controller;

import android.content.Context;

import com.facebook.biddingkit.gen.TapjoyAdFormat;

import bidding.controller.AdController;

public abstract class TapjoyControllerFactory {

    public static TapjoyControllerFactory create() {
        return new TapjoyControllerFactory() {
            @Override
            public AdController createController(TapjoyAdFormat adFormat, Context context) {
                // Switching on a null enum value throws NullPointerException before any case is
                // checked.
                switch (adFormat) {
                    case INTERSTITIAL:
                        return new TapjoyInterstitialController();
                    case REWARDED_VIDEO:
                        return new TapjoyRewardedController();
                    default:
                        throw new IllegalStateException("Ad Format not matched by Tapjoy controller");
                }
            }
        };
    }

    public abstract AdController createController(TapjoyAdFormat adFormat, Context ctx);
}
