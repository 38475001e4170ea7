/*
 * Stand-in for UserWrapper's native method in the game's native library.
 */
package com.almetix.stubs;

import com.almetix.plugin.UserWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UserWrapper.class)
public class ShadowUserWrapper {
    @Implementation
    protected static void nativeOnActionResult(String classObj, int ret, String msg) {
        NativeLibrary.record("nativeOnActionResult", classObj, ret, msg);
    }
}
