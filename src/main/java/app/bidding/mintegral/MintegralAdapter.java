/*
 * Connects the Mintegral ad network to the bidding framework. initialize records the request,
 * stores the bid config and splits its adIdVals into app id, app key and unit id. It then starts
 * the MBridge SDK with the first two, asks the controller factory for a controller matching
 * adzType, and hands that controller the same bid config. createBidder builds a bidder from the
 * parsed unit id and ad type, so it relies on initialize having run first; before that unitId is
 * null and adType is 0.
 */
package app.bidding.mintegral;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

import app.bidding.bidder.mintegral.builder.MintegralBidderBuilder;
import app.bidding.mediation.network.mintegral.controller.MintegralBannerController;
import app.bidding.mediation.network.mintegral.controller.MintegralControllerFactory;
import app.bidding.mediation.network.mintegral.controller.MintegralInterstitialController;
import app.bidding.mediation.network.mintegral.controller.MintegralRewardedController;
import app.core.adapter.BaseAdapter;
import app.core.config.AdRequest;
import app.core.config.BidConfig;

public class MintegralAdapter extends BaseAdapter {
    private static String TAG = "DAU-Bidding-MintegralAdapter";
    private String appId;
    private String appKey;
    private String unitId;
    private int adType;

    public MintegralAdapter(Context context) {
        ctx = context;
    }

    /**
     * Builds the SDK configuration from appId and appKey, so parseIdVals must have run first. The
     * init outcome is only logged, and callers are not told whether it failed.
     */
    private void initSdk() {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
        sdk.init(map, ctx.getApplicationContext(), new SDKInitStatusListener() {
            @Override
            public void onInitFail(String errormsg) {
                Log.d(getTag(), " onInitFail " + errormsg);
            }

            @Override
            public void onInitSuccess() {
                Log.d(getTag(), " onInitSuccess ");
            }
        });
    }

    static String getTag (){return TAG;}

    /**
     * Keeps the first three comma-separated parts and ignores any extra. With fewer than three
     * parts the fields keep their previous values and isCheck is left unchanged. String.split
     * drops trailing empty strings, so "a,b," yields two parts and returns early. "a,,c" passes
     * the length check, but the empty app key keeps isCheck from being set. isCheck is only ever
     * set to true here, never reset.
     */
    private void parseIdVals() {
        // adIdVals is "appId,appKey,unitId"
        String keyBuff[] = this.bidConfig.adIdVals.split(",");
        if (keyBuff.length < 3)
            return;

        Log.d(TAG, " setIDVals 0 : " + keyBuff[0]);
        Log.d(TAG, " setIDVals 1 : " + keyBuff[1]);
        Log.d(TAG, " setIDVals 2 : " + keyBuff[2]);

        this.appId = keyBuff[0];
        this.appKey = keyBuff[1];
        this.unitId = keyBuff[2];

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(unitId)) {
            this.isCheck = true;
        }
    }

    /**
     * setBidConfig is not reached through the shared controller field, so each concrete type is
     * cast in turn. A controller of any other type gets no bid config.
     */
    private void updateControllerBidConfig() {
        if (mCurrentAdController instanceof MintegralInterstitialController) {
            ((MintegralInterstitialController) mCurrentAdController).setBidConfig(bidConfig);
        } else if (mCurrentAdController instanceof MintegralRewardedController) {
            ((MintegralRewardedController) mCurrentAdController).setBidConfig(bidConfig);
        } else if (mCurrentAdController instanceof MintegralBannerController) {
            ((MintegralBannerController) mCurrentAdController).setBidConfig(bidConfig);
        }
    }

    @Nullable
    public com.facebook.biddingkit.bidders.Bidder createBidder() {
        // Uses the unitId and adType stored by initialize; a bidder built before initialize
        // carries a null unit id and type 0.
        MintegralBidderBuilder bidder = new MintegralBidderBuilder(ctx, unitId, adType);
        return bidder.build();
    }

    public void initialize(AdRequest adRequest, BidConfig adBidConfig) {
        super.setConfig(adRequest, 789);
        this.bidConfig = adBidConfig;
        parseIdVals();
        initSdk();
        // adType is stored after initSdk, and the controller is created from this value, so the
        // factory and createBidder see the same type.
        adType = this.bidConfig.adzType;
        mCurrentAdController = MintegralControllerFactory.create().createController(adType, ctx);
        Log.d(TAG, " MintegralAdapter mCurrentAdController : " + mCurrentAdController);
        updateControllerBidConfig();
    }
}
