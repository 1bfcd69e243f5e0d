package com.facebook.ads;

/**
 * Stand-in for Audience Network's rewarded video callbacks (the SDK is not served).
 */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
