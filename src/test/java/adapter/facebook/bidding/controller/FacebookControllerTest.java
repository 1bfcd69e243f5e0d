/*
 * Drives the Facebook bidding controllers through AdTestBase's recorded listener, checking banner
 * display, click and teardown, single-use rewarded video, and failure on an empty bid payload.
 */
package adapter.facebook.bidding.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RelativeLayout;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import org.junit.Test;

import bidding.controller.AdController;
import bidding.controller.AdTestBase;
import bidding.core.manager.BiddingManager;

public class FacebookControllerTest extends AdTestBase {
    private AdController create(FacebookAdBidFormat format) {
        return listen(ControllerFactory.create().createController(format, activity));
    }

    @Test
    public void bannerShowsInTheContainerReportsImpressionAndClickAndGoesOnDestroy() {
        // Set to true first, so the assertion after showing can see the banner path switch it off.
        BiddingManager.getInstance().fbBannerRota = true;
        AdController controller = create(FacebookAdBidFormat.BANNER_HEIGHT_50);
        RelativeLayout container = container();
        controller.attachContainer(container);

        controller.loadAd(bid("payload", "1_2"));
        controller.showAd();
        // The banner view is the container's first child at this point; clicking it must produce
        // onAdClick.
        container.getChildAt(0).performClick();
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdClick");
        assertFalse(BiddingManager.getInstance().fbBannerRota);
        controller.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardedVideoShowsCompletesAndClosesOnce() {
        AdController controller = create(FacebookAdBidFormat.REWARDED_VIDEO);
        controller.loadAd(bid("payload", "1_2"));
        controller.showAd();
        // The second showAd adds no callback, so a loaded rewarded ad plays at most once.
        controller.showAd();
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow", "onAdCompleted", "onAdClosed");
    }

    @Test
    public void interstitialWithAnEmptyPayloadFailsAndShowsNothing() {
        AdController controller = create(FacebookAdBidFormat.INTERSTITIAL);
        // Showing before any load reports nothing; after the empty-payload load fails, showing
        // again still reports nothing.
        controller.showAd();
        controller.loadAd(bid("", "1_2"));
        controller.showAd();
        assertCalls("onAdRequest", "onAdLoadFailed");
    }
}
