package yr.yr.dj.nv.inmobi2;

import static bidding.platform.bidder.AdEvents.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bidding.controller.AdController;
import bidding.platform.bidder.inmobi.BidAdResponse;

@RunWith(RobolectricTestRunner.class)
public class InmobiAdControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void bannerLayoutIsShownInTheContainerUntilDestroyed() {
        AdController controller = InmobiAdControllerFactory.create().createController(10, activity);
        controller.setAdListener(recorder(events));
        RelativeLayout layout = new RelativeLayout(activity);
        InMobiBanner banner = new InMobiBanner(activity);
        layout.addView(banner);
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);

        controller.loadAd(new BidAdResponse("bid", "1", banner, layout));
        controller.attachContainer(container);
        controller.showAd();
        assertSame(layout, container.getChildAt(0));
        controller.destroy();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdRequest", "onAdShow"), events);
    }

    @Test
    public void interstitialShowsOnlyOnceLoadedAndUnknownTypeGivesNull() {
        InmobiAdControllerFactory factory = InmobiAdControllerFactory.create();
        AdController controller = factory.createController(1, activity);
        controller.showAd();
        InMobiInterstitial ad = new InMobiInterstitial("1");
        controller.loadAd(new BidAdResponse("bid", "1", ad, null));
        assertTrue(ad.isReady());
        controller.showAd();
        assertFalse(ad.isReady());
        assertNull(factory.createController(2, activity));
    }
}
