/*
 * Bridges a game's purchase requests to a BillingDataSource. initIAPs parses a JSON config into a
 * key and a comma-separated SKU list, fills the in-app list (also used as the auto-consume list)
 * and calls initWithKey. initWithKey obtains the data source, observes its purchase-result
 * LiveData and registers it with the process lifecycle. purchase records the requested productId
 * in mSku and launches the billing flow. Each result that reaches the observer goes to
 * ControllerActivity.onPurchaseComplete as JSON that pairs the latest mSku with the response code.
 * initIAPs or initWithKey must run before purchase, because billingDataSource starts as null.
 */
package com.almetix.purchase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.almetix.candydream.ControllerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseController
{
    public BillingDataSource billingDataSource;
    private String mSku;

    public static final String TAG = "PurchaseController";
    public static final int RC_REQUEST = 10001;

    public Context mContext;

    public static boolean bDebug;

    private List<String> mAutoConsumeSKUList = new ArrayList<String>();
    private List<String> mInappSKUList = new ArrayList<String>();
    private List<String> mSubscriptionSKUList = new ArrayList<String>();

    public static void LogD(final String msg)
    {
        if (PurchaseController.bDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void LogE(final String msg, final Exception e)
    {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    public PurchaseController(Context context)
    {
        mContext = context;
    }

    /**
     * Casts the stored Context, so purchase needs the controller to be built with an Activity; any
     * other Context throws ClassCastException.
     */
    private Activity getActivity()
    {
        return (Activity) mContext;
    }

    private Context getContext()
    {
        return mContext;
    }

    public void initWithKey(final String key)
    {
        Log.d(TAG, "Creating BillingDataSource.");
        billingDataSource =
                BillingDataSource.getInstance(
                        getContext(),
                        key,
                        mInappSKUList,
                        mSubscriptionSKUList,
                        mAutoConsumeSKUList);
        // Observes purchase results from BillingDataSource and reports them to the client
        billingDataSource.getBillingPurchaseResult().observe(ProcessLifecycleOwner.get(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer responseCode) {
                onCallbackPurchaseResult(responseCode, "");
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(billingDataSource);
    }

    public void initIAPs(final String iaps)
    {
        try {
            JSONArray jsonArray = new JSONArray(iaps);

            // Expects input shaped like [{"parameters":["key","a,b"]}]: element 0 of parameters is
            // the key and element 1 holds the SKUs.
            jsonArray = jsonArray.optJSONObject(0).getJSONArray("parameters");
            final String key = jsonArray.optString(0);

            final String skuString = jsonArray.optString(1);
            if (skuString != null && !skuString.isEmpty())
            {
                // Entries are not trimmed, so "a, b" yields "a" and " b".
                for (final String sku : skuString.split(",")) {
                    mInappSKUList.add(sku);
                }
            }

            // Aliases the list rather than copying it, so every in-app SKU is also passed as
            // auto-consume.
            mAutoConsumeSKUList = mInappSKUList;
            initWithKey(key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    // When we complete a purchase, callback client application.
    public void onCallbackPurchaseResult(final int responseCode, final String purchases) {
        JSONObject result = new JSONObject();
        try {
            result.put("productId", mSku);
            result.put("state", responseCode);
        } catch (final JSONException e)
        {
            e.printStackTrace();
        }
        ControllerActivity.onPurchaseComplete(result.toString());
    }

    public void purchase(final String productInfo)
    {
        try {
            final JSONObject product = new JSONObject(productInfo);
            mSku = product.optString("productId");
            billingDataSource.launchBillingFlow(getActivity(), mSku);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
