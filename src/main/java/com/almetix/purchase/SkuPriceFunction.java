package com.almetix.purchase;

import com.android.billingclient.api.SkuDetails;

import androidx.arch.core.util.Function;

// Convert SkuDetails into a price
public final class SkuPriceFunction implements Function<SkuDetails, String>
{
    public static final SkuPriceFunction INSTANCE = new SkuPriceFunction();
    // Suppress default constructor for noninstantiability

    private SkuPriceFunction()
    {
    }

    @Override
    public String apply(final SkuDetails skuDetails)
    {
        // Returns the stored "price" text unchanged; no parsing or currency math happens here.
        return skuDetails.getPrice();
    }
}
