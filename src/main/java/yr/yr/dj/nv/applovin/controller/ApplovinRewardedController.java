/*
 * Loads and shows one AppLovin rewarded video from a bid. The controller is its own AppLovin
 * listener for loading, reward, video playback, display and click events. loadAd starts a load of
 * the bid payload, adReceived keeps the ad, and showAd plays it, passing this object for all four
 * show-time listeners. Only load, display, hide and click events are forwarded to the AdListener2;
 * the reward and playback callbacks only log.
 */
package yr.yr.dj.nv.applovin.controller;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class ApplovinRewardedController implements
        AdController,
        AppLovinAdLoadListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener,
        AppLovinAdDisplayListener, AppLovinAdClickListener {
    private static String logTag = "DAU-Bidding-ApplRVideoController";

    private Context context;
    /**
     * Null until adReceived. loadAd clears it before each new request and showAd clears it after
     * each show, so this controller never replays a stale or already shown ad.
     */
    @Nullable AppLovinAd loadedAd;

    private AdListener2 listener;

    public ApplovinRewardedController(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        Log.d(logTag, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }

        if (loadedAd != null) {
            loadedAd = null;
        }

        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        String payload = bid.getPayload();
        // The result comes back asynchronously through adReceived or failedToReceiveAd on this
        // object.
        sdk.getAdService().loadNextAdForAdToken(payload, this);
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.d(logTag, " adClicked ");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        Log.d(logTag, " adDisplayed ");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        Log.d(logTag, " adHidden ");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void attachContainer(ViewGroup viewContainer) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        loadedAd = appLovinAd;
        Log.d(logTag, " adReceived ");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The failure is logged at error level, and the error code is not passed on to the
        // listener.
        Log.e(logTag, " failed to load: " + errorCode);
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAd ");
        // Without a loaded ad the call does nothing, and no listener event fires.
        if (loadedAd != null) {
            AppLovinIncentivizedInterstitial incVideoAd = AppLovinIncentivizedInterstitial.create(context);
            // The four this arguments register this object for the reward, playback, display and
            // click callbacks, which is how adDisplayed, adHidden and adClicked above get called.
            incVideoAd.show(loadedAd, context, this, this, this, this);
            loadedAd = null;
        }
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
        Log.d(logTag, " userOverQuota ");
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
        Log.d(logTag, " userRewardRejected ");
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        Log.d(logTag, " userRewardVerified ");
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        Log.d(logTag, " validationRequestFailed ");
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        Log.d(logTag, " videoPlaybackBegan ");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        Log.d(logTag, " videoPlaybackEnded ");
    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        listener = adListener;
    }
}
