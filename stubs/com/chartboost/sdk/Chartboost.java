package com.chartboost.sdk;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Chartboost's static ad API (the SDK is not served): a payload cached for a location
 * is there until it is shown; an empty location or payload caches nothing.
 */
public class Chartboost {
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    public static void cacheInterstitial(String location, String payload) {
        cache(interstitials, location, payload);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        interstitials.remove(location);
    }

    public static void cacheRewardedVideo(String location, String payload) {
        cache(rewardedVideos, location, payload);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        rewardedVideos.remove(location);
    }

    private static void cache(Set<String> cached, String location, String payload) {
        if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(payload)) {
            cached.add(location);
        }
    }
}
