/*
 * Hands out the Play Store stand-in, StoreBillingClient, in place of the real library's client,
 * which has no store service to bind to here.
 */
package com.almetix.stubs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(BillingClient.Builder.class)
public class ShadowBillingClientBuilder {
    @RealObject
    private BillingClient.Builder realBuilder;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return realBuilder;
    }

    /**
     * Skips the library's checks: no listener or pending-purchase support still builds.
     */
    @Implementation
    protected BillingClient build() {
        return new StoreBillingClient(listener);
    }
}
