/*
 * Drives a HyBid banner whose view arrives already built inside a bid response. loadAd takes the
 * HyBidAdView out of the response and reports success or failure to the listener on the UI thread.
 * showAd then adds that view to the container passed to attachContainer, and destroy removes and
 * releases it. showAd only acts when a container has been attached, and context must be an
 * Activity because every UI step goes through runOnUiThread.
 */
package yr.yr.dj.nv.hybid.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weltaria.common.UserAppHelper;
import com.weltaria.common.utils.CommonUtil;

import net.pubnative.lite.sdk.views.HyBidAdView;

import bidding.controller.AdController;
import bidding.controller.AdListener2;
import bidding.platform.bidder.hybid.HybidBidResponse;

public class HybidBannerAdController implements AdController {
    private Context context;
    private HyBidAdView banner;
    private final static String TAG =  "DAU-" + "Bidding-HybidBannerAdController";
    private AdListener2 listener;

    public HybidBannerAdController(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse) {
        Log.d(TAG, " loadAd ");
        // Cleared first so that a response without a HyBidAdView leaves banner null and is
        // reported as failed, instead of reusing the previous banner.
        banner = null;
        if (listener != null) {
            listener.onAdRequest();
        }
        HybidBidResponse response = (HybidBidResponse) bidResponse;

        Object o = response.getAd();
        if (o instanceof HyBidAdView) {
            banner = (HyBidAdView) o;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For banners, "loaded" only means the response carried a view; no readiness check
                // is made.
                if (banner != null) {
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

    private ViewGroup container;

    @Override
    public void attachContainer(ViewGroup viewGroup) {
        container = viewGroup;
    }

    @Override
    public void destroy() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view leaves the container before the SDK destroys it. Nulling banner makes
                // later showAd and destroy calls do nothing until the next load.
                if (banner != null) {
                    if (container != null) {
                        container.removeView(banner);
                    }
                    banner.destroy();
                    banner = null;
                }

            }
        });
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an attached container or a loaded banner, the call does nothing and
                // reports nothing to the listener.
                if (container != null) {
                    if (banner != null) {


                        banner.show();

                        // The banner fills the container's width and is 50 dp tall, converted to
                        // pixels by CommonUtil.dip2px against the current app, and centred in the
                        // RelativeLayout.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                , CommonUtil.dip2px(UserAppHelper.curApp(), 50));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        container.addView(banner, params);
                    }
                }

            }
        });
    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        listener = adListener;

    }
}
