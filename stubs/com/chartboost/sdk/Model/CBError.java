package com.chartboost.sdk.Model;

/**
 * Stand-in for Chartboost's errors (the SDK is not served).
 */
public class CBError {
    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
