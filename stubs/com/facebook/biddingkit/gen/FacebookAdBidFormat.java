package com.facebook.biddingkit.gen;

/**
 * Stand-in for Facebook Bidding Kit's ad formats (the kit is not served).
 */
public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50, INTERSTITIAL, REWARDED_VIDEO
}
