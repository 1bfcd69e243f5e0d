/*
 * Tests the MAX controllers built from integer format codes: a banner placed at the bid's height
 * and removed on destroy, and a rewarded ad consumed by one show. It also checks failures on a
 * null ad view, an empty unit id and an unhandled code.
 */
package bidding.max.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.Test;

import adsdk.bidding.bidders.max.BidResponse;
import bidding.controller.AdController;
import bidding.controller.AdTestBase;

public class MaxControllersTest extends AdTestBase {
    private AdController create(int format) {
        return listen(MaxAdControllerFactory.getInstance().createAdController(format, activity));
    }

    @Test
    public void bannerShowsInContainerAtItsHeightAndIsDestroyed() {
        RelativeLayout container = container();
        AdController banner = create(0);
        // The last BidResponse argument, 150, becomes the height of the view placed in the
        // container.
        banner.loadAd(new BidResponse("unit", "x", new MaxAdView("unit", activity), 150));
        banner.attachContainer(container);
        banner.showAd();
        assertCalls("onAdRequest", "onAdLoaded", "onAdShow");
        assertEquals(150, container.getChildAt(0).getLayoutParams().height);
        banner.destroy();
        assertEquals(0, container.getChildCount());

        // The same controller reloads after destroy; with a null view the load fails and showAd
        // adds nothing to the container.
        banner.loadAd(new BidResponse("unit", "x", null, 150));
        banner.showAd();
        assertCalls("onAdRequest", "onAdLoadFailed");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fullScreenAdsLoadWhenReadyAndShowOnce() {
        MaxRewardedAd ad = new MaxRewardedAd("unit");
        AdController rewarded = create(4);
        rewarded.loadAd(new BidResponse("unit", "x", ad, 0));
        rewarded.showAd();
        assertFalse(ad.isReady());
        create(1).loadAd(new BidResponse("", "x", new MaxInterstitialAd(""), 0));
        assertCalls("onAdRequest", "onAdLoaded", "onAdRequest", "onAdLoadFailed");
    }

    /**
     * Code 2 is not one the factory handles, so it throws IllegalStateException.
     */
    @Test(expected = IllegalStateException.class)
    public void unknownFormatThrows() {
        create(2);
    }
}
