/*
 * Sets up Pangle bidding for one ad request. initAdapter stores the request and config, splits the
 * configured ids, starts the Pangle SDK with the first id, and asks AdControllerFactory for a
 * controller matching the config's ad type. createBidder then builds a bidder from the second id
 * and that ad type, so it gives useful values only after initAdapter has run. ctx, bidConfig,
 * isCheck and mCurrentAdController are inherited from BaseAdapter and shared with it.
 */
package bidding.pangle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import bidding.adapter.BaseAdapter;
import bidding.bid.builder.BidderBuilder;
import bidding.config.AdRequest;
import bidding.config.BidConfig;
import bidding.pangle.controller.AdControllerFactory;

public class PangleAdapter extends BaseAdapter {
    private static String LOG_TAG = "DAU-Bidding-PangleAdapter";
    private int adType;
    private String secondAdId;
    private String appId;

    public PangleAdapter(Context context) {
        ctx = context;
    }

    /**
     * Reads appId, so parseAdIds must run first; otherwise the SDK is configured with a null app
     * id.
     */
    private TTAdConfig createAdConfig() {
        return new TTAdConfig.Builder()
                .appId(appId)
                .supportMultiProcess(false)
                .coppa(0)
                .build();
    }

    static String getTag() {
        return LOG_TAG;
    }

    // adIdVals holds the Pangle app id and the id handed to the bidder, comma-separated
    private void parseAdIds() {
        // Only the first two parts are used: "111,222,333" gives appId "111" and secondAdId "222".
        // With "111" or "111," (split drops trailing empty strings) the length is 1, so the method
        // returns and leaves both ids and isCheck as they were.
        String[] ids = bidConfig.adIdVals.split(",");
        if (ids.length < 2){
            return;
        }

        Log.d(LOG_TAG, " setIDVals 0 : " + ids[0]);
        Log.d(LOG_TAG, " setIDVals 1 : " + ids[1]);
        appId = ids[0];
        secondAdId = ids[1];

        // For ",222" the split gives two parts but appId is empty, so isCheck is not set.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secondAdId)){
            isCheck = true;
        }
    }

    private void initSdk() {
        // The init result is only logged, so neither branch changes adapter state or stops
        // initAdapter from going on to create the controller.
        TTAdSdk.init(ctx, createAdConfig(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d(getTag(), " initialize success");
            }

            @Override
            public void fail(int code, String msg) {
                Log.d(getTag(), " initialize fail " + msg);
            }
        });
    }

    @Nullable
    public com.facebook.biddingkit.bidders.Bidder createBidder() {
        // Uses secondAdId and adType as left by the last initAdapter call.
        return new BidderBuilder(ctx, secondAdId, adType).build();
    }

    public void initAdapter(AdRequest request, BidConfig config) {
        setConfig(request, 818);
        bidConfig = config;

        parseAdIds();
        initSdk();

        adType = bidConfig.adzType;
        // For any ad type other than 0, 1 or 4 this throws IllegalStateException, which propagates
        // out of initAdapter.
        mCurrentAdController = AdControllerFactory.createFactory().createController(adType, ctx);

        Log.d(LOG_TAG, " PangleAdapter mCurrentAdController : " + mCurrentAdController);
    }

}
