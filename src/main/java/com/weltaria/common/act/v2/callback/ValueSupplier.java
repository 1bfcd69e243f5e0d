/*
 * Zero-argument supplier that delegates use to run a host's deferred handling and return its
 * result.
 */
package com.weltaria.common.act.v2.callback;

public interface ValueSupplier<T> {
    T get();
}
