package bidding.platform.bidder.hybid;

import bidding.bid.BidResult;

/**
 * A winning HyBid bid: its payload and placement id, and the ad the bidder made for it, which the
 * controller shows.
 */
public class HybidBidResponse extends BidResult {
    public HybidBidResponse(String payload, String placementId, Object ad) {
        super(placementId, payload, ad);
    }
}
