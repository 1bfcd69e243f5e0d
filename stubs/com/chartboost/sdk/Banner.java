package com.chartboost.sdk;

/**
 * Stand-in for Chartboost's banner sizes (the SDK is not served).
 */
public class Banner {
    public enum BannerSize {
        STANDARD
    }
}
