/*
 * Stand-in for the Play Store's billing service, which is not rebuilt here. It answers with the
 * real library's own objects: the connection succeeds, every SKU asked about has details, and a
 * purchase flow ends unpaid (USER_CANCELED) unless a test's own call sets the store to pay.
 */
package com.almetix.stubs;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBillingClient extends BillingClient {
    private static boolean sPays;
    private static int sPurchaseCount;
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();
    /** The SKUs whose purchases were consumed, in order. */
    public static final List<String> consumedSkus = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    StoreBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** The store as a new process finds it: unpaid, nothing owned. */
    static void reset() {
        sPays = false;
        sPurchaseCount = 0;
        sOwned.clear();
        consumedSkus.clear();
    }

    /** For a test's own call only. */
    public static void setPays(boolean pays) {
        sPays = pays;
    }

    /** For a test's own call only: the account owns an unfinished purchase of the SKU. */
    public static Purchase own(String sku) {
        Purchase purchase = purchase(sku, "token-" + ++sPurchaseCount, false);
        sOwned.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    private static Purchase purchase(String sku, String token, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject().put("productId", sku).put("purchaseToken", token)
                    .put("purchaseState", 0).put("acknowledged", acknowledged);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // Answers at once on the caller's thread; the library reports setup later, on the main
        // thread, after binding the store service.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public int getConnectionState() {
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                // Every SKU gets details with a fixed price and the SKU as title; the store leaves
                // out unknown SKUs.
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                        .put("title", sku).put("price", "$0.99").put("description", sku).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
    }

    /** The flow's outcome goes to the listener, as the store's purchase screen would send it. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!sPays) {
            // The outcome arrives before this returns, where the library shows the store's screen
            // and reports later.
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        } else {
            // The library's only reader of the flow's SkuDetails bears an obfuscated name.
            Purchase bought = own(params.zzj().get(0).getSku());
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(bought));
        }
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        // Returns every owned purchase whatever the type asked, where the library lists only that
        // type.
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(sOwned.values()));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = sOwned.remove(params.getPurchaseToken());
        if (purchase != null) {
            consumedSkus.addAll(purchase.getSkus());
        }
        responseListener.onConsumeResponse(result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                params.getPurchaseToken());
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = sOwned.get(params.getPurchaseToken());
        if (purchase != null) {
            sOwned.put(params.getPurchaseToken(), purchase(purchase.getSkus().get(0), params.getPurchaseToken(), true));
        }
        responseListener.onAcknowledgePurchaseResponse(result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Throws where the library answers; a caller reaching any of these four methods fails
        // here.
        throw new UnsupportedOperationException();
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        throw new UnsupportedOperationException();
    }
}
