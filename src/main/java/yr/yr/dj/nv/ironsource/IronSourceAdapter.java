/*
 * Connects ironSource demand-only interstitial and rewarded video ads to the bidding core.
 * configure must run first: it stores the request and config, reads the app key and instance id
 * from adIdVals, picks the ad format and its controller once, and initialises the SDK.
 * createBidder then builds a bidder request from those values plus the SDK's current bidding data,
 * so before configure the ids and format it passes are null.
 */
package yr.yr.dj.nv.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.IronSourceAdFormat;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import bidding.core.adapter.BaseAdapter;
import bidding.core.config.AdRequest;
import bidding.core.config.BidConfig;
import yr.yr.dj.nv.ironsource.controller.IronSourceControllerFactory;
import bidding.mediation.auction.bidder.request.BidderRequest;

public class IronSourceAdapter extends BaseAdapter {
    private static String TAG = "DAU-Bidding-IronSourceAdapter";

    private String appKey;
    private String instanceId;
    private IronSourceAdFormat adFormat;

    public IronSourceAdapter(Context ctx) {
        this.ctx = ctx;
    }

    private void initSdk(Activity activity) {
        // Both interstitial and rewarded video units are initialised whichever format this adapter
        // serves.
        IronSource.initISDemandOnly(activity, appKey,
                IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setConsent(true);
        IronSource.setAdaptersDebug(true);
        IntegrationHelper.validateIntegration(activity);
    }

    private IronSourceAdFormat resolveAdFormat() {
        IronSourceAdFormat adFormat = IronSourceAdFormat.REWARDED_VIDEO;
        // adzType 1 selects interstitial, and any other value falls back to rewarded video.
        if (bidConfig.adzType == 1) {
            adFormat = IronSourceAdFormat.INTERSTITIAL;
        }
        return adFormat;
    }

    // adIdVals holds "appKey,instanceId"
    private void parseAdIds() {
        String[] adIds = bidConfig.adIdVals.split(",");
        // With fewer than two parts the ids keep their earlier values and isCheck is not set,
        // while parts after the second are ignored.
        if (adIds.length < 2) {
            return;
        }
        Log.d(TAG, " setIDVals 0 : " + adIds[0]);
        this.appKey = adIds[0];
        Log.d(TAG, " setIDVals 1 : " + adIds[1]);
        this.instanceId = adIds[1];
        // For example "key," splits to one part and returns above, and ",id" gives an empty app
        // key, so isCheck stays unset in both cases.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(instanceId)) {
            isCheck = true;
        }
    }

    @Nullable
    public com.facebook.biddingkit.bidders.Bidder createBidder(boolean requestFill) {
        // The bidding data is read from the SDK on each call, so each bidder gets the token
        // current at that moment.
        String biddingToken = IronSource.getISDemandOnlyBiddingData();
        BidderRequest request = new BidderRequest(appKey, instanceId, adFormat, biddingToken);
        request.setRequestFill(requestFill);
        return request.build();
    }

    public void configure(AdRequest adRequest, BidConfig bidConfig) {
        setConfig(adRequest, 6744);
        this.bidConfig = bidConfig;
        parseAdIds();
        // Format and controller are created only on the first configure; later calls reuse them
        // even if adzType changes.
        if (adFormat == null) {
            adFormat = resolveAdFormat();
            mCurrentAdController = IronSourceControllerFactory.create().createController(adFormat, ctx);
            Log.d(TAG, " IronSourceAdapter mCurrentAdController : " + mCurrentAdController);
        }
        // ctx must be an Activity, or this cast throws ClassCastException; the SDK is initialised
        // again on every configure.
        initSdk((Activity) ctx);
    }
}
