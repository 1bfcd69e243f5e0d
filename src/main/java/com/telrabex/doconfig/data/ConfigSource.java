package com.telrabex.doconfig.data;

/**
 * A config handed to the config dialogs.
 */
public interface ConfigSource {
}
