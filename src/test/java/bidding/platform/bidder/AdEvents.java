package bidding.platform.bidder;

import com.facebook.biddingkit.gen.nv;

import java.lang.reflect.Proxy;
import java.util.List;

import bidding.controller.AdListener2;

/** Test helpers for the ad controllers: a listener that records the callbacks' names, and a bid. */
public class AdEvents {
    public static AdListener2 recorder(List<String> events) {
        return (AdListener2) Proxy.newProxyInstance(AdListener2.class.getClassLoader(),
                new Class<?>[]{AdListener2.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
    }

    public static nv bid(String payload, String placementId) {
        return new nv() {
            public String getPayload() {
                return payload;
            }

            public String getPlacementId() {
                return placementId;
            }
        };
    }
}
