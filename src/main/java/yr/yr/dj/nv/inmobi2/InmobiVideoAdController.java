/*
 * Controls the InMobi video slot, served by the same InMobiInterstitial type that the interstitial
 * controller uses. loadAd extracts it from the bid response and starts its preload on the UI
 * thread, and showAd shows it once the SDK reports it ready. Apart from onAdRequest, this class
 * sends nothing to the listener, and it handles no container or teardown.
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

public class InmobiVideoAdController implements AdController
{
    private Context context;
    /**
     * Holds an InMobiInterstitial even for video, because the response's ad object is matched
     * against that type.
     */
    InMobiInterstitial interstitial;
    private final static String TAG =  "DAU-" + "Bidding-InmobiVideoAdController";
    private AdListener2 listener;

    public InmobiVideoAdController(Context context)
    {
        this.context = context;
    }

    @Override
    public void loadAd(com.facebook.biddingkit.gen.Bid bidResponse)
    {
        Log.d(TAG, " loadAd ");
        // Cleared first, so a response without an InMobiInterstitial leaves nothing to preload or
        // show.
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
                    // Preloading runs on the UI thread, and its outcome is not passed on to the
                    // listener here.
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

                // When the ad is absent or not ready, showAd quietly does nothing.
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
