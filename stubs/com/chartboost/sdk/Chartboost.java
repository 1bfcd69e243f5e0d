package com.chartboost.sdk;

import android.text.TextUtils;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Chartboost's static ad API (the SDK is not served): a payload cached for a location
 * is there until it is shown; an empty location or payload caches nothing. The delegate hears of
 * each cache, and of each show: displayed, then (rewarded) completed, then closed.
 */
public class Chartboost {
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location, String payload) {
        if (cache(interstitials, location, payload)) {
            delegate.didCacheInterstitial(location);
        } else {
            delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
        }
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            delegate.didDisplayInterstitial(location);
            delegate.didCloseInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location, String payload) {
        if (cache(rewardedVideos, location, payload)) {
            delegate.didCacheRewardedVideo(location);
        } else {
            delegate.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND);
        }
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location)) {
            delegate.didDisplayRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didCloseRewardedVideo(location);
        }
    }

    private static boolean cache(Set<String> cached, String location, String payload) {
        if (TextUtils.isEmpty(location) || TextUtils.isEmpty(payload)) {
            return false;
        }
        cached.add(location);
        return true;
    }
}
