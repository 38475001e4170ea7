/*
 * Maps a SkuDetails to its description string through the one shared INSTANCE, since the private
 * constructor blocks other instances; apply returns getDescription's result unchanged.
 */
package com.almetix.purchase;

import com.android.billingclient.api.SkuDetails;

import androidx.arch.core.util.Function;

// Convert SkuDetails into a description
public final class SkuDescriptionFunction implements Function<SkuDetails, String>
{
    public static final SkuDescriptionFunction INSTANCE = new SkuDescriptionFunction();
    // Suppress default constructor for noninstantiability

    private SkuDescriptionFunction()
    {
    }

    @Override
    public String apply(final SkuDetails skuDetails)
    {
        return skuDetails.getDescription();
    }
}
