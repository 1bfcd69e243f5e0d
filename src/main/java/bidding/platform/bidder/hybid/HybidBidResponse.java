package bidding.platform.bidder.hybid;

/**
 * A winning HyBid bid: its payload and placement id, and the ad the bidder made for it, which the
 * controller shows.
 */
public class HybidBidResponse implements com.facebook.biddingkit.gen.nv {
    private final String payload;
    private final String placementId;
    private final Object ad;

    public HybidBidResponse(String payload, String placementId, Object ad) {
        this.payload = payload;
        this.placementId = placementId;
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
