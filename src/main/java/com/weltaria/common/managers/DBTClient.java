package com.weltaria.common.managers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the SDK's managers: one instance of each, made on first request.
 */
public class DBTClient {
    private static final Map<Class<?>, Object> managers = new ConcurrentHashMap<>();

    public static <T> T getManager(Class<T> type) {
        return type.cast(managers.computeIfAbsent(type, DBTClient::create));
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No manager " + type.getName(), e);
        }
    }
}
