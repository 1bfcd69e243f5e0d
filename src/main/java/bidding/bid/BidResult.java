package bidding.bid;

import com.facebook.biddingkit.gen.Bid;

/**
 * A won bid: its placement, its payload and the ad its network has ready for it.
 */
public class BidResult implements Bid {
    private final String placementId;
    private final String payload;
    private final Object ad;

    public BidResult(String placementId, String payload, Object ad) {
        this.placementId = placementId;
        this.payload = payload;
        this.ad = ad;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public Object getAd() {
        return ad;
    }
}
