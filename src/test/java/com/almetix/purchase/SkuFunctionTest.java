/*
 * Builds a SkuDetails from JSON and checks that the title, price and description functions read
 * its fields. It also checks that the state function treats an acknowledged purchase differently
 * from one that is only purchased.
 */
package com.almetix.purchase;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkuFunctionTest {
    @Test
    public void functionsReadSkuDetailsAndPurchasedState() throws Exception {
        SkuDetails details = new SkuDetails("{\"productId\":\"gem_pack\",\"type\":\"inapp\","
                + "\"title\":\"Gem pack\",\"price\":\"$1.99\",\"description\":\"Ten gems\"}");

        assertEquals("Gem pack", SkuTitleFunction.INSTANCE.apply(details));
        assertEquals("$1.99", SkuPriceFunction.INSTANCE.apply(details));
        assertEquals("Ten gems", SkuDescriptionFunction.INSTANCE.apply(details));
        // An acknowledged purchase gives true, while SKU_STATE_PURCHASED alone gives false, so the
        // function tells the two states apart.
        assertEquals(true, SkuStateFunction.INSTANCE.apply(BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED));
        assertEquals(false, SkuStateFunction.INSTANCE.apply(BillingDataSource.SkuState.SKU_STATE_PURCHASED));
    }
}
