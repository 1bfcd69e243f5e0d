/*
 * Receives both bidder tokens together; a token that was not requested arrives as an empty string.
 */
package bidding.controller;

public interface BidTokenListener {
    void onBidTokenReady(String appLovinToken, String facebookToken);
}
