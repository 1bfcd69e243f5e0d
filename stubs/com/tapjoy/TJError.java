package com.tapjoy;

/**
 * Stand-in for Tapjoy's request error (the SDK is not served).
 */
public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
