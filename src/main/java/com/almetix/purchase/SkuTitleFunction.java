package com.almetix.purchase;

import com.android.billingclient.api.SkuDetails;

import androidx.arch.core.util.Function;

// Convert SkuDetails into a title
public final class SkuTitleFunction implements Function<SkuDetails, String>
{
    /**
     * A single shared instance is enough because this function keeps no state.
     */
    public static final SkuTitleFunction INSTANCE = new SkuTitleFunction();
    // Suppress default constructor for noninstantiability

    private SkuTitleFunction()
    {
    }

    @Override
    public String apply(final SkuDetails skuDetails)
    {
        return skuDetails.getTitle();
    }
}
