/*
 * Controls an InMobi interstitial taken from a bid response. loadAd extracts the
 * InMobiInterstitial and starts its preload on the UI thread, and showAd shows it there once the
 * SDK reports it ready. The listener gets only onAdRequest from this class, and no container or
 * teardown is handled here.
 */
package yr.yr.dj.nv.inmobi2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.inmobi.ads.InMobiInterstitial;

import bidding.controller.AdController;
import bidding.controller.AdListener2;
import bidding.platform.bidder.inmobi.BidAdResponse;

public class InmobiInterstitialAdController implements AdController
{
    private Context context;
    /**
     * Set only by loadAd, and only when the response really held an InMobiInterstitial.
     */
    InMobiInterstitial interstitial;

    private final static String TAG =  "DAU-" + "Bidding-InmobiInterstitialAdController";
    private AdListener2 listener;

    public InmobiInterstitialAdController(Context context)
    {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse)
    {
        Log.d(TAG, " loadAd ");
        // Reset first, so a response with another object type leaves nothing to preload or show.
        interstitial = null;
        if (listener != null) {
            listener.onAdRequest();
        }

        BidAdResponse response = (BidAdResponse) bidResponse;

        Object o = response.getAd();
        if (o instanceof InMobiInterstitial) {
            interstitial = (InMobiInterstitial) o;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    // The preload result is not relayed to the listener from this class.
                    interstitial.getPreloadManager().load();
                }
            }
        });
    }

    @Override
    public void attachContainer(ViewGroup viewGroup)
    {
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void showAd()
    {
        Log.d(TAG, " showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is missing or not yet ready when showAd runs, the call does nothing.
                if(interstitial != null) {
                    if (interstitial.isReady()) {
                        interstitial.show();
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
