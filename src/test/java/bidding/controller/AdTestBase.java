/*
 * Each test instance builds a fresh, set-up activity and an empty call list. listen installs a
 * dynamic-proxy listener that appends the name of each invoked method in call order, and
 * assertCalls compares that list with the expected names.
 */
package bidding.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.biddingkit.gen.Bid;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Hosts ad controllers in an activity, records the AdListener2 callbacks they make, and makes bids. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    protected AdController listen(AdController controller) {
        // The handler returns null for every method, which works only while AdListener2's methods
        // return void or objects; a primitive return type would make the proxy throw.
        controller.setAdListener((AdListener2) Proxy.newProxyInstance(AdListener2.class.getClassLoader(),
                new Class<?>[]{AdListener2.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        return controller;
    }

    protected RelativeLayout container() {
        RelativeLayout container = new RelativeLayout(activity);
        // Setting it as the content view attaches the container to the activity's window and
        // replaces any earlier one.
        activity.setContentView(container);
        return container;
    }

    /** The callbacks since the last check were these. */
    protected void assertCalls(String... names) {
        assertEquals(Arrays.asList(names), calls);
        calls.clear();
    }

    protected static Bid bid(String payload, String placementId) {
        return new Bid() {
            public String getPayload() {
                return payload;
            }

            public String getPlacementId() {
                return placementId;
            }
        };
    }
}
