/*
 * Stand-in for the game's native library, which has no build for the JVM. The Shadow* classes
 * beside this one take the place of the project's native methods; each call is recorded here, as
 * its name and arguments, and printed, so a run shows what reached native code.
 */
package com.almetix.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeLibrary {
    public static final List<List<String>> calls = new ArrayList<>();

    static void record(String name, Object... args) {
        List<String> call = new ArrayList<>();
        call.add(name);
        for (Object arg : args) {
            call.add(String.valueOf(arg));
        }
        calls.add(call);
        System.out.println("native " + name + Arrays.toString(args));
    }
}
