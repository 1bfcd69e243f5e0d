/*
 * Maps a numeric ad type to the InMobi controller for that format. create returns an anonymous
 * implementation of the one abstract method.
 */
package yr.yr.dj.nv.inmobi2;

import android.content.Context;

import bidding.controller.AdController;

public abstract class InmobiAdControllerFactory {

    public static InmobiAdControllerFactory create() {
        return new InmobiAdControllerFactory() {
            @Override
            public AdController createController(int adType, Context context) {
                // Types 0, 3 and 10 map to banner controllers, 1 and 11 to interstitial
                // controllers, and 4 to the video controller. Several type values share one
                // controller class.
                switch (adType) {
                    case 0:
                        return new InmobiBannerAdController(context);
                    case 1:
                        return new InmobiInterstitialAdController(context);
                    case 3:
                        return new InmobiBannerAdController(context);
                    case 4:
                        return new InmobiVideoAdController(context);
                    case 10:
                        return new InmobiBannerAdController(context);
                    case 11:
                        return new InmobiInterstitialAdController(context);
                }
                // Unlike the HyBid factory, an unmatched type gives null rather than an exception,
                // so callers must check the result before use.
                return null;
            }
        };
    }

    public abstract AdController createController(int adType, Context context);
}
