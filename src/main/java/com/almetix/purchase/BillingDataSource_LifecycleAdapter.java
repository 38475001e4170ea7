package com.almetix.purchase;

import androidx.lifecycle.e_2;
import androidx.lifecycle.g_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.q_2;

public class BillingDataSource_LifecycleAdapter implements e_2 {

    public final BillingDataSource mReceiver;

    public BillingDataSource_LifecycleAdapter(BillingDataSource receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(k_2 owner, g_2.b_2 event,
            boolean onAny, q_2 logger) {
        boolean hasLogger = logger != null;
        // The any-event pass has no handlers here, so it returns immediately.
        if (onAny) {
            return;
        }
        if (event == g_2.b_2.ON_RESUME) {
            // With a logger present, resume() runs only when logger.a("resume") returns true.
            if (!hasLogger || logger.a("resume")) {
                mReceiver.resume();
            }
            return;
        }
    }
}
