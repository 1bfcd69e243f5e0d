/*
 * Adapts InMobi to the bidding framework. applyBidConfig reads the app and placement IDs from the
 * bid config, initializes the InMobi SDK with GDPR consent data, picks an ad type and creates the
 * matching controller. createBidder later builds an InMobi bidder from the placement ID and that
 * ad type. The static initialized flag is shared by every instance.
 */
package yr.yr.dj.nv.inmobi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.ads.consent.GDPRHelper;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.bidding.bidders.inmobi.builder.InmobiBidBuilder;
import yr.yr.dj.nv.inmobi2.InmobiAdControllerFactory;
import adsdk.core.adapter.BaseAdapter;
import adsdk.core.model.AdRequest;
import adsdk.core.model.BidConfig;

public class InmobiAdapter extends BaseAdapter {
    private static String logTag = "DAU-Bidding-InmobiAdapter";

    private String appId;
    private String placementId;
    private int adType;

    /**
     * Set to true when the SDK init callback fires, whether or not it reported an error.
     */
    public static boolean initialized = false;

    public InmobiAdapter(Context context) {
        this.ctx = context;
    }

    private void initSdk() {
        boolean isLimitData = GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(ctx);
        boolean allowPersonalData = GDPRHelper.getInstance().isAllowShowPersonalAds(ctx);

        JSONObject consentObj = new JSONObject();
        // Consent fields are added only when the location is in the EEA or unknown; elsewhere an
        // empty JSON object is sent.
        if (isLimitData) {
            try {
                if (allowPersonalData) {
                    consentObj.put("gdpr_consent_available", true);
                } else {
                    consentObj.put("gdpr_consent_available", false);
                }
                consentObj.put("gdpr", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        InMobiSdk.init(ctx, appId, consentObj, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                initialized = true;
                if (null == error) {
                    Log.d(getLogTag(), " initialize success");
                } else {
                    Log.d(getLogTag(), " initialize fail " + error.getMessage());
                }
            }
        });
    }

    private static String getLogTag() {
        return logTag;
    }

    private void parseIdValues() {
        String[] values = bidConfig.adIdVals.split(",");
        // With fewer than two entries, appId and placementId keep their earlier values, which are
        // null on a fresh adapter.
        if (values.length < 2) return;

        Log.d(logTag, " setIDVals " + 0 + " : " + values[0]);
        Log.d(logTag, " setIDVals " + 1 + " : " + values[1]);

        this.appId = values[0];
        this.placementId = values[1];

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
            isCheck = true;
        }
    }

    @Nullable
    @Override
    public com.facebook.biddingkit.bidders.Bidder createBidder() {
        // Uses placementId and adType from the most recent applyBidConfig.
        InmobiBidBuilder builder = new InmobiBidBuilder(ctx, placementId, adType);
        builder.setBidListener(this.adapterBidAdListener);
        return builder.build();
    }

    @Override
    public void applyBidConfig(AdRequest request, BidConfig bidConfig) {
        Log.d(logTag, " setConfig platformId : " + bidConfig.platformId);
        setConfig(request, bidConfig.platformId);
        this.bidConfig = bidConfig;
        parseIdValues();
        // initSdk reads appId, so it has to follow parseIdValues; it runs again on every
        // applyBidConfig call.
        initSdk();

        // For example, adzType 1 gives adType 1, or 11 when platformId is 867; the factory then
        // chooses the controller from that value.
        adType = bidConfig.adzType;
        // Platform 867 selects its controller by the ad type offset by 10
        if (bidConfig.platformId == 867) {
            adType += 10;
        }
        mCurrentAdController = InmobiAdControllerFactory.create().createController(adType, ctx);


        Log.d(logTag, " InmobiAdapter mCurrentAdController : " + mCurrentAdController);

    }


}
