/*
 * Callbacks an ad controller raises over an ad's life: request, load result, show, click, close,
 * reward and bid events.
 */
package bidding.controller;

public interface AdListener2 {
    void onAdRequest();

    void onAdLoaded();

    void onAdLoadFailed();

    void onAdShow();

    void onAdShowFailed(String adId);

    void onAdClick();

    void onAdCompleted();

    void onAdClosed();

    void onAdRewarded(String adId);

    void onAdBidAuction();

    void onAdBidPrice(int price);
}
