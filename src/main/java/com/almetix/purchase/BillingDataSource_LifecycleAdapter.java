/*
 * Dispatches lifecycle events to a BillingDataSource. callMethods ignores calls made for ON_ANY
 * observers, and on ON_RESUME it invokes resume() on the held receiver. Every other event does
 * nothing.
 */
package com.almetix.purchase;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BillingDataSource_LifecycleAdapter implements GeneratedAdapter {

    public final BillingDataSource mReceiver;

    public BillingDataSource_LifecycleAdapter(BillingDataSource receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass ends here, so resume() is reached only on the event-specific pass and
        // runs at most once per resume.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger present, resume() runs only when logger.approveCall("resume", 1) returns true.
            if (!hasLogger || logger.approveCall("resume", 1)) {
                mReceiver.resume();
            }
            return;
        }
    }
}
