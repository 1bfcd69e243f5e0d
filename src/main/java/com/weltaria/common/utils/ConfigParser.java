package com.weltaria.common.utils;

public class ConfigParser {
    /**
     * The number a config value holds, or defValue when it holds none.
     */
    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
