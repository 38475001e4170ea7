package com.almetix.plugin;

/**
 * Integer codes passed to the native result callback as its second argument.
 */
public class IAPWrapper {
    public static final int PAYRESULT_SUCCESS = 0; // No error. Purchase successful.
    public static final int PAYRESULT_FAIL = 1; // Error.
    public static final int PAYRESULT_CANCEL = 2; // User cancelled.
    public static final int PAYRESULT_TIMEOUT = 3; // Timeout.

    public static native void nativeOnPayResult(String obj, int desc, String extraInfo);

    /*
     * The native callback is called on the GL thread.
     */
    public static void onPayResult(final InterfaceIAP obj, final int errorCode, final String errorMsg) {
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The runtime class name goes to native code with dots turned into slashes, e.g.
                // "a.b.Pay" becomes "a/b/Pay".
                nativeOnPayResult(obj.getClass().getName().replace('.', '/'), errorCode, errorMsg);
            }
        });
    }
}
