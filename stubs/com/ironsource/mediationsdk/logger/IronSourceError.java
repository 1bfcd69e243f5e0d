package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for ironSource's error (the SDK is not served): what went wrong.
 */
public class IronSourceError {
    public final String message;

    public IronSourceError(String message) {
        this.message = message;
    }
}
