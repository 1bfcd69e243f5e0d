/*
 * Checks the controllers that the InMobi factory builds from an integer type. The banner case
 * loads a response that carries both the banner and a wrapping layout, then checks that the layout
 * goes into the container on show and comes out on destroy. The interstitial case checks readiness
 * before and after showAd.
 */
package yr.yr.dj.nv.inmobi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;

import org.junit.Test;

import bidding.controller.AdController;
import bidding.controller.AdTestBase;
import bidding.platform.bidder.inmobi.BidAdResponse;

public class InmobiAdControllerTest extends AdTestBase {
    @Test
    public void bannerLayoutIsShownInTheContainerUntilDestroyed() {
        // Type 10 is driven here with a banner response.
        AdController controller = listen(InmobiAdControllerFactory.create().createController(10, activity));
        RelativeLayout layout = new RelativeLayout(activity);
        InMobiBanner banner = new InMobiBanner(activity);
        // The banner sits inside its own layout, and the response carries both objects.
        layout.addView(banner);
        RelativeLayout container = container();

        controller.loadAd(new BidAdResponse("bid", "1", banner, layout));
        controller.attachContainer(container);
        controller.showAd();
        // The container gets the wrapping layout, not the banner itself.
        assertSame(layout, container.getChildAt(0));
        controller.destroy();
        assertEquals(0, container.getChildCount());
        // onAdShow is expected but onAdLoaded is not.
        assertCalls("onAdRequest", "onAdShow");
    }

    @Test
    public void interstitialShowsOnlyOnceLoadedAndUnknownTypeGivesNull() {
        InmobiAdControllerFactory factory = InmobiAdControllerFactory.create();
        // This controller is not passed through listen, so this test checks readiness only and no
        // callbacks.
        AdController controller = factory.createController(1, activity);
        // A show before any load must complete without throwing.
        controller.showAd();
        InMobiInterstitial ad = new InMobiInterstitial("1");
        controller.loadAd(new BidAdResponse("bid", "1", ad, null));
        assertTrue(ad.isReady());
        controller.showAd();
        assertFalse(ad.isReady());
        // Type 2 gives null here, where the HyBid factory throws for a type it does not handle.
        assertNull(factory.createController(2, activity));
    }
}
