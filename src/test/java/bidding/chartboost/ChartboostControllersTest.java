/*
 * Tests the Chartboost banner, interstitial and rewarded controllers: a failed load on an empty
 * payload followed by a successful retry, the banner shown inside a wrapper view, and the SDK's
 * interstitial cache staying empty after a failed load and after shows.
 */
package bidding.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.facebook.biddingkit.gen.ChartboostAdFormat;

import org.junit.Test;

import bidding.bid.BidResult;
import bidding.controller.AdController;
import bidding.controller.AdTestBase;

public class ChartboostControllersTest extends AdTestBase {
    private AdController create(ChartboostAdFormat format) {
        return listen(ChartboostAdControllerFactory.getInstance().createAdController(format, activity));
    }

    @Test
    public void bannerLoadsShowsInContainerIsClickedAndDestroyed() {
        RelativeLayout container = container();
        AdController banner = create(ChartboostAdFormat.BANNER);
        ((ChartboostBannerAdController) banner).setPlacementId("Home");
        banner.loadAd(new BidResult("Home", "", null));
        // The same controller accepts a second load after the empty-payload failure.
        banner.loadAd(new BidResult("Home", "payload", null));
        assertCalls("onAdRequest", "onAdLoadFailed", "onAdRequest", "onAdLoaded");
        banner.attachContainer(container);
        banner.showAd();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertCalls("onAdShow", "onAdClick");
        banner.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fullScreenAdsReportWhatWasCachedAndShown() {
        AdController interstitial = create(ChartboostAdFormat.INTERSTITIAL);
        AdController rewarded = create(ChartboostAdFormat.REWARDED_VIDEO);
        interstitial.loadAd(new BidResult("p", "", null));
        // A failed load leaves nothing cached for the Default location.
        assertFalse(Chartboost.hasInterstitial("Default"));
        interstitial.loadAd(new BidResult("p", "payload", null));
        rewarded.loadAd(new BidResult("p", "payload", null));
        assertCalls("onAdRequest", "onAdLoadFailed", "onAdRequest", "onAdLoaded", "onAdRequest", "onAdLoaded");
        interstitial.showAd();
        // The second interstitial showAd adds no callback; the rewarded show adds onAdCompleted
        // between show and close.
        interstitial.showAd();
        rewarded.showAd();
        assertFalse(Chartboost.hasInterstitial("Default"));
        assertCalls("onAdShow", "onAdClosed", "onAdShow", "onAdCompleted", "onAdClosed");
    }
}
