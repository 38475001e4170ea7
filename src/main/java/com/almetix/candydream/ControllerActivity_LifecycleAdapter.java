package com.almetix.candydream;

import androidx.lifecycle.e_2;
import androidx.lifecycle.g_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.q_2;

/**
 * Forwards only ON_START to onApplicationStart. Passes with onAny set are ignored. When a logger
 * is given, the call runs only if logger.a returns true for the method name.
 */
public class ControllerActivity_LifecycleAdapter implements e_2 {
    public final ControllerActivity mReceiver;

    public ControllerActivity_LifecycleAdapter(ControllerActivity receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(k_2 owner, g_2.b_2 event, boolean onAny, q_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == g_2.b_2.ON_START) {
            if (!hasLogger || logger.a("onApplicationStart")) {
                mReceiver.onApplicationStart();
                return;
            }
        }
    }
}
