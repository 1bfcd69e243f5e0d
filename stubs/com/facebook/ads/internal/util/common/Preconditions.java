package com.facebook.ads.internal.util.common;

/**
 * Stand-in for Facebook Audience Network's argument checks (the SDK is not served).
 */
public class Preconditions {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
