/*
 * Shows a Pangle full-screen video ad, taken from a winning bid, as an interstitial. The ad object
 * arrives already fetched, so loadAd reports it as loaded at once, with no render step. It then
 * hooks the ad's show, click and close callbacks up to the listener. showAd plays the ad on the UI
 * thread of the Activity passed as context.
 */
package bidding.pangle.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.biddingkit.gen.Bid;

import bidding.bid.BidResult;
import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class PangleInterstitialAdController implements AdController {
    private static String TAG = "DAU-Bidding-PangleInterstitialAdController";
    private Context context;
    private TTFullScreenVideoAd fullScreenAd;
    private AdListener2 listener;
    public PangleInterstitialAdController(Context ctx) {
        context = ctx;
    }
    static String getTag() {
        return TAG;
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, " loadAd ");
        // Cleared first so that a bid without a full-screen ad is reported as a failure rather
        // than leaving the previous ad ready to show.
        fullScreenAd = null;

        if (listener != null){
            listener.onAdRequest();
        }

        // The bid must be a BidResult; any other Bid implementation throws ClassCastException
        // here.
        Object obj = ((BidResult)bid).getAd();
        if (obj instanceof TTFullScreenVideoAd){
            fullScreenAd = (TTFullScreenVideoAd) obj;
        }

        if (fullScreenAd != null){
            // onAdLoaded fires before the interaction listener is attached below, so the listener
            // should not expect show or click events to be wired up while handling it.
            if (listener != null){
                listener.onAdLoaded();
            }
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(getTag(), " onAdShow ");
                    if (listener != null){
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    // A tap on the video bar is forwarded as the ad click.
                    Log.d(getTag(), " onAdVideoBarClick ");
                    if (listener != null){
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d(getTag(), " onAdClose ");
                    if (listener != null){
                        listener.onAdClosed();
                    }
                }

                // Video completion and skipping are only logged; the listener hears nothing until
                // onAdClose.
                @Override
                public void onVideoComplete() {
                    Log.d(getTag(), " onVideoComplete ");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(getTag(), " onSkippedVideo ");
                }
            });
        } else {
            if (listener != null){
                listener.onAdLoadFailed();
            }
        }
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the last load failed, or no load has happened, showAd does nothing and raises
                // no callback.
                if (fullScreenAd != null){
                    fullScreenAd.showFullScreenVideoAd((Activity) context);
                }
            }
        });
    }

    @Override
    public void attachContainer(ViewGroup adContainer) {

    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        listener = adListener;
    }

    @Override
    public void destroy() {

    }
}
