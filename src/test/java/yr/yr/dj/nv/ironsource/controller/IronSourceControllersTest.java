/*
 * Checks the controllers that the IronSource factory builds for each format. It covers the
 * rewarded and interstitial callback order, a failed load, and the routing of show events when two
 * controllers of one format are loaded for different instance ids.
 */
package yr.yr.dj.nv.ironsource.controller;

import com.facebook.biddingkit.gen.IronSourceAdFormat;

import org.junit.Test;

import bidding.bid.BidResult;
import bidding.controller.AdController;
import bidding.controller.AdTestBase;

public class IronSourceControllersTest extends AdTestBase {
    private AdController create(IronSourceAdFormat format) {
        return listen(IronSourceControllerFactory.create().createController(format, activity));
    }

    @Test
    public void rewardedLoadsShowsAndRewardsOnce() {
        AdController rewarded = create(IronSourceAdFormat.REWARDED_VIDEO);
        rewarded.loadAd(new BidResult("inst", "adm", null));
        rewarded.showAd();
        // The second show adds nothing, and the rewarded sequence puts onAdRewarded between
        // onAdShow and onAdClosed.
        rewarded.showAd();
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdRewarded", "onAdClosed");
    }

    @Test
    public void interstitialShowsNothingBeforeAGoodLoad() {
        AdController interstitial = create(IronSourceAdFormat.INTERSTITIAL);
        // A show before any load must add no callback.
        interstitial.showAd();
        // An empty second argument makes the load fail with onAdLoadFailed.
        interstitial.loadAd(new BidResult("inst", "", null));
        interstitial.showAd();
        interstitial.loadAd(new BidResult("inst", "adm", null));
        interstitial.showAd();
        assertCalls("onAdRequest", "onAdLoadFailed", "onAdRequest", "onAdLoaded", "onAdShow", "onAdClosed");
    }

    @Test
    public void showReportsToTheSlotOfItsInstance() {
        for (IronSourceAdFormat format : IronSourceAdFormat.values()) {
            AdController first = create(format);
            // Only the first controller is passed through listen, so the recorded show events must
            // belong to its instance id and not to the second one.
            AdController second = IronSourceControllerFactory.create().createController(format, activity);
            first.loadAd(new BidResult("first", "adm", null));
            second.loadAd(new BidResult("second", "adm", null));
            // The second controller stays loaded and is never shown.
            first.showAd();
        }
        // There is one round for each format value: first the round without a reward, then the
        // round with onAdRewarded.
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdClosed",
                "onAdRequest", "onAdLoaded", "onAdShow", "onAdRewarded", "onAdClosed");
    }
}
