/*
 * Checks the controllers that the HyBid factory builds from an integer type. A banner response is
 * loaded, attached to a container, shown and destroyed, with the container's children checked at
 * each step. A rewarded controller is checked before any load, on a failed load, and on a show
 * that uses up the ad. A type the factory does not handle must throw.
 */
package yr.yr.dj.nv.hybid.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.widget.RelativeLayout;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;
import net.pubnative.lite.sdk.views.HyBidAdView;

import org.junit.Test;

import bidding.controller.AdController;
import bidding.controller.AdTestBase;
import bidding.platform.bidder.hybid.HybidBidResponse;

public class HybidAdControllerTest extends AdTestBase {
    @Test
    public void bannerLoadsShowsInTheContainerAndGoesOnDestroy() {
        // Type 0 is driven here with a HyBidAdView response.
        AdController controller = listen(HybidAdControllerFactory.create().createController(0, activity));
        RelativeLayout container = container();
        HyBidAdView banner = new HyBidAdView(activity);

        controller.loadAd(new HybidBidResponse("bid", "zone", banner));
        // The container is attached before showAd, and the show puts the loaded banner view at
        // child index 0.
        controller.attachContainer(container);
        controller.showAd();
        assertSame(banner, container.getChildAt(0));
        // destroy takes the banner back out, so the container ends with zero children.
        controller.destroy();
        assertEquals(0, container.getChildCount());
        // No onAdShow is expected for the banner; the sequence ends at onAdLoaded.
        assertCalls("onAdRequest", "onAdLoaded");
    }

    @Test
    public void rewardedFailsWithoutAReadyAdShowsAReadyOneAndUnknownTypeThrows() {
        HybidAdControllerFactory factory = HybidAdControllerFactory.create();
        AdController controller = listen(factory.createController(4, activity));
        // A show with nothing loaded must add no callback.
        controller.showAd();
        // A response with an empty zone is expected to give onAdRequest then onAdLoadFailed.
        controller.loadAd(new HybidBidResponse("bid", "", new HyBidRewardedAd("")));
        HyBidRewardedAd ad = new HyBidRewardedAd("zone");
        controller.loadAd(new HybidBidResponse("bid", "zone", ad));
        controller.showAd();
        // After showAd the ad is no longer ready, so the show used it up.
        assertFalse(ad.isReady());
        assertCalls("onAdRequest", "onAdLoadFailed", "onAdRequest", "onAdLoaded");
        // Type 2 has no controller here, and the factory throws instead of returning null.
        assertThrows(IllegalStateException.class, () -> factory.createController(2, activity));
    }
}
