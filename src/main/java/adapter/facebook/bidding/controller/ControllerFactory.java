/*
 * Maps a FacebookAdBidFormat to the controller that loads and shows that kind of ad: a 50-high
 * banner, an interstitial or a rewarded video. The factory holds no state, and create returns a
 * fresh anonymous instance on each call. Any other format throws IllegalStateException, though
 * FacebookBidAdapter.resolveBidFormat yields only these three.
 */
package adapter.facebook.bidding.controller;

import android.content.Context;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import bidding.controller.AdController;

public abstract class ControllerFactory {
    public static ControllerFactory create() {
        return new ControllerFactory() {
            @Override
            public AdController createController(FacebookAdBidFormat adBidFormat, Context context) {
                switch (adBidFormat) {
                    case BANNER_HEIGHT_50:
                        return new BannerController(context);
                    case INTERSTITIAL:
                        return new InterstitialController(context);
                    case REWARDED_VIDEO:
                        return new RewardedVideoController(context);
                    default:
                        throw new IllegalStateException("Ad Format not matched by Facebook controller");
                }
            }
        };
    }

    public abstract AdController createController(FacebookAdBidFormat adBidFormat, Context context);
}
