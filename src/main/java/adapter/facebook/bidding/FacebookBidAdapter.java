/*
 * Turns one bid configuration into a Facebook Audience Network bidder and its matching ad
 * controller. A caller first runs prepare, which stores the config, reads the app and placement
 * ids from the ad id list, picks an ad format from the ad zone type and creates the controller
 * once. createBidder then builds a FacebookBidder from those stored values and a bid token. Banner
 * bidding is also gated by a shared flag on BiddingManager, which the banner controller clears
 * after an impression.
 */
package adapter.facebook.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import bidding.core.adapter.BaseAdapter;
import bidding.core.manager.BiddingManager;
import bidding.core.model.AdRequest;
import bidding.core.model.BidConfig;
import adapter.facebook.bidding.controller.ControllerFactory;

public class FacebookBidAdapter extends BaseAdapter {
    private static String LOG_TAG = "DAU-Bidding-FacebookAdapter";

    /**
     * Null until the first prepare. Once set, it marks that mCurrentAdController already exists,
     * and createBidder passes it to the builder.
     */
    private FacebookAdBidFormat adBidFormat;
    private int adIndex;

    public FacebookBidAdapter(Context ctx, int adIndex) {
        this.ctx = ctx;
        this.adIndex = adIndex;
        initAudienceNetwork(ctx.getApplicationContext());
    }

    private static void initAudienceNetwork(Context context) {
        AudienceNetworkAds.initialize(context);
        AdSettings.setDebugBuild(true);
    }

    private FacebookAdBidFormat resolveBidFormat() {
        FacebookAdBidFormat adBidFormat = FacebookAdBidFormat.REWARDED_VIDEO;
        // adzType 0 picks a 50-high banner only when platformId is 737 or 854, or drops its last
        // two digits to one of them, e.g. 73705 / 100 = 737. Any other platformId, and any adzType
        // other than 0 or 1, leaves rewarded video.
        switch (bidConfig.adzType) {
            case 0:
                if (bidConfig.platformId == 737 || bidConfig.platformId / 100 == 737) {
                    adBidFormat = FacebookAdBidFormat.BANNER_HEIGHT_50;
                } else if (bidConfig.platformId == 854 || bidConfig.platformId / 100 == 854) {
                    adBidFormat = FacebookAdBidFormat.BANNER_HEIGHT_50;
                }
                break;
            case 1:
                adBidFormat = FacebookAdBidFormat.INTERSTITIAL;
                break;
        }

        return adBidFormat;
    }

    private void parseAdIds() {
        String[] adIds = this.bidConfig.adIdVals.split(",");
        // With fewer than two comma-separated entries, e.g. "123_456" alone, the ids and isCheck
        // keep their earlier values.
        if (adIds.length < 2) {
            return;
        }
        Log.d(LOG_TAG, " setIDVals 0 : " + adIds[0]);
        // 零号位指定为Facebook ads 的IDs
        mPlacementId = adIds[0];
        // The app id is the text before the first underscore of the first entry, so "123_456,x"
        // gives placement "123_456" and app "123".
        mAppId = adIds[0].split("_")[0];
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPlacementId)) {
            isCheck = true;
        }
    }

    @Nullable
    public Bidder createBidder(@Nullable String token) {
        if (token == null) {
            Log.d(LOG_TAG, "Can't create bidder because facebook bid token is null");
            return null;
        }

        // Banner bidders are refused once BannerController has logged an impression and cleared
        // fbBannerRota.
        if (this.bidConfig.adzType == 0) {
            if (!BiddingManager.getInstance().fbBannerRota) {
                Log.d(LOG_TAG, "Can't create bidder because facebook banner has shown");
                return null;
            }
        }

        Log.d(LOG_TAG, " floorPrice " + bidConfig.floorPrice);
        // Reads the ids and format stored by prepare, so prepare must run before this.
        FacebookBidder.Builder builder = new FacebookBidder.Builder(mAppId, mPlacementId, adBidFormat, token);
        builder.setPlatformId(adIndex);
        builder.setBidFloor(bidConfig.floorPrice);
        return builder.build();
    }

    public void prepare(AdRequest adRequest, BidConfig bidConfig) {
        setConfig(adRequest, adIndex);
        this.bidConfig = bidConfig;
        parseAdIds();

        FacebookAdBidFormat adBidFormat = resolveBidFormat();

        Log.d(LOG_TAG, " FacebookAdapter adBidFormat : " + adBidFormat);
        // Only the first prepare creates a controller. Later calls update bidConfig and the ids
        // but keep the first format and controller, even when the resolved format differs.
        if (this.adBidFormat == null) {
            this.mCurrentAdController = ControllerFactory.create().createController(adBidFormat, ctx);
            Log.d(LOG_TAG, " FacebookAdapter mCurrentAdController : " + mCurrentAdController);
            this.adBidFormat = adBidFormat;
        }
    }
}
