package adapter.facebook.bidding.controller;

import static bidding.platform.bidder.AdEvents.bid;
import static bidding.platform.bidder.AdEvents.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bidding.controller.AdController;
import bidding.core.manager.BiddingManager;

@RunWith(RobolectricTestRunner.class)
public class FacebookControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private AdController create(FacebookAdBidFormat format) {
        AdController controller = ControllerFactory.create().createController(format, activity);
        controller.setAdListener(recorder(events));
        return controller;
    }

    @Test
    public void bannerShowsInTheContainerReportsImpressionAndClickAndGoesOnDestroy() {
        BiddingManager.getInstance().fbBannerRota = true;
        AdController controller = create(FacebookAdBidFormat.BANNER_HEIGHT_50);
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        controller.attachContainer(container);

        controller.loadAd(bid("payload", "1_2"));
        controller.showAd();
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdRequest", "onAdLoaded", "onAdShow", "onAdClick"), events);
        assertFalse(BiddingManager.getInstance().fbBannerRota);
        controller.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardedVideoShowsCompletesAndClosesOnce() {
        AdController controller = create(FacebookAdBidFormat.REWARDED_VIDEO);
        controller.loadAd(bid("payload", "1_2"));
        controller.showAd();
        controller.showAd();
        assertEquals(Arrays.asList("onAdRequest", "onAdLoaded", "onAdShow", "onAdCompleted", "onAdClosed"),
                events);
    }

    @Test
    public void interstitialWithAnEmptyPayloadFailsAndShowsNothing() {
        AdController controller = create(FacebookAdBidFormat.INTERSTITIAL);
        controller.showAd();
        controller.loadAd(bid("", "1_2"));
        controller.showAd();
        assertEquals(Arrays.asList("onAdRequest", "onAdLoadFailed"), events);
    }
}
