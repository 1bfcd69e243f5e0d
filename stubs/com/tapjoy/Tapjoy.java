package com.tapjoy;

/**
 * Stand-in for Tapjoy's entry point (the SDK is not served): hands out placements.
 */
public class Tapjoy {
    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
