package com.almetix.plugin;

/**
 * The type a plugin hands to IAPWrapper; the wrapper sends only its class name to native code.
 */
public interface InterfaceIAP {
}
