/*
 * Tests the Pangle controllers: a banner load, show, click and teardown, then full-screen ads that
 * show only once, and loads that fail on a null ad or an empty code. A further show of a consumed
 * rewarded ad reports onAdShowFailed rather than staying silent.
 */
package bidding.pangle.controller;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;

import bidding.bid.BidResult;
import bidding.controller.AdController;
import bidding.controller.AdTestBase;

public class PangleControllersTest extends AdTestBase {
    private AdController create(int type) {
        return listen(AdControllerFactory.createFactory().createController(type, activity));
    }

    @Test
    public void bannerLoadsShowsInContainerIsClickedAndDestroyed() {
        RelativeLayout container = container();
        AdController banner = create(0);
        banner.loadAd(new BidResult("p", "x", new TTNativeExpressAd(activity, "code")));
        assertCalls("onAdRequest", "onAdLoaded");
        banner.attachContainer(container);
        banner.showAd();
        container.getChildAt(0).performClick();
        assertCalls("onAdShow", "onAdClick");
        banner.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fullScreenAdsShowOnceAndFailedLoads() {
        AdController rewarded = create(4);
        // Showing before any load reports nothing.
        rewarded.showAd();
        rewarded.loadAd(new BidResult("p", "x", new TTRewardVideoAd("code")));
        rewarded.showAd();
        // This third showAd, after the ad has closed, is the one that produces onAdShowFailed.
        rewarded.showAd();
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdCompleted", "onAdClosed", "onAdShowFailed");

        AdController interstitial = create(1);
        interstitial.loadAd(new BidResult("p", "x", new TTFullScreenVideoAd("code")));
        interstitial.showAd();
        // The interstitial controller is reused with an empty payload and a null ad, and the load
        // fails.
        interstitial.loadAd(new BidResult("p", "", null));
        // A fresh banner controller given an ad with an empty code also fails to load.
        create(0).loadAd(new BidResult("p", "x", new TTNativeExpressAd(activity, "")));
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdClosed", "onAdRequest", "onAdLoadFailed",
                "onAdRequest", "onAdLoadFailed");
    }

    @Test(expected = IllegalStateException.class)
    public void unknownFormatThrows() {
        create(2);
    }
}
