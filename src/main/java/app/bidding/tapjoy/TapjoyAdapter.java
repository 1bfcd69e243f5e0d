/*
 * Connects the Tapjoy ad network to the bidding framework. initialize stores the bid config and
 * parses "appId,placementName" from it. It picks interstitial or rewarded-video format and creates
 * the matching controller, but only on the first call; later calls leave adFormat and the
 * controller as they are. connect starts the Tapjoy SDK with the parsed appId. createBidder wraps
 * a bid token with the same app id, placement and format.
 */
package app.bidding.tapjoy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.TapjoyAdFormat;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import app.bidding.bidder.tapjoy.TapjoyBidder;
import app.bidding.tapjoy.controller.TapjoyControllerFactory;
import app.core.adapter.BaseAdapter;
import app.core.config.AdRequest;
import app.core.config.BidConfig;

public class TapjoyAdapter extends BaseAdapter {

    private static String TAG = "DAU-Bidding-TapjoyAdapter";
    private TapjoyAdFormat adFormat;
    private String appId = "";
    private String placementName;

    public TapjoyAdapter(Context context) {
        this.ctx = context;
    }

    private void initTapjoy(Context context, TJConnectListener listener) {
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        Tapjoy.connect(context, appId, connectFlags, listener);
        Tapjoy.setDebugEnabled(true);
    }

    /**
     * adzType 1 selects INTERSTITIAL; every other value, for example 0 or 2, falls back to
     * REWARDED_VIDEO.
     */
    private TapjoyAdFormat chooseAdFormat() {
        TapjoyAdFormat format = TapjoyAdFormat.REWARDED_VIDEO;
        if (bidConfig.adzType == 1) {
            format = TapjoyAdFormat.INTERSTITIAL;
        }
        return format;
    }

    /**
     * Only the first two parts are used. With fewer than two parts (including "id," since split
     * drops the trailing empty part), the fields keep their previous values and isCheck is
     * untouched. isCheck is set only when both parts are non-empty.
     */
    private void parseIdVals() {

        // adIdVals is "appId,placementName"
        String keyBuff[] = this.bidConfig.adIdVals.split(",");
        if (keyBuff.length < 2)
            return;

        Log.d(TAG, " setIDVals 0 : " + keyBuff[0]);
        Log.d(TAG, " setIDVals 1 : " + keyBuff[1]);

        this.appId = keyBuff[0];
        this.placementName = keyBuff[1];

        if (!TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(placementName)) {
            this.isCheck = true;
        }
    }

    @Nullable
    public com.facebook.biddingkit.bidders.Bidder createBidder(@Nullable String bidderPayload) {
        // A null token ends the call with null instead of a bidder, so callers must handle a
        // missing bidder.
        if (bidderPayload == null) {
            Log.d(TAG, "Can't create bidder because Tapjoy bid token is null");
            return null;
        }
        // adFormat stays null until initialize has run, and a bidder built earlier carries that
        // null format.
        TapjoyBidder.Builder bidder = new TapjoyBidder.Builder(appId, placementName, adFormat, bidderPayload);
        return bidder.build();
    }

    public void initialize(AdRequest adRequest, BidConfig adBidConfig) {

        super.setConfig(adRequest, 738);
        this.bidConfig = adBidConfig;
        parseIdVals();
        TapjoyAdFormat chooseFormat = chooseAdFormat();
        // adFormat doubles as an "already initialized" flag. The second and later calls still
        // re-parse the ids but keep the first controller and format, even if adzType changed.
        if (adFormat == null) {
            mCurrentAdController = TapjoyControllerFactory.create().createController(chooseFormat, ctx.getApplicationContext());
            adFormat = chooseFormat;
        }
    }

    public void connect(TJConnectListener connectListener) {
        Context context = ctx.getApplicationContext();
        initTapjoy(context, connectListener);
    }

}
