/*
 * Loads and shows one ironSource demand-only rewarded video per controller from a bid's placement
 * id and payload, and turns the SDK's callbacks, including the reward, into AdListener2 events.
 * The SDK holds a single rewarded video listener, so each load installs a static router that
 * forwards every callback, by instance id, to the per-controller listener kept in a shared static
 * map. loadAd must come before showAd, because showAd acts only on a placement that is set and
 * available.
 */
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

public class IronSourceRewardedVideoController implements AdController {
    private static String TAG = "DAU-Bidding-IronSourceRewardedVideoAdController";

    private AdListener2 adListener;
    private String placementId;

    /**
     * Per-controller listener reached through the router; every callback does nothing while no
     * AdListener2 is set, and only reward and show failure pass the instance id on.
     */
    ISDemandOnlyRewardedVideoListener listener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            Log.d(getTag(), "onInterstitialAdClicked ");
            if (adListener != null) {
                adListener.onAdClick();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            Log.d(getTag(), "onRewardedVideoAdClosed ");
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            Log.d(getTag(), "onRewardedVideoAdLoadFailed ");
            if (adListener != null) {
                adListener.onAdLoadFailed();
            }
        }

        // A successful load is reported as onAdLoaded, which the caller waits for before showAd
        // can find the video available.
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            Log.d(getTag(), "onRewardedVideoAdLoadSuccess ");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            Log.d(getTag(), "onRewardedVideoAdOpened ");
            if (adListener != null) {
                adListener.onAdShow();
            }
        }

        // The id given to onAdRewarded is the instance id, which equals the placement id passed to
        // loadAd.
        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            Log.d(getTag(), "onRewardedVideoAdRewarded ");
            if (adListener != null) {
                adListener.onAdRewarded(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            Log.d(getTag(), "onRewardedVideoAdShowFailed ");
            if (adListener != null) {
                adListener.onAdShowFailed(instanceId);
            }
        }
    };

    /**
     * ironSource calls one rewarded video listener for all instances. This one hands each call to the
     * listener of the controller that last loaded the instance.
     */
    private static final Map<String, ISDemandOnlyRewardedVideoListener> listeners =
            Collections.synchronizedMap(new HashMap<>());
    /**
     * Forwards each callback to the listener stored under its instance id, so only ids registered
     * by loadAd are expected to arrive here.
     */
    private static final ISDemandOnlyRewardedVideoListener router = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            listeners.get(instanceId).onRewardedVideoAdClicked(instanceId);
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            listeners.get(instanceId).onRewardedVideoAdClosed(instanceId);
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            listeners.get(instanceId).onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            listeners.get(instanceId).onRewardedVideoAdLoadSuccess(instanceId);
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            listeners.get(instanceId).onRewardedVideoAdOpened(instanceId);
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            listeners.get(instanceId).onRewardedVideoAdRewarded(instanceId);
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            listeners.get(instanceId).onRewardedVideoAdShowFailed(instanceId, ironSourceError);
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
        // The placement id is both the ironSource instance id and the map key, so loading the same
        // id from a second controller redirects all later callbacks for it to that controller.
        placementId = bid.getPlacementId();
        // The listener is registered before the load call so that callbacks of this load reach
        // this controller, even when another instance loads meanwhile.
        listeners.put(placementId, listener);
        // The same static router is set on each load, so repeated calls leave the dispatch
        // unchanged.
        IronSource.setISDemandOnlyRewardedVideoListener(router);
        // The bid payload is passed to ironSource as the ad markup for this instance.
        IronSource.loadISDemandOnlyRewardedVideoWithAdm(placementId, bid.getPayload());
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        if (!TextUtils.isEmpty(placementId)) {
            // The video is shown only when the SDK reports it available; otherwise the call
            // returns without any listener callback.
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(placementId)) {
                IronSource.showISDemandOnlyRewardedVideo(placementId);
            }
        }
    }

    @Override
    public void attachContainer(ViewGroup view) {

    }

    /**
     * The listener stays in the static map after destroy until a later load reuses the same
     * placement id.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        // Can be set before or after loadAd, since every callback reads this field at the moment
        // it fires.
        this.adListener = adListener;
    }
}
