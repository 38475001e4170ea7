package com.almetix.purchase;

import com.android.billingclient.api.SkuDetails;

import m.a_2;

// Convert SkuDetails into a description
public final class SkuDescriptionFunction implements a_2<SkuDetails, String>
{
    /**
     * The private constructor keeps this the only instance, and that one copy serves every caller.
     */
    public static final SkuDescriptionFunction INSTANCE = new SkuDescriptionFunction();
    // Suppress default constructor for noninstantiability

    private SkuDescriptionFunction()
    {
    }

    @Override
    public String apply(final SkuDetails skuDetails)
    {
        return skuDetails.b.optString("description");
    }
}
