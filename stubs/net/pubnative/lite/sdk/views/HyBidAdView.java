package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for HyBid's banner (the SDK is not served): a plain View that a container can hold.
 */
public class HyBidAdView extends View {
    public HyBidAdView(Context context) {
        super(context);
    }

    public void show() {
    }

    public void destroy() {
    }
}
