/*
 * Stand-in for IAPWrapper's native method in the game's native library.
 */
package com.almetix.stubs;

import com.almetix.plugin.IAPWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPWrapper.class)
public class ShadowIAPWrapper {
    @Implementation
    protected static void nativeOnPayResult(String obj, int desc, String extraInfo) {
        NativeLibrary.record("nativeOnPayResult", obj, desc, extraInfo);
    }
}
