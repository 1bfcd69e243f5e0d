package app.bidding.tapjoy.controller;

import static bidding.platform.bidder.AdEvents.bid;
import static bidding.platform.bidder.AdEvents.recorder;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.biddingkit.gen.TapjoyAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bidding.controller.AdController;

@RunWith(RobolectricTestRunner.class)
public class TapjoyControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private AdController create(TapjoyAdFormat format) {
        AdController controller = TapjoyControllerFactory.create().createController(format, activity);
        controller.setAdListener(recorder(events));
        return controller;
    }

    @Test
    public void interstitialLoadsTheJsonBidsAuctionDataAndShowsOnce() {
        AdController controller = create(TapjoyAdFormat.INTERSTITIAL);
        controller.loadAd(bid("{\"id\":\"7\",\"ext_data\":\"x\"}", "placement"));
        controller.showAd();
        controller.showAd();
        assertEquals(Arrays.asList("onAdRequest", "onAdLoaded", "onAdShow", "onAdClosed"), events);
    }

    @Test
    public void rewardedWithABadPayloadRequestsWithoutAuctionDataAndShowsNothing() {
        AdController controller = create(TapjoyAdFormat.REWARDED_VIDEO);
        controller.showAd();
        controller.loadAd(bid("{\"id\":\"7\"}", "placement"));
        controller.showAd();
        assertEquals(Arrays.asList("onAdRequest", "onAdLoadFailed"), events);
    }
}
