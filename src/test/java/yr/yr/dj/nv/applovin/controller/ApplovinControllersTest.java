/*
 * Checks the controllers that the AppLovin factory builds for each format by driving loadAd and
 * showAd and comparing the callbacks recorded through listen against an expected sequence. A
 * banner format has no controller and must throw.
 */
package yr.yr.dj.nv.applovin.controller;

import com.facebook.biddingkit.gen.AppLovinAdFormat;

import org.junit.Test;

import bidding.bid.BidResult;
import bidding.controller.AdController;
import bidding.controller.AdTestBase;

public class ApplovinControllersTest extends AdTestBase {
    private AdController create(AppLovinAdFormat format) {
        return listen(ApplovinControllerFactory.create().createController(format, activity));
    }

    @Test
    public void rewardedLoadsByTokenAndShowsOnce() {
        AdController rewarded = create(AppLovinAdFormat.REWARDED_VIDEO);
        // The AppLovin ad service reports an ad received for any non-empty ad token.
        rewarded.loadAd(new BidResult("p", "token", null));
        rewarded.showAd();
        // The second show must add nothing, so the expected list holds just one onAdShow and one
        // onAdClosed.
        rewarded.showAd();
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdClosed");
    }

    @Test
    public void interstitialFailsOnEmptyTokenAndShowsOnlyALoadedAd() {
        AdController interstitial = create(AppLovinAdFormat.INTERSTITIAL);
        // A show before any load must stay silent, because the expected list begins with
        // onAdRequest.
        interstitial.showAd();
        // The ad service fails an empty ad token, giving onAdLoadFailed, and the show that follows
        // adds nothing.
        interstitial.loadAd(new BidResult("p", "", null));
        interstitial.showAd();
        interstitial.loadAd(new BidResult("p", "token", null));
        interstitial.showAd();
        assertCalls("onAdRequest", "onAdLoadFailed", "onAdRequest", "onAdLoaded", "onAdShow", "onAdClosed");
    }

    @Test(expected = IllegalStateException.class)
    public void bannerHasNoController() {
        create(AppLovinAdFormat.BANNER);
    }
}
