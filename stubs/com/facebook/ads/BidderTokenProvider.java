package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Facebook Audience Network's bidder token (the SDK is not served): one token for the
 * app, made on first use.
 */
public class BidderTokenProvider {
    private static String token;

    public static synchronized String getBidderToken(Context context) {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
