/*
 * Reports a share outcome from a Java share plugin to native code: onShareResult posts a task to
 * the GL thread through PluginWrapper.runOnGLThread, and that task calls nativeOnShareResult with
 * the plugin's class name, the result code and the message.
 */
package com.almetix.plugin;

public class ShareWrapper {

    public static final int SHARERESULT_SUCCESS = 0; // Sharing successful.
    public static final int SHARERESULT_FAIL = 1; // Sharing failed.
    public static final int SHARERESULT_CANCEL = 2; // User cancelled.
    public static final int SHARERESULT_TIMEOUT = 3; // Sharing timeout.

    public static native void nativeOnShareResult(final String inClassObj, final int errorCode, final String errorMsg);

    public static void onShareResult(final InterfaceShare obj, final int errorCode, final String errorMsg) {
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Dots become slashes, so com.x.Foo is passed as com/x/Foo, the JNI class-name
                // form.
                nativeOnShareResult(obj.getClass().getName().replace('.', '/'), errorCode, errorMsg);
            }
        });
    }
}
