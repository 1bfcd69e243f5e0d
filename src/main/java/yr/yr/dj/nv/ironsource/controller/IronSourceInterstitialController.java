/*
 * Loads and shows one ironSource demand-only interstitial per controller from a bid's placement id
 * and payload, and turns the SDK's callbacks into AdListener2 events. Because the SDK holds a
 * single interstitial listener, each load installs a static router that forwards every callback,
 * by instance id, to the per-controller listener stored in a shared static map. loadAd must come
 * before showAd, since showAd acts only on a placement that is set and ready.
 */
package yr.yr.dj.nv.ironsource.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class IronSourceInterstitialController implements AdController {
    private static String TAG = "DAU-Bidding-IronSourceInterstController";

    private AdListener2 adListener;
    private String placementId;

    /**
     * Per-controller listener reached through the router; each callback does nothing while no
     * AdListener2 is set, and only show failures pass the instance id on.
     */
    ISDemandOnlyInterstitialListener listener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            Log.d(getTag(), "onInterstitialAdReady ");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            Log.d(getTag(), "onInterstitialAdLoadFailed ");
            if (adListener != null) {
                adListener.onAdLoadFailed();
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            Log.d(getTag(), "onInterstitialAdShowFailed ");
            if (adListener != null) {
                adListener.onAdShowFailed(instanceId);
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            Log.d(getTag(), "onInterstitialAdClicked ");
            if (adListener != null) {
                adListener.onAdClick();
            }
        }

        // ironSource's opened event is what reports the ad as shown.
        @Override
        public void onInterstitialAdOpened(String instanceId) {
            Log.d(getTag(), "onInterstitialAdOpened ");
            if (adListener != null) {
                adListener.onAdShow();
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            Log.d(getTag(), "onInterstitialAdClosed ");
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    };

    /**
     * ironSource calls one interstitial listener for all instances. This one hands each call to the
     * listener of the controller that last loaded the instance.
     */
    private static final Map<String, ISDemandOnlyInterstitialListener> listeners =
            Collections.synchronizedMap(new HashMap<>());
    /**
     * Each callback is forwarded to the listener stored under its instance id, so only ids
     * registered by loadAd are expected here.
     */
    private static final ISDemandOnlyInterstitialListener router = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            listeners.get(instanceId).onInterstitialAdReady(instanceId);
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            listeners.get(instanceId).onInterstitialAdLoadFailed(instanceId, ironSourceError);
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            listeners.get(instanceId).onInterstitialAdShowFailed(instanceId, ironSourceError);
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            listeners.get(instanceId).onInterstitialAdClicked(instanceId);
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            listeners.get(instanceId).onInterstitialAdOpened(instanceId);
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            listeners.get(instanceId).onInterstitialAdClosed(instanceId);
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
        // The placement id serves both as the ironSource instance id and as the map key, so a
        // later load with the same id takes the entry over from an earlier controller.
        placementId = bid.getPlacementId();
        // The listener is registered before the load call so that callbacks of this load reach
        // this controller, even when another instance loads meanwhile.
        listeners.put(placementId, listener);
        // The same static router is set on every load, so repeated calls leave the dispatch
        // unchanged.
        IronSource.setISDemandOnlyInterstitialListener(router);
        // The bid payload is handed to ironSource as the ad markup for this instance.
        IronSource.loadISDemandOnlyInterstitialWithAdm(placementId, bid.getPayload());
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        // Nothing happens when loadAd has not run or the ad is not ready yet, and no listener
        // callback reports that case.
        if (!TextUtils.isEmpty(placementId)) {
            if (IronSource.isISDemandOnlyInterstitialReady(placementId)) {
                IronSource.showISDemandOnlyInterstitial(placementId);
            }
        }
    }

    @Override
    public void attachContainer(ViewGroup view) {

    }

    /**
     * The map entry for this placement stays after destroy and is replaced only by a later load of
     * the same id.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        // May be set before or after loadAd, because the callbacks read this field when they
        // arrive.
        this.adListener = adListener;
    }
}
