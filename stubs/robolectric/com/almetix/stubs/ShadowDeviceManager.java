/*
 * Stand-in for DeviceManager's native method in the game's native library.
 */
package com.almetix.stubs;

import com.almetix.client.jni.DeviceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DeviceManager.class)
public class ShadowDeviceManager {
    @Implementation
    protected static void nativeCallAction(String keyNativeCall, String jsonStringResponse) {
        NativeLibrary.record("nativeCallAction", keyNativeCall, jsonStringResponse);
    }
}
