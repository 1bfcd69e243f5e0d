package com.tapjoy;

/**
 * Stand-in for Tapjoy's purchase or reward request (the SDK is not served).
 */
public interface TJActionRequest {
}
