/*
 * Controls an InMobi banner whose ad object and surrounding RelativeLayout both come from the bid
 * response. loadAd keeps both and starts the SDK preload on the UI thread; apart from onAdRequest,
 * it sends no load result to the listener. showAd adds the layout to the attached container and
 * reports onAdShow, and destroy removes the layout and destroys the banner. Context must be an
 * Activity, because all view work goes through runOnUiThread.
 */
package yr.yr.dj.nv.inmobi2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiBanner;
import com.weltaria.common.utils.CommonUtil;

import bidding.controller.AdController;
import bidding.controller.AdListener2;
import bidding.platform.bidder.inmobi.BidAdResponse;

public class InmobiBannerAdController implements AdController
{
    private Context context;
    /**
     * The two fields play different roles: banner is the object that is preloaded and destroyed,
     * while bannerLayout is the view that is added to and removed from the container.
     */
    InMobiBanner banner;
    RelativeLayout bannerLayout;

    private final static String TAG =  "DAU-" + "Bidding-InmobiBannerAdController";
    private AdListener2 listener;

    public InmobiBannerAdController(Context context)
    {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse)
    {
        Log.d(TAG, " loadAd ");
        // Both fields are reset so nothing from an earlier response survives a new load.
        banner = null;
        bannerLayout = null;
        if (listener != null) {
            listener.onAdRequest();
        }

        BidAdResponse response = (BidAdResponse) bidResponse;

        Object o = response.getAd();
        if (o instanceof InMobiBanner) {
            banner = (InMobiBanner) o;
        }
        // This is read whether or not the ad object was a banner. A null view casts fine, but any
        // view type other than RelativeLayout throws ClassCastException here.
        bannerLayout = (RelativeLayout) response.getView();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    // Preload starts only when the response held an InMobiBanner. No listener
                    // callback follows it here.
                    banner.getPreloadManager().load();
                }
            }
        });
    }

    private ViewGroup container;

    @Override
    public void attachContainer(ViewGroup viewGroup)
    {
        container = viewGroup;
    }

    @Override
    public void destroy()
    {
        Log.d(TAG, " finishAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The layout is removed before the banner inside it is destroyed. banner is nulled
                // so a second destroy skips that step.
                if (bannerLayout != null) {
                    if (container != null) {
                        container.removeView(bannerLayout);
                    }

                    if (banner != null) {
                        banner.destroy();
                        banner = null;
                    }

                }

            }
        });
    }

    @Override
    public void showAd()
    {
        Log.d(TAG, " showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (container != null) {
                    // The width wraps the content, and the height is 50 dp converted with
                    // CommonUtil.dip2px against this context. The layout is centred in the
                    // container.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , CommonUtil.dip2px(context, 50));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    if (bannerLayout != null) {
                        container.addView(bannerLayout, params);

                        // onAdShow fires as soon as the layout is added, and only when both a
                        // container and a layout are present.
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void setAdListener(AdListener2 adListener)
    {
        listener = adListener;

    }
}
