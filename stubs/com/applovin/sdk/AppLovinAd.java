package com.applovin.sdk;

/**
 * Stand-in for a loaded AppLovin ad (the SDK is not served).
 */
public class AppLovinAd {
}
