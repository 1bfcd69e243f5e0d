/*
 * Connects AppLovin MAX to the bidding flow as a BaseAdapter. initialize stores the request and
 * bid config and takes the ad unit id from the config's id values. It then starts the AppLovin SDK
 * with "max" as mediation provider and creates the controller for the config's ad type.
 * createBidder builds a NetworkBidder for that unit and format, reporting bids to the adapter's
 * bid listener, so it must come after initialize.
 */
package bidding.max;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import adsdk.bidding.bidders.max.bidder.NetworkBidder;
import bidding.max.ads.MaxAdControllerFactory;
import adsdk.core.adapter.BaseAdapter;
import adsdk.core.config.AdRequest;
import adsdk.core.config.BidConfig;

public class MaxAdapter extends BaseAdapter {

    private static String TAG = "DAU-Bidding-MaxAdapter";

    private String adUnitId;
    private int adFormat;
    /**
     * Network platform from the constructor, passed to setConfig in initialize.
     */
    private int platformId;

    public MaxAdapter(Context ctx, int networkPlatform) {
        this.ctx = ctx;
        this.platformId = networkPlatform;
    }

    private void initSdk() {
        AppLovinSdk.getInstance(ctx).setMediationProvider("max");
        AppLovinSdk.initializeSdk(ctx, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d(TAG, " onSdkInitialized ");
            }
        });
    }

    static String getTag() {
        return TAG;
    }

    // The first comma-separated value is the ad unit id
    private void parseAdIdVals() {
        String[] vals = bidConfig.adIdVals.split(",");
        // split drops trailing empty strings. An input of ",," therefore gives an empty array and
        // adUnitId stays unset, while "a,b" gives "a".
        if (vals.length < 1) {
            return;
        }
        Log.d(TAG, " setIDVals 0 : " + vals[0]);
        adUnitId = vals[0];
        if (!TextUtils.isEmpty(adUnitId)) {
            // isCheck is set only for a non-empty id. Otherwise it keeps whatever value it had.
            isCheck = true;
        }
    }

    private void setDefaultPlatform() {
        // createBidder calls this every time, so it replaces any value given through
        // setPlatformId.
        adPlatConfig.platId = 859;
    }

    public void setPlatformId(int id) {
        Log.d(TAG, " setNetworkPlatform " + id);
        adPlatConfig.platId = id;
    }

    @Nullable
    public com.facebook.biddingkit.bidders.Bidder createBidder() {
        setDefaultPlatform();
        NetworkBidder networkBidder = new NetworkBidder(ctx, adUnitId, adFormat);
        networkBidder.setBidListener(adapterBidAdListener);
        return networkBidder.build();
    }

    public void initialize(AdRequest adConfig, BidConfig bidConfig) {
        setConfig(adConfig, platformId);
        this.bidConfig = bidConfig;
        parseAdIdVals();
        // The SDK starts without waiting for its callback, so the controller is created before
        // initialization finishes.
        initSdk();
        adFormat = this.bidConfig.adzType;
        // adFormat is assigned first because the factory and createBidder both read it. An
        // unsupported adzType throws IllegalStateException here.
        mCurrentAdController = MaxAdControllerFactory.getInstance().createAdController(adFormat, ctx);
        Log.d(TAG, " MaxAdapter mCurrentAdController : " + mCurrentAdController);
    }
}
