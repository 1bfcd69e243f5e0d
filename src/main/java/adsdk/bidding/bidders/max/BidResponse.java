package adsdk.bidding.bidders.max;

import bidding.bid.BidResult;

/**
 * A won MAX bid with its ready ad; for a banner also the height, in pixels, to lay it out with.
 */
public class BidResponse extends BidResult {
    private final int bannerHeight;

    public BidResponse(String placementId, String payload, Object ad, int bannerHeight) {
        super(placementId, payload, ad);
        this.bannerHeight = bannerHeight;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }
}
