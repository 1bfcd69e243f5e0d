package com.chartboost.sdk;

/**
 * Stand-in for Chartboost's ad events and errors (the SDK is not served).
 */
public class Events {
    public static class ChartboostCacheEvent {
    }

    public static class ChartboostCacheError {
        public final Code code;

        public ChartboostCacheError(Code code) {
            this.code = code;
        }

        public enum Code {
            NO_AD
        }
    }

    public static class ChartboostClickEvent {
    }

    public static class ChartboostClickError {
    }

    public static class ChartboostShowEvent {
    }

    public static class ChartboostShowError {
    }
}
