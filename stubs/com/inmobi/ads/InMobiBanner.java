package com.inmobi.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for InMobi's banner (the SDK is not served): a plain View that a layout can hold.
 */
public class InMobiBanner extends View {
    public InMobiBanner(Context context) {
        super(context);
    }

    public PreloadManager getPreloadManager() {
        return () -> { };
    }

    public void destroy() {
    }
}
