/*
 * Adapts AppLovin to the bidding framework: the constructor starts the AppLovin SDK, and
 * applyBidConfig reads the bid config to set the platform string and the ad format and, for
 * full-screen formats, creates an ad controller. createBidder then combines those values with a
 * bid token to build an ApplovinBidder. applyBidConfig must run before createBidder, because
 * platform and adFormat start null and are only set there.
 */
package yr.yr.dj.nv.applovin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.biddingkit.gen.AppLovinAdFormat;

import adsdk.bidding.bidders.applovin.builder.ApplovinBidder;
import yr.yr.dj.nv.applovin.controller.ApplovinControllerFactory;
import adsdk.core.adapter.BaseAdapter;
import adsdk.core.model.AdRequest;
import adsdk.core.model.BidConfig;

public class ApplovinAdapter extends BaseAdapter {
    private static String logTag = "DAU-Bidding-ApplovinAdapter";

    /**
     * Null until the first applyBidConfig; after that it keeps the first resolved format, which
     * createBidder passes to the bidder.
     */
    private AppLovinAdFormat adFormat;
    private String platform;

    public ApplovinAdapter(Context context) {
        this.ctx = context;

        initSdk(context.getApplicationContext());
    }

    private static void initSdk(Context applicationContext) {
        AppLovinSdk.initializeSdk(applicationContext);
    }

    /**
     * Maps the configured ad type (0 banner, 1 interstitial, 3 MREC) to an AppLovinAdFormat;
     * any other type is treated as rewarded video.
     */
    private AppLovinAdFormat resolveAdFormat() {
        AppLovinAdFormat format = AppLovinAdFormat.REWARDED_VIDEO;
        int dauAdFormat = bidConfig.adzType;
        switch (dauAdFormat) {
            case 0:
                format = AppLovinAdFormat.BANNER;
                break;
            case 1:
                format = AppLovinAdFormat.INTERSTITIAL;
                break;
            case 3:
                format = AppLovinAdFormat.MREC;
                break;
        }
        return format;
    }

    private void parseIdValues() {
        // Needs at least two comma-separated entries. With fewer, e.g. "abc", it returns before
        // setting platform, so platform keeps its previous value and isCheck is not set.
        String[] values = bidConfig.adIdVals.split(",");
        if(values.length < 2) return;
        Log.d(logTag, " setIDVals " + 0 + " : " + values[0]);
        Log.d(logTag, " setIDVals " + 1 + " : " + values[1]);

        platform = "Android";
        // Because platform was just set to a non-empty literal, isCheck becomes true whenever two
        // or more entries are present.
        if(!TextUtils.isEmpty(platform)) {
            isCheck = true;
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createBidder(String bidToken, Context context) {
        if (bidToken == null) {
            Log.d(logTag, "Can't create bidder because Applovin bid token is null");
            return null;
        }
        return new ApplovinBidder(context.getPackageName(), platform, adFormat, bidToken).build();
    }

    @Override
    public void applyBidConfig(AdRequest adRequest, BidConfig bidConfig) {
        setConfig(adRequest, 786);
        // bidConfig must be stored before parseIdValues and resolveAdFormat, since both read it.
        // For example, adzType 1 resolves to INTERSTITIAL and gets a controller, while adzType 0
        // resolves to BANNER and gets none.
        this.bidConfig = bidConfig;
        parseIdValues();

        AppLovinAdFormat format = resolveAdFormat();

        // Only the first call creates a controller, so later configs keep the first format. The
        // factory has none for BANNER and MREC, so those configs get no controller.
        if (adFormat == null ) {
            if (format == AppLovinAdFormat.INTERSTITIAL || format == AppLovinAdFormat.REWARDED_VIDEO) {
                mCurrentAdController = ApplovinControllerFactory.create().createController(format, ctx.getApplicationContext());
            }
            adFormat = format;
        }
    }
}
