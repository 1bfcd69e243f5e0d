/*
 * Checks the Tapjoy controllers: a JSON payload carrying both id and ext_data loads and shows
 * once, while a payload missing ext_data fails to load.
 */
package app.bidding.tapjoy.controller;

import com.facebook.biddingkit.gen.TapjoyAdFormat;

import org.junit.Test;

import bidding.controller.AdController;
import bidding.controller.AdTestBase;

public class TapjoyControllerTest extends AdTestBase {
    private AdController create(TapjoyAdFormat format) {
        return listen(TapjoyControllerFactory.create().createController(format, activity));
    }

    @Test
    public void interstitialLoadsTheJsonBidsAuctionDataAndShowsOnce() {
        AdController controller = create(TapjoyAdFormat.INTERSTITIAL);
        controller.loadAd(bid("{\"id\":\"7\",\"ext_data\":\"x\"}", "placement"));
        controller.showAd();
        // The repeated showAd yields no callback after onAdClosed.
        controller.showAd();
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdClosed");
    }

    @Test
    public void rewardedWithABadPayloadRequestsWithoutAuctionDataAndShowsNothing() {
        AdController controller = create(TapjoyAdFormat.REWARDED_VIDEO);
        // Showing before loading, and again after the failed load, adds no callbacks.
        controller.showAd();
        controller.loadAd(bid("{\"id\":\"7\"}", "placement"));
        controller.showAd();
        assertCalls("onAdRequest", "onAdLoadFailed");
    }
}
