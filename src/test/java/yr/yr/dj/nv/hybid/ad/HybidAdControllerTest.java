package yr.yr.dj.nv.hybid.ad;

import static bidding.platform.bidder.AdEvents.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.widget.RelativeLayout;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;
import net.pubnative.lite.sdk.views.HyBidAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bidding.controller.AdController;
import bidding.platform.bidder.hybid.HybidBidResponse;

@RunWith(RobolectricTestRunner.class)
public class HybidAdControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void bannerLoadsShowsInTheContainerAndGoesOnDestroy() {
        AdController controller = HybidAdControllerFactory.create().createController(0, activity);
        controller.setAdListener(recorder(events));
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        HyBidAdView banner = new HyBidAdView(activity);

        controller.loadAd(new HybidBidResponse("bid", "zone", banner));
        controller.attachContainer(container);
        controller.showAd();
        assertSame(banner, container.getChildAt(0));
        controller.destroy();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdRequest", "onAdLoaded"), events);
    }

    @Test
    public void rewardedFailsWithoutAReadyAdShowsAReadyOneAndUnknownTypeThrows() {
        HybidAdControllerFactory factory = HybidAdControllerFactory.create();
        AdController controller = factory.createController(4, activity);
        controller.setAdListener(recorder(events));
        controller.showAd();
        controller.loadAd(new HybidBidResponse("bid", "", new HyBidRewardedAd("")));
        HyBidRewardedAd ad = new HyBidRewardedAd("zone");
        controller.loadAd(new HybidBidResponse("bid", "zone", ad));
        controller.showAd();
        assertFalse(ad.isReady());
        assertEquals(Arrays.asList("onAdRequest", "onAdLoadFailed", "onAdRequest", "onAdLoaded"), events);
        assertThrows(IllegalStateException.class, () -> factory.createController(2, activity));
    }
}
