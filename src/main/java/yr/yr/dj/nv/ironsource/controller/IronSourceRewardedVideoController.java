package yr.yr.dj.nv.ironsource.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

/**
 * Forwards IronSource demand-only rewarded video callbacks to AdListener2.
 */
public class IronSourceRewardedVideoController implements AdController {
    private static String TAG = "DAU-Bidding-IronSourceRewardedVideoAdController";

    private AdListener2 adListener;
    private String placementId;

    /**
     * Every callback checks adListener for null, since setAdListener may come after loadAd or
     * never. Only the reward and show-failure callbacks pass the placement id on as adId.
     */
    ISDemandOnlyRewardedVideoListener listener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(String s) {
            Log.d(getTag(), "onInterstitialAdClicked ");
            if (adListener != null) {
                adListener.onAdClick();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String s) {
            Log.d(getTag(), "onRewardedVideoAdClosed ");
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
            Log.d(getTag(), "onRewardedVideoAdLoadFailed ");
            if (adListener != null) {
                adListener.onAdLoadFailed();
            }
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String s) {
            Log.d(getTag(), "onRewardedVideoAdLoadSuccess ");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String s) {
            Log.d(getTag(), "onRewardedVideoAdOpened ");
            if (adListener != null) {
                adListener.onAdShow();
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String s) {
            Log.d(getTag(), "onRewardedVideoAdRewarded ");
            if (adListener != null) {
                adListener.onAdRewarded(s);
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
            Log.d(getTag(), "onRewardedVideoAdShowFailed ");
            if (adListener != null) {
                adListener.onAdShowFailed(s);
            }
        }
    };

    /**
     * ironSource calls one rewarded video listener for all instances. This one hands each call to the
     * listener of the controller that last loaded the instance.
     */
    private static final Map<String, ISDemandOnlyRewardedVideoListener> listeners =
            Collections.synchronizedMap(new HashMap<>());
    private static final ISDemandOnlyRewardedVideoListener router = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(String s) {
            listeners.get(s).onRewardedVideoAdClicked(s);
        }

        @Override
        public void onRewardedVideoAdClosed(String s) {
            listeners.get(s).onRewardedVideoAdClosed(s);
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
            listeners.get(s).onRewardedVideoAdLoadFailed(s, ironSourceError);
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String s) {
            listeners.get(s).onRewardedVideoAdLoadSuccess(s);
        }

        @Override
        public void onRewardedVideoAdOpened(String s) {
            listeners.get(s).onRewardedVideoAdOpened(s);
        }

        @Override
        public void onRewardedVideoAdRewarded(String s) {
            listeners.get(s).onRewardedVideoAdRewarded(s);
        }

        @Override
        public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
            listeners.get(s).onRewardedVideoAdShowFailed(s, ironSourceError);
        }
    };

    static String getTag() {
        return TAG;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        Log.d(TAG, " loadAd ");
        if (adListener != null) {
            adListener.onAdRequest();
        }
        // Kept so showAd addresses the same instance that was loaded.
        placementId = bid.getPlacementId();
        // The listener is registered before the load call so that callbacks of this load reach
        // this controller, even when another instance loads meanwhile.
        listeners.put(placementId, listener);
        IronSource.setISDemandOnlyRewardedVideoListener(router);
        IronSource.loadISDemandOnlyRewardedVideoWithAdm(placementId, bid.getPayload());
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        // Without a prior load, or while no ad is available, showAd does nothing and raises no
        // callback.
        if (!TextUtils.isEmpty(placementId)) {
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(placementId)) {
                IronSource.showISDemandOnlyRewardedVideo(placementId);
            }
        }
    }

    /**
     * No-op for this full-screen format.
     */
    @Override
    public void attachContainer(ViewGroup view) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setAdListener(AdListener2 listener2) {
        this.adListener = listener2;
    }
}
