/*
 * Runs one Tapjoy rewarded-video placement through request and display and forwards placement
 * events to an optional AdListener2. loadAd sends onAdRequest, gets the placement for the bid's
 * placement id with this object as its listener, attaches the bid's auction id and ext_data, and
 * requests content. Load success or failure, show, click and dismiss are passed on. Reward and
 * purchase callbacks are only logged, so the listener receives no reward event. showAd consumes
 * the placement, and a new loadAd is needed before the next show.
 */
package app.bidding.tapjoy.controller;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

import org.json.JSONObject;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class TapjoyRewardedController implements AdController, TJPlacementListener {

    private static String TAG = "DAU-Bidding-TJRVideoController";

    private AdListener2 listener;
    @Nullable
    private TJPlacement placement;

    @Override
    @SuppressLint("CatchGeneralException")
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse) {
        Log.d(TAG, " loadAd");
        // Reading the field once keeps the check and the call on the same listener; with none set,
        // the event is dropped.
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdRequest();

        // Replaces any earlier placement, so only the most recently loaded bid can be shown.
        placement = Tapjoy.getPlacement(bidResponse.getPlacementId(), this);
        placement.setMediationName("facebook");
        placement.setAdapterVersion("3.1.1");

        // Both values are read before either is put, so a payload missing "ext_data", or one that
        // is not valid JSON, leaves the map empty. The error is only logged, and content is still
        // requested.
        HashMap<String, String> auctionData = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(bidResponse.getPayload());
            String id = jsonObject.getString("id");
            String extData = jsonObject.getString("ext_data");
            auctionData.put("id", id);
            auctionData.put("ext_data", extData);
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse json", e);
        }

        placement.setAuctionData(auctionData);
        placement.requestContent();
    }

    @Override
    public void onClick(TJPlacement placement) {
        Log.d(TAG, " onClick");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdClick();
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        Log.d(TAG, " onContentDismiss");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdClosed();
    }

    /**
     * Only logged; showAd checks readiness itself instead of relying on this callback.
     */
    @Override
    public void onContentReady(TJPlacement placement) {
        Log.d(TAG, " onContentReady");
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        Log.d(TAG, " onContentShow");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdShow();
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        Log.d(TAG, " onPurchaseRequest");
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        Log.d(TAG, " onRequestFailure");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdLoadFailed();
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        Log.d(TAG, " onRequestSuccess");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdLoaded();
    }

    /**
     * The reward is logged but not forwarded, because AdListener2 is given no reward call here.
     */
    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        Log.d(TAG, " onRewardRequest");
    }

    @Override
    public void destroy() {
        // Nothing to do
    }

    @Override
    public void attachContainer(ViewGroup container) {
        // Nothing to do
    }

    /**
     * Shows only when a placement exists and its content is ready; otherwise the call is a silent
     * no-op and the placement is kept. Clearing it after showContent makes a second showAd do
     * nothing until the next loadAd.
     */
    @Override
    public void showAd() {
        Log.d(TAG, " showAd");
        if (placement != null && placement.isContentReady()) {
            placement.showContent();
            placement = null;
        }
    }

    @Override
    public void setAdListener(AdListener2 adListener2) {
        this.listener = adListener2;
    }

}
