package bidding.platform.bidder.inmobi;

import android.view.View;

import bidding.platform.bidder.hybid.HybidBidResponse;

/**
 * A winning InMobi bid: its ad, and for a banner the layout holding it, which the controller adds
 * to its container.
 */
public class BidAdResponse extends HybidBidResponse {
    private final View view;

    public BidAdResponse(String payload, String placementId, Object ad, View view) {
        super(payload, placementId, ad);
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
