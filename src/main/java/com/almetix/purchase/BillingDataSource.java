/*
 * Owns one BillingClient for the process and takes it from connection to a finished purchase.
 * Construction starts the connection. A successful setup queries the in-app and subscription SKU
 * lists and caches their details, which launchBillingFlow needs before it can start a purchase.
 * Outcomes come back through onPurchasesUpdated, or through the purchase query run on resume. Both
 * feed processPurchaseList, whose consume or acknowledge callbacks post the final code. Every
 * success or failure becomes one Integer on billingPurchaseResult, the only channel back to
 * callers.
 */
package com.almetix.purchase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects to Play Billing, keeps the details of the known SKUs, launches purchases and finishes
 * them: auto-consumed SKUs are consumed, the others acknowledged. Each outcome is posted to
 * getBillingPurchaseResult() as a billing response code.
 */
public class BillingDataSource implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener
{
    private static final String TAG = "BillingDataSource";

    /**
     * Set once by getInstance while holding the class lock and never cleared, so the first
     * caller's SKU lists stay for the whole process.
     */
    private static BillingDataSource sInstance;

    private final BillingClient billingClient;
    private final List<String> knownInappSKUs;
    private final List<String> knownSubscriptionSKUs;
    /**
     * Decides consume versus acknowledge: a purchase sharing any SKU with this list is consumed,
     * and any other purchase is only acknowledged, never consumed.
     */
    private final List<String> knownAutoConsumeSKUs;
    /**
     * Filled only by the asynchronous details queries, in-app and subscription SKUs alike, keyed
     * by SKU string. It stays empty until setup succeeds and a query returns.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
    /**
     * Values go through LiveData.setValue, which must run on the main thread, so every path that
     * posts here, launchBillingFlow included, carries that requirement.
     */
    private final SingleLiveEvent<Integer> billingPurchaseResult = new SingleLiveEvent<Integer>();

    public enum SkuState
    {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
    }

    private BillingDataSource(Context context, List<String> knownInappSKUs,
            List<String> knownSubscriptionSKUs, List<String> autoConsumeSKUs)
    {
        this.knownInappSKUs = knownInappSKUs;
        this.knownSubscriptionSKUs = knownSubscriptionSKUs;
        this.knownAutoConsumeSKUs = autoConsumeSKUs;
        // Takes the application context, so the client does not hold on to the Activity or Context
        // passed in.
        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection starts at once and reports to onBillingSetupFinished. Until that succeeds
        // and a details query returns, every launch reports ITEM_UNAVAILABLE.
        billingClient.startConnection(this);
    }

    /**
     * The one instance; the lists and key of later calls are not used.
     */
    public static synchronized BillingDataSource getInstance(Context context, String key,
            List<String> knownInappSKUs, List<String> knownSubscriptionSKUs, List<String> autoConsumeSKUs)
    {
        if (sInstance == null)
        {
            sInstance = new BillingDataSource(context, knownInappSKUs, knownSubscriptionSKUs, autoConsumeSKUs);
        }
        return sInstance;
    }

    /**
     * Only the acknowledged state counts. PURCHASED alone, PENDING and UNPURCHASED all give false.
     */
    public static Boolean isPurchased(SkuState skuState)
    {
        return skuState == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
    }

    public LiveData<Integer> getBillingPurchaseResult()
    {
        return billingPurchaseResult;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
        // Any other setup code leaves skuDetailsMap empty, and nothing here retries the connection
        // or the queries.
        if (billingResult.getResponseCode() == BillingResponseCode.OK)
        {
            querySkuDetails(SkuType.INAPP, knownInappSKUs);
            querySkuDetails(SkuType.SUBS, knownSubscriptionSKUs);
        }
    }

    @Override
    public void onBillingServiceDisconnected()
    {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails(String skuType, List<String> skus)
    {
        // An empty list sends no query, for example when no subscription SKUs are configured.
        if (skus.isEmpty())
        {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener()
        {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
            {
                // A failed query or a null list leaves earlier entries untouched, so details
                // already cached for other SKUs still work.
                if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null)
                {
                    for (SkuDetails skuDetails : skuDetailsList)
                    {
                        // A SKU returned twice, or by both queries, keeps the last details
                        // received.
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
            }
        });
    }

    /**
     * A SKU without details is reported as ITEM_UNAVAILABLE; the flow's outcome arrives in
     * onPurchasesUpdated.
     */
    public void launchBillingFlow(Activity activity, String sku)
    {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        // A SKU that was never configured, or whose details have not arrived yet, posts 4
        // (ITEM_UNAVAILABLE) and starts no flow; PurchaseTest expects this for ruby_pack.
        if (skuDetails == null)
        {
            Log.e(TAG, "SkuDetails not found for: " + sku);
            billingPurchaseResult.setValue(BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        // An OK launch posts nothing yet. The result comes later through onPurchasesUpdated, so
        // callers see exactly one code per attempt on the paths shown.
        if (billingResult.getResponseCode() != BillingResponseCode.OK)
        {
            billingPurchaseResult.setValue(billingResult.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        // OK with a null list falls to the else branch and posts 0 (OK) although nothing was
        // processed.
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null)
        {
            processPurchaseList(purchases);
        }
        else
        {
            // A failed flow posts the library's code directly. For example, a user cancel posts 1
            // (USER_CANCELED), which PurchaseTest reads as state 1.
            billingPurchaseResult.setValue(billingResult.getResponseCode());
        }
    }

    private void processPurchaseList(List<Purchase> purchases)
    {
        for (final Purchase purchase : purchases)
        {
            // Pending and unspecified purchases post nothing. A pending in-app purchase is
            // finished by a later resume query once it reads PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            {
                continue;
            }
            // The lists overlap when any SKU of the purchase is auto-consume. Such a purchase is
            // consumed even if it is already acknowledged.
            if (!Collections.disjoint(knownAutoConsumeSKUs, purchase.getSkus()))
            {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(params, new ConsumeResponseListener()
                {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
                    {
                        // Each consumed purchase posts its own code, so a list holding two
                        // finished purchases posts two values.
                        billingPurchaseResult.setValue(billingResult.getResponseCode());
                    }
                });
            }
            else if (!purchase.isAcknowledged())
            {
                // Reached only for unacknowledged purchases; an already acknowledged
                // non-consumable posts nothing.
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener()
                {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                    {
                        billingPurchaseResult.setValue(billingResult.getResponseCode());
                    }
                });
            }
        }
    }

    /**
     * Refreshes purchases, so those made or left unfinished while away are finished now.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume()
    {
        Log.d(TAG, "ON_RESUME");
        // Only in-app purchases are re-queried, so subscriptions are not refreshed here. A non-OK
        // query result is dropped without posting anything.
        billingClient.queryPurchasesAsync(SkuType.INAPP, new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases)
            {
                if (billingResult.getResponseCode() == BillingResponseCode.OK)
                {
                    processPurchaseList(purchases);
                }
            }
        });
    }
}
