package com.almetix.candydream;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards only ON_START to onApplicationStart. Passes with onAny set are ignored. When a logger
 * is given, the call runs only if logger.approveCall returns true for the method name.
 */
public class ControllerActivity_LifecycleAdapter implements GeneratedAdapter {
    public final ControllerActivity mReceiver;

    public ControllerActivity_LifecycleAdapter(ControllerActivity receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onApplicationStart", 1)) {
                mReceiver.onApplicationStart();
                return;
            }
        }
    }
}
