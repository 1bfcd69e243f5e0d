package com.ironsource.mediationsdk;

import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ironSource's demand-only API (the SDK is not served): an instance loaded with its
 * ad markup is ready unless the id or markup is empty, until it is shown.
 */
public class IronSource {
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewardedVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Calls back before returning, unlike ironSource, which loads the markup in the background and
     * reports later; the rewarded load does likewise.
     */
    public static void loadISDemandOnlyInterstitialWithAdm(String instanceId, String adm) {
        if (TextUtils.isEmpty(instanceId) || TextUtils.isEmpty(adm)) {
            interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError("empty instance or markup"));
        } else {
            readyInterstitials.add(instanceId);
            interstitialListener.onInterstitialAdReady(instanceId);
        }
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /**
     * Opens and closes at once here, unlike ironSource, where closed follows the user dismissing
     * the full-screen ad; the rewarded show does likewise.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (!readyInterstitials.remove(instanceId)) {
            interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError("not ready"));
            return;
        }
        interstitialListener.onInterstitialAdOpened(instanceId);
        interstitialListener.onInterstitialAdClosed(instanceId);
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(String instanceId, String adm) {
        if (TextUtils.isEmpty(instanceId) || TextUtils.isEmpty(adm)) {
            rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError("empty instance or markup"));
        } else {
            readyRewardedVideos.add(instanceId);
            rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        }
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (!readyRewardedVideos.remove(instanceId)) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError("not available"));
            return;
        }
        rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
        rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
        rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
    }
}
