/*
 * Turns an AppLovin ad format into the matching full-screen ad controller: create returns an
 * anonymous factory whose createController maps REWARDED_VIDEO to a rewarded controller and
 * INTERSTITIAL to an interstitial one.
 */
package yr.yr.dj.nv.applovin.controller;

import android.content.Context;

import com.facebook.biddingkit.gen.AppLovinAdFormat;

import bidding.controller.AdController;

public abstract class ApplovinControllerFactory {
    public static ApplovinControllerFactory create() {
        return new ApplovinControllerFactory() {
            @Override
            public AdController createController(AppLovinAdFormat format, Context context) {
                switch (format) {
                    case REWARDED_VIDEO:
                        return new ApplovinRewardedController(context);
                    case INTERSTITIAL:
                        return new ApplovinInterstitialController(context);
                }
                // Any other format, such as BANNER or MREC, reaches this throw.
                throw new IllegalStateException("Ad Format not matched by Applovin controller");
            }
        };
    }

    public abstract AdController createController(AppLovinAdFormat format, Context context);
}
