package com.almetix.plugin;

/**
 * The type a plugin hands to ShareWrapper; the wrapper sends only its class name to native code.
 */
public interface InterfaceShare {
}
