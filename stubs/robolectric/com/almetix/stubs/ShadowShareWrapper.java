/*
 * Stand-in for ShareWrapper's native method in the game's native library.
 */
package com.almetix.stubs;

import com.almetix.plugin.ShareWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ShareWrapper.class)
public class ShadowShareWrapper {
    @Implementation
    protected static void nativeOnShareResult(String inClassObj, int errorCode, String errorMsg) {
        NativeLibrary.record("nativeOnShareResult", inClassObj, errorCode, errorMsg);
    }
}
