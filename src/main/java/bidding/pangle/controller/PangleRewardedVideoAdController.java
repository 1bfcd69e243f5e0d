/*
 * Shows a Pangle rewarded video, taken from a winning bid, through the shared AdController
 * interface. loadAd unwraps the already fetched ad and reports it as loaded at once. It then
 * forwards show, click, close, completion and playback errors to the listener. showAd plays the
 * video on the UI thread of the Activity passed as context, so context must be an Activity.
 */
package bidding.pangle.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.biddingkit.gen.Bid;

import bidding.bid.BidResult;
import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class PangleRewardedVideoAdController implements AdController {
    private static String TAG = "DAU-Bidding-PangleRewardedVideoAdController";
    private Context context;
    private TTRewardVideoAd rewardVideoAd;
    private AdListener2 listener;
    public PangleRewardedVideoAdController(Context ctx) {
        context = ctx;
    }
    static String getTag() {
        return TAG;
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, " loadAd ");
        // Cleared first so that a bid carrying some other ad type fails cleanly instead of
        // replaying the previous video.
        rewardVideoAd = null;

        if (listener != null){
            listener.onAdRequest();
        }

        // The bid must be a BidResult; any other Bid implementation throws ClassCastException
        // here.
        Object obj = ((BidResult)bid).getAd();
        if (obj instanceof TTRewardVideoAd){
            rewardVideoAd = (TTRewardVideoAd) obj;
        }

        if (rewardVideoAd != null){
            // Loaded is reported before callbacks are attached, since the ad object is already
            // fully fetched by the bid.
            if (listener != null){
                listener.onAdLoaded();
            }

            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(getTag(), " onAdShow ");
                    if (listener != null){
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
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

                @Override
                public void onVideoComplete() {
                    // Completion is forwarded as onAdCompleted, the listener's only sign that the
                    // video played to the end.
                    Log.d(getTag(), " onVideoComplete ");
                    if (listener != null){
                        listener.onAdCompleted();
                    }
                }

                @Override
                public void onVideoError() {
                    // A playback error is reported as a show failure with the fixed reason
                    // "onVideoError", not as a load failure.
                    Log.d(getTag(), " onVideoError ");
                    if (listener != null){
                        listener.onAdShowFailed("onVideoError");
                    }
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                }

                @Override
                public void onSkippedVideo() {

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
                // If no rewarded ad was loaded, showAd does nothing and the listener gets no
                // callback.
                if (rewardVideoAd != null){
                    rewardVideoAd.showRewardVideoAd((Activity) context);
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
