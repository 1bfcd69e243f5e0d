/*
 * Connects the HyBid network to the shared bidding base class. configure stores the bid
 * configuration, splits its id string into a placement id and a zone id, initialises the HyBid
 * SDK, and builds the ad controller for the configured ad type. createBidder then packs ctx, the
 * zone id and the ad type into a HyBid bid request that reports through the inherited listener.
 * configure must run before createBidder, because the request reads zoneId and adType, which only
 * configure sets.
 */
package yr.yr.dj.nv.hybid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import net.pubnative.lite.sdk.HyBid;

import bidding.core.adapter.BaseAdapter;
import bidding.core.config.AdRequest;
import bidding.core.config.BidConfig;
import yr.yr.dj.nv.hybid.ad.HybidAdControllerFactory;
import bidding.platform.bidder.hybid.request.HybidBidRequest;

public class HybidAdapter extends BaseAdapter
{
    private final static String TAG =  "DAU-" + "Bidding-HybidAdapter";

    /**
     * The order matters: parseIdVals reads bidConfig, initSdk needs the placementId that
     * parseIdVals produced, and the factory call needs adType. The factory throws
     * IllegalStateException for any type other than 0, 1, 3 or 4, and that exception leaves
     * configure.
     */
    public void configure(AdRequest request, BidConfig bidConfig)
    {
        setConfig(request, 851);

        this.bidConfig = bidConfig;
        parseIdVals();
        initSdk();

        adType = this.bidConfig.adzType;

        mCurrentAdController = HybidAdControllerFactory.create().createController(adType, ctx);
        Log.d(TAG, " HybidAdapter" + " mCurrentAdController : " + mCurrentAdController);

    }

    public HybidAdapter(Context context)
    {
        ctx = context;

    }

    @Nullable
    public com.facebook.biddingkit.bidders.Bidder createBidder()
    {
        // If configure has not run or found no comma, zoneId is still null here and adType is 0.
        HybidBidRequest bidRequest = new HybidBidRequest(ctx, zoneId, adType);

        bidRequest.setBidAdListener(adapterBidAdListener);
        return bidRequest.build();

    }

    /**
     * Both ids come only from parseIdVals. They stay null when adIdVals has fewer than two
     * comma-separated parts.
     */
    private String placementId;
    private String zoneId;
    private int adType;

    // adIdVals holds two comma-separated ids
    private void parseIdVals()
    {
        // For example, "p1,z2" gives placementId p1 and zoneId z2. A value with no comma, or a
        // trailing-only one like "p1,", splits into one part and returns early, leaving both ids
        // null and isCheck unchanged. Any parts after the second are ignored.
        String[] idVals = bidConfig.adIdVals.split(",");
        if (idVals.length < 2) {
            return;
        }

        Log.d(TAG, " setIDVals" + " 0 : " + idVals[0]);
        Log.d(TAG, " setIDVals" + " 1 : " + idVals[1]);

        placementId = idVals[0];
        zoneId = idVals[1];
        if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(zoneId)) {
            isCheck = true;
        }
    }

    private void initSdk()
    {
        // Skipped when HyBid already reports itself initialised, so a later adapter does not
        // re-initialise with its own placementId, and while no placementId was parsed. ctx must
        // be an Activity.
        if (!HyBid.isInitialized() && !TextUtils.isEmpty(placementId)) {
            Log.d(TAG, " hybid 初始化");
            HyBid.initialize(placementId, ((Activity) ctx).getApplication());

        }

    }

}
