package com.almetix.plugin;

/**
 * The type a plugin hands to UserWrapper; the wrapper sends only its class name to native code.
 */
public interface InterfaceUser {
}
