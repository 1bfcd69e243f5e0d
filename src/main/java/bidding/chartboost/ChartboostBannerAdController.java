/*
 * Shows a Chartboost banner inside a view supplied by the caller and reports its lifecycle to an
 * AdListener2. The caller sets the listener, the placement id and the parent view first. loadAd
 * then builds, on the UI thread, a FrameLayout holding a STANDARD ChartboostBanner and caches the
 * bid payload into it. Chartboost answers through onAdCached, onAdShown and onAdClicked, which
 * this class implements itself. showAd adds the holder to the parent and shows the banner, and
 * destroy removes it. The context must be an Activity, because every UI step casts it.
 */
package bidding.chartboost;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.facebook.biddingkit.gen.Bid;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class ChartboostBannerAdController implements ChartboostBannerListener, AdController {

    private static String TAG = "DAU-Bidding-ChartboostBannerAdController";
    /**
     * Must be an Activity, because loadAd, showAd and destroy all cast it to call runOnUiThread.
     */
    private Context context;
    private AdListener2 listener;
    private ChartboostBanner banner;
    private FrameLayout bannerContainer;
    /**
     * Read inside loadAd's UI task, so setPlacementId has to be called before loadAd.
     */
    private String placementId;
    /**
     * Set by attachContainer and read by showAd and destroy. When it is null, the banner is never
     * added to any parent.
     */
    private ViewGroup parentView;

    public ChartboostBannerAdController(Context context) {
        this.context = context;
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void loadAd(Bid bidResponse) {
        Log.d(TAG, " loadAd");
        // onAdRequest is sent on the calling thread, before the banner exists. Building and
        // caching happen later in the posted task.
        if (null != listener) {
            listener.onAdRequest();
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, " loadAd rootView : " + parentView);
                bannerContainer = new FrameLayout(context);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;

                Log.d(TAG, " loadAd placementId : " + placementId);
                // Passing this controller as the banner listener routes cache, show and click
                // results into the callbacks below.
                banner = new ChartboostBanner(context, placementId, BannerSize.STANDARD, ChartboostBannerAdController.this);

                // Disables automatic refreshing of the banner content
                banner.setAutomaticallyRefreshesContent(false);

                bannerContainer.addView(banner, params);

                // Cache completes asynchronously, and success or failure arrives through
                // onAdCached.
                banner.cache(bidResponse.getPayload());
            }
        });
    }

    public void setPlacementId(String id) {
        this.placementId = id;
    }

    @Override
    public void attachContainer(ViewGroup container) {
        this.parentView = container;
    }

    @Override
    public void destroy() {
        Log.d(TAG, " finishAd");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing happens unless loadAd's UI task has already run. The holder is detached
                // from parentView and the banner reference is dropped, but bannerContainer keeps
                // its reference.
                if (null != bannerContainer) {
                    if (null != parentView) {
                        parentView.removeView(bannerContainer);
                    }
                    banner = null;
                }
            }
        });
    }

    @Override
    public void onAdCached(ChartboostCacheEvent chartboostCacheEvent, ChartboostCacheError chartboostCacheError) {
        Log.d(TAG, " onAdCached ");
        // A null error means success. Any error logs its code name and becomes onAdLoadFailed.
        if (null == chartboostCacheError) {
            if (null != listener) {
                listener.onAdLoaded();
            }
        } else {
            Log.d(TAG, " onAdCached fail " + chartboostCacheError.code.name());
            if (null != listener) {
                listener.onAdLoadFailed();
            }
        }
    }

    @Override
    public void onAdClicked(ChartboostClickEvent chartboostClickEvent, ChartboostClickError chartboostClickError) {
        Log.d(TAG, "onAdClicked");
        // A click that carries an error is neither forwarded nor logged separately.
        if (null == chartboostClickError) {
            if (null != listener) {
                listener.onAdClick();
            }
        }
    }

    @Override
    public void onAdShown(ChartboostShowEvent chartboostShowEvent, ChartboostShowError chartboostShowError) {
        Log.d(TAG, " onAdShown ");
        // As with clicks, a show error produces no listener call, so the listener hears nothing
        // for a failed show.
        if (null == chartboostShowError) {
            if (null != listener) {
                listener.onAdShow();
            }
        }
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAdView ");
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " showAdView mChartboostBanner : " + banner);
                // The holder is added only when a parent was attached. Both tasks go through
                // runOnUiThread, so calling loadAd before showAd from the same thread keeps the
                // banner creation ahead of this step.
                if (null != parentView) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The rule only applies when parentView is a RelativeLayout.
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    parentView.addView(bannerContainer, rl);
                }

                // banner is created by loadAd's task, so showAd depends on that task having run
                // first.
                banner.show();
            }
        });
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }

}
