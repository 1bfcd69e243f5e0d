/*
 * Maps an ironSource ad format to its AdController, either the interstitial or the rewarded video
 * controller. create returns a new anonymous factory on each call, and each createController call
 * builds a new controller.
 */
package yr.yr.dj.nv.ironsource.controller;

import android.content.Context;

import com.facebook.biddingkit.gen.IronSourceAdFormat;

import bidding.controller.AdController;

public abstract class IronSourceControllerFactory {

    public static IronSourceControllerFactory create() {
        return new IronSourceControllerFactory() {

            @Override
            public AdController createController(IronSourceAdFormat adFormat,
                                                 Context context) {
                // Any other format throws IllegalStateException, and a null format throws
                // NullPointerException from the switch.
                switch (adFormat) {
                    case INTERSTITIAL:
                        return new IronSourceInterstitialController();
                    case REWARDED_VIDEO:
                        return new IronSourceRewardedVideoController();
                    default:
                        throw new IllegalStateException(
                                "Ad Format not matched by IronSource controller");
                }
            }
        };
    }

    public abstract AdController createController(IronSourceAdFormat adFormat,
                                                  Context context);
}
