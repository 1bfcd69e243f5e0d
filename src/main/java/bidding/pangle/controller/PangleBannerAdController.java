/*
 * Shows a Pangle express ad, taken from a winning bid, as a banner. loadAd unwraps the ad,
 * registers interaction callbacks and starts rendering. onRenderSuccess stores the rendered view
 * in adView. showAd adds that view to the container given by attachContainer, and destroy removes
 * it and releases the ad. The listener and container should be set before loadAd, and showAd
 * called after onAdLoaded. context must be an Activity, since showAd and destroy cast it to post
 * their work to the UI thread.
 */
package bidding.pangle.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.biddingkit.gen.Bid;
import com.weltaria.common.utils.CommonUtil;

import bidding.bid.BidResult;
import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class PangleBannerAdController implements AdController {
    private static String LOG_TAG = "DAU-Bidding-PangleBannerAdController";
    private Context context;
    private TTNativeExpressAd expressAd;
    private View adView;
    private ViewGroup container;
    private AdListener2 listener;
    private boolean isShown;

    public PangleBannerAdController(Context ctx) {
        context = ctx;
    }
    static String getTag() {
        return LOG_TAG;
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(LOG_TAG, " loadAd ");
        // Cleared first so that a bid carrying some other kind of ad is reported as a load failure
        // instead of reusing the previous ad.
        expressAd = null;

        if (listener != null){
            listener.onAdRequest();
        }

        // The bid must be a BidResult; any other Bid implementation throws ClassCastException
        // here.
        Object obj = ((BidResult)bid).getAd();
        if (obj instanceof TTNativeExpressAd){
            expressAd = (TTNativeExpressAd) obj;
        }

        if (expressAd != null){
            // Drops the previous rendered view so a stale banner cannot be shown before the new
            // render succeeds.
            if (adView != null){
                adView = null;
            }

            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(getTag(), " onAdClicked ");
                    if (listener != null){
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d(getTag(), " onAdShow ");
                    // isShown makes sure onAdShow is forwarded at most once per render;
                    // onRenderSuccess resets it for each new view.
                    if (isShown){
                        return;
                    }

                    isShown = true;
                    if (listener != null){
                        listener.onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(getTag(), " onRenderFail ");
                    if (listener != null){
                        // A failed render leaves no view to show, so it is reported to the
                        // listener as a load failure.
                        listener.onAdLoadFailed();
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.d(getTag(), " onRenderSuccess ");
                    isShown = false;
                    // This is the only place adView is set, so showAd relies on a successful
                    // render having happened.
                    adView = view;
                    if (listener != null){
                        listener.onAdLoaded();
                    }
                }
            });
            expressAd.render();
        } else {
            if (listener != null){
                listener.onAdLoadFailed();
            }
        }
    }

    @Override
    public void attachContainer(ViewGroup adContainer) {
        container = adContainer;
    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        listener = adListener;
    }

    @Override
    public void showAd() {
        Log.d(LOG_TAG, " showAdView ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an attached container the show is skipped with no callback.
                if (container != null){
                    // Width wraps the content, and height is fixed at 50 dp converted to pixels
                    // for this screen; the view is centred in its parent.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(context , 50.0F));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(adView, params);
                }
            }
        });
    }

    @Override
    public void destroy() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is removed only when both it and the container exist. Nulling expressAd
                // afterwards makes a second destroy skip the ad release.
                if (adView != null){
                    if (container != null){
                        container.removeView(adView);
                    }
                }

                if (expressAd != null){
                    expressAd.destroy();
                    expressAd = null;
                }
            }
        });

    }
}
