/*
 * Places a MAX banner view into a container supplied by the caller. The view has already been
 * loaded by the bidder and arrives inside the bid response. loadAd takes the MaxAdView and banner
 * height from the BidResponse and reports loaded or failed on the UI thread, with no network
 * request made here. showAd sizes and adds the view, stops auto refresh and sends onAdShow, and
 * destroy removes and destroys the view. The context must be an Activity.
 */
package bidding.max.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.biddingkit.gen.Bid;
import com.weltaria.common.utils.CommonUtil;

import adsdk.bidding.bidders.max.BidResponse;
import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class MaxBannerAdController implements AdController {

    private static String TAG = "DAU-Bidding-MaxBannerAdController";
    private Context context;
    private ViewGroup container;
    /**
     * Height taken from the bid response and used unchanged as the layout height in showAd.
     */
    private int bannerHeight;
    private MaxAdView adView;
    private AdListener2 listener;

    public MaxBannerAdController(Context context) {
        this.context = context;
    }


    @Override
    public void loadAd(Bid bidResponse) {
        Log.d(TAG, " loadAd ");
        // Cleared first, so a response without a MaxAdView reports failure instead of reusing the
        // previous banner.
        adView = null;
        if (null != listener) {
            listener.onAdRequest();
        }
        // Assumes the bid is adsdk's MAX BidResponse. Any other Bid type throws
        // ClassCastException.
        BidResponse response = (BidResponse) bidResponse;
        Object obj = response.getAd();
        if (obj instanceof MaxAdView) {
            adView = (MaxAdView) obj;
        }
        bannerHeight = response.getBannerHeight();
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success here depends only on a view being present; the banner's own load state
                // is not checked.
                if (null != adView) {
                    if (null != listener) {
                        listener.onAdLoaded();
                    }
                } else {
                    if (null != listener) {
                        listener.onAdLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void destroy() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != adView) {
                    if (null != container) {
                        // The view leaves the container before it is destroyed. Afterwards adView
                        // is null, so a later showAd adds nothing.
                        container.removeView(adView);
                    }
                    if (null != adView) {
                        adView.destroy();
                        adView = null;
                    }
                }
            }
        });

    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAdView ");

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a container, or without a banner from a successful load, nothing is
                // added and onAdShow is not sent.
                if (null != container && null != adView) {
                    RelativeLayout.LayoutParams rl;
                    // Full width in portrait, fixed 360dp width in landscape
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // In portrait the banner fills the width; in any other orientation it is
                        // 360dp wide. The height is bannerHeight in both cases.
                        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
                    } else {
                        rl = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 360.0F), bannerHeight);
                    }
                    // The rule only applies when the container is a RelativeLayout.
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(adView, rl);
                    adView.setVisibility(View.VISIBLE);

                    adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    // Refresh is stopped after the view is attached, so the banner on screen stays
                    // the one from this bid.
                    adView.stopAutoRefresh();
                    if (null != listener) {
                        listener.onAdShow();
                    }
                }
            }
        });
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

}
