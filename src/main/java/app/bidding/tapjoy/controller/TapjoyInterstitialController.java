/*
 * Drives one Tapjoy interstitial placement from load to show and turns Tapjoy placement callbacks
 * into AdListener2 events. loadAd reports onAdRequest, fetches the placement for the bid's
 * placement id with this object as its listener, attaches auction data parsed from the bid payload
 * and requests content. onRequestSuccess and onRequestFailure report the load result, and clicks,
 * shows and dismissals are forwarded. showAd shows only ready content and then drops the
 * placement, so each show needs a fresh loadAd. Purchase and reward callbacks, destroy and
 * attachContainer do nothing.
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

public class TapjoyInterstitialController implements AdController, TJPlacementListener {

    private static String TAG = "DAU-Bidding-TJInterstController";

    private AdListener2 listener;
    @Nullable
    private TJPlacement placement;

    @Override
    @SuppressLint("CatchGeneralException")
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse) {
        Log.d(TAG, "loadAd ");
        // The field is read once into a local so the null check and the call use the same
        // reference; with no listener set, events are silently skipped.
        AdListener2 listener2 = listener;
        if (listener2 != null)
            listener2.onAdRequest();

        // This object is registered as the placement listener, so the request outcome comes back
        // through onRequestSuccess or onRequestFailure below.
        placement = Tapjoy.getPlacement(bidResponse.getPlacementId(), this);
        placement.setMediationName("facebook");
        placement.setAdapterVersion("3.1.1");

        // Both keys are read before either is stored. A payload with "id" but no "ext_data"
        // therefore leaves the map empty, and so does a payload that is not JSON. The failure is
        // only logged, and the request goes ahead with whatever the map holds.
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
    public void onClick(TJPlacement tjPlacement) {
        Log.d(TAG, "onClick ");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdClick();
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        Log.d(TAG, "onContentDismiss ");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdClosed();
    }

    /**
     * Readiness is not stored or reported here; showAd asks the placement directly through
     * isContentReady.
     */
    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        Log.d(TAG, "onContentReady ");
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        Log.d(TAG, "onContentShow ");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdShow();
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        Log.d(TAG, "onRequestFailure ");
        AdListener2 listener2 = listener;
        if (listener2 != null) listener2.onAdLoadFailed();
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        Log.d(TAG, "onRequestSuccess ");
        AdListener2 listener2 = listener;
        if (listener2 != null) {
            listener2.onAdLoaded();
        }
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
    }

    @Override
    public void destroy() {
        // Nothing to do
    }

    @Override
    public void attachContainer(ViewGroup viewGroup) {
        // Nothing to do
    }

    /**
     * If content is not ready, nothing happens and no event is sent. The placement is kept, so a
     * later call can try again. After a successful show the placement is cleared, and further
     * calls do nothing until loadAd runs again.
     */
    @Override
    public void showAd() {
        Log.d(TAG, "showAd ");
        if (placement != null) {
            Log.d(TAG, "showAd isContentReady " + placement.isContentReady());
            if (placement.isContentReady()) {
                placement.showContent();
                placement = null;
            }
        }
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

}
