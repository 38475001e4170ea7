/*
 * Stand-in for ControllerActivity's native method in the game's native library.
 */
package com.almetix.stubs;

import com.almetix.candydream.ControllerActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(ControllerActivity.class)
public class ShadowControllerActivity extends ShadowActivity {
    @Implementation
    protected static void nativeCallOnApplicatinStart() {
        NativeLibrary.record("nativeCallOnApplicatinStart");
    }
}
