/*
 * Lets a caller load an ad from a bid, show it, and receive its events through one listener.
 */
package bidding.controller;

import android.view.ViewGroup;

public interface AdController {
    void loadAd(com.facebook.biddingkit.gen.Bid bid);

    void showAd();

    void attachContainer(ViewGroup viewGroup);

    void destroy();

    void setAdListener(AdListener2 listener);
}
