/*
 * Runs purchases through ControllerActivity's static calls with StoreBillingClient deciding
 * payment and ownership, and reads the purchaseAction messages. Each state value is a Play Billing
 * response code posted by BillingDataSource: 0 OK, 1 USER_CANCELED, 4 ITEM_UNAVAILABLE.
 */
package com.almetix.purchase;

import static com.almetix.Game.idle;
import static com.almetix.Game.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almetix.Game;
import com.almetix.candydream.ControllerActivity;
import com.almetix.stubs.StoreBillingClient;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The parameters are a key, then a comma-separated list of product ids; gem_pack and coin_pack
     * are configured.
     */
    private static final String CONFIG = "[{\"parameters\":[\"key\",\"gem_pack,coin_pack\"]}]";

    private final ActivityController<ControllerActivity> game = Game.launch();

    /**
     * Initialises, starts one purchase and idles so the billing callbacks run. It returns every
     * purchaseAction message as one JSON array string.
     */
    private String purchase(String productId) throws Exception {
        ControllerActivity.initPurchase(CONFIG);
        ControllerActivity.startPurchase("{\"productId\":\"" + productId + "\"}");
        idle();
        return sent("purchaseAction").toString();
    }

    @Test
    public void unpaidPurchaseReportsUserCanceled() throws Exception {
        assertEquals("[{\"productId\":\"coin_pack\",\"state\":1}]", purchase("coin_pack"));
        assertEquals(Collections.emptyList(), StoreBillingClient.consumedSkus);
    }

    @Test
    public void paidPurchaseIsConsumedAndReportsOk() throws Exception {
        StoreBillingClient.setPays(true);

        assertEquals("[{\"productId\":\"gem_pack\",\"state\":0}]", purchase("gem_pack"));
        assertEquals(Arrays.asList("gem_pack"), StoreBillingClient.consumedSkus);
    }

    @Test
    public void unknownProductReportsItemUnavailable() throws Exception {
        StoreBillingClient.setPays(true);

        // ruby_pack was never configured, so no SKU details exist and 4 is reported before any
        // flow starts, even though payment would succeed.
        assertEquals("[{\"productId\":\"ruby_pack\",\"state\":4}]", purchase("ruby_pack"));
    }

    @Test
    public void ownedPurchaseIsConsumedWhenTheProcessResumes() throws Exception {
        ControllerActivity.initPurchase(CONFIG);
        // Owned after init, so the purchase exists when the next resume queries in-app purchases.
        StoreBillingClient.own("gem_pack");

        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The resume query finds the owned purchase and consumes it. The consume result posts 0,
        // which is the first purchaseAction.
        game.resume();

        assertEquals(Arrays.asList("gem_pack"), StoreBillingClient.consumedSkus);
        assertEquals(0, sent("purchaseAction").get(0).getInt("state"));
    }
}
