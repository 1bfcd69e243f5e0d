/*
 * Runs BidTokenTask twice, once asking only for the AppLovin token and once only for the Facebook
 * token. It checks that the listener runs on the main thread and gets an empty string for the
 * token not asked for.
 */
package bidding.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.BidderTokenProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BidTokenTaskTest {

    @Test
    public void deliversTheAskedTokensOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        BidTokenListener listener = (appLovin, facebook) -> {
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            got.add(appLovin);
            got.add(facebook);
        };
        // get() waits for each task's result; the main looper is idled afterwards so that any
        // listener calls queued there run before the checks.
        new BidTokenTask(app, listener).execute(true, false).get();
        new BidTokenTask(app, listener).execute(false, true).get();
        shadowOf(Looper.getMainLooper()).idle();

        String appLovinToken = AppLovinSdk.getInstance(app).getAdService().getBidToken();
        assertFalse(appLovinToken.isEmpty());
        assertEquals(List.of(appLovinToken, "", "", BidderTokenProvider.getBidderToken(app)), got);
    }
}
