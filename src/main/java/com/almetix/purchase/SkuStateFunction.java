package com.almetix.purchase;

import androidx.arch.core.util.Function;

// Return whether or not the user has purchased this SKU. Returning a Boolean instead of a
// primitive boolean allows us to return null when we haven't yet queried the Google Play Billing
// Library for purchase information.
public final class SkuStateFunction implements Function<BillingDataSource.SkuState, Boolean>
{
    public static final SkuStateFunction INSTANCE = new SkuStateFunction();
    // Suppress default constructor for noninstantiability

    private SkuStateFunction()
    {
    }

    @Override
    public Boolean apply(final BillingDataSource.SkuState skuState)
    {
        // Delegates to BillingDataSource so this mapping and that class share one rule for what
        // counts as purchased.
        return BillingDataSource.isPurchased(skuState);
    }
}
