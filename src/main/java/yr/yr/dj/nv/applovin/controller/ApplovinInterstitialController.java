/*
 * Loads and shows one AppLovin interstitial from a bid. loadAd passes the bid payload to the
 * AppLovin ad service with this object as the load listener; adReceived keeps the returned ad, and
 * failedToReceiveAd reports the failure. showAd then renders the kept ad in a new dialog and
 * forwards its click and display callbacks to the AdListener2 set through setAdListener. Every
 * forward is skipped while no listener is set.
 */
package yr.yr.dj.nv.applovin.controller;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import bidding.controller.AdController;
import bidding.controller.AdListener2;

public class ApplovinInterstitialController implements AdController, AppLovinAdLoadListener {
    private static String logTag = "DAU-Bidding-ApplInterstController";

    private Context context;
    private AdListener2 listener;

    public ApplovinInterstitialController(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bid) {
        Log.d(logTag, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }

        // Dropping the previous ad first means showAd does nothing until the new load succeeds,
        // rather than showing the older ad.
        if (loadedAd != null) {
            loadedAd = null;
        }

        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        String payload = bid.getPayload();
        // The payload is used as an AppLovin ad token; the result arrives later through adReceived
        // or failedToReceiveAd.
        sdk.getAdService().loadNextAdForAdToken(payload, this);
    }

    /**
     * Set only by adReceived, and cleared by loadAd and after each show, so this controller
     * renders each loaded ad at most once.
     */
    @Nullable
    AppLovinAd loadedAd;


    @Override
    public void attachContainer(ViewGroup viewContainer) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Log.d(logTag, " adReceived ");
        loadedAd = appLovinAd;
        if(listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Log.d(logTag, " failed to load: " + errorCode);
        if(listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAd ");

        // With no ad loaded, as before any load succeeds or after a failed one, the call is
        // silently ignored.
        if(loadedAd != null) {
            AppLovinInterstitialAdDialog interstitialAd =
                    AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);

            interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    Log.d(logTag, " adClicked ");
                    if(listener != null) {
                        listener.onAdClick();
                    }
                }
            });

            interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    Log.d(logTag, " adDisplayed ");
                    if(listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    Log.d(logTag, " adHidden ");
                    if(listener != null) {
                        listener.onAdClosed();
                    }
                }
            });

            interstitialAd.showAndRender(loadedAd);
            loadedAd = null;
        }
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
    }
}
