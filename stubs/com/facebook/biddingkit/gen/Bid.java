package com.facebook.biddingkit.gen;

/**
 * Stand-in for Facebook Bidding Kit's bid (the kit is not served): the winning bid that an ad
 * controller loads.
 */
public interface Bid {
    String getPayload();

    String getPlacementId();
}
