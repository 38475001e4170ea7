/*
 * Test helper that boots the launcher activity under Robolectric and reads NativeLibrary.calls.
 * Each entry there is a call name followed by its arguments as strings. sent parses the JSON
 * payloads of nativeCallAction for one key, and calls returns the arguments of any named call.
 * idle drains the main looper so that posted callbacks run before a test asserts.
 */
package com.almetix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.almetix.candydream.ControllerActivity;
import com.almetix.stubs.NativeLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as Android does and reads what reached its native code. */
public final class Game {
    private Game() {
    }

    /** The manifest's launcher activity, taken through create, start and resume. */
    public static ActivityController<ControllerActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails fast if the manifest's launcher is some other activity, so tests cannot pass
        // against the wrong entry point.
        if (!ControllerActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("launcher activity is " + intent.getComponent());
        }
        return Robolectric.buildActivity(ControllerActivity.class, intent).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON that native code got under the key, in order. */
    public static List<JSONObject> sent(String key) throws JSONException {
        List<JSONObject> sent = new ArrayList<>();
        for (List<String> call : NativeLibrary.calls) {
            // A nativeCallAction entry is name, key, JSON. If the third item is not valid JSON,
            // the JSONException reaches the test.
            if (call.get(0).equals("nativeCallAction") && call.get(1).equals(key)) {
                sent.add(new JSONObject(call.get(2)));
            }
        }
        return sent;
    }

    /** The native calls of that name, each as its arguments. */
    public static List<List<String>> calls(String name) {
        List<List<String>> calls = new ArrayList<>();
        for (List<String> call : NativeLibrary.calls) {
            if (call.get(0).equals(name)) {
                // subList is a view backed by the recorded call, not a copy.
                calls.add(call.subList(1, call.size()));
            }
        }
        return calls;
    }
}
