package com.inmobi.ads;

/**
 * Stand-in for InMobi's preload manager (the SDK is not served): loads the ad it belongs to.
 */
public interface PreloadManager {
    void load();
}
