package com.facebook.biddingkit.gen;

/**
 * Stand-in for Facebook Bidding Kit's ad formats (the kit is not served).
 */
public enum TapjoyAdFormat {
    INTERSTITIAL, REWARDED_VIDEO
}
