/*
 * Creates a ControllerActivity that is not the task root and checks that ControllerActivity's
 * static entry points return defaults and don't throw. It then takes that activity through the
 * rest of its lifecycle.
 */
package com.almetix.candydream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FallbackTest {
    @Test
    public void staticCallsFallBackWhileNoRootActivityRegistered() {
        ActivityController<ControllerActivity> second = Robolectric.buildActivity(ControllerActivity.class);
        // Set before create(), so the activity is already non-root when its onCreate runs.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();

        // Expected defaults are an empty platform string, "0" for string flags and false for the
        // rewarded interstitial. The init and banner calls must return without throwing.
        assertEquals("", ControllerActivity.isAdvertisementReady(""));
        assertEquals("0", ControllerActivity.isIntersitialAdsReady());
        assertEquals("0", ControllerActivity.showIntersitialAds());
        assertEquals("0", ControllerActivity.showAppOpenAds());
        assertEquals("0", ControllerActivity.getAdBannerHeightInPixels());
        assertFalse(ControllerActivity.isLoadedRewardedInterstitialAd());
        ControllerActivity.initAdvertisement("[]");
        ControllerActivity.initPurchase("[]");
        ControllerActivity.showAdBanner();

        // Teardown must also complete in this state.
        second.start().resume().pause().stop().destroy();
    }
}
