/*
 * Handles full-screen events for app-open ads. On dismissal it clears the controller's ad and
 * requests a new one; show and failure events are ignored.
 */
package com.almetix.platform.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AdvertisementController controller;

    public AppOpenFullScreenCallback(AdvertisementController controller) {
        this.controller = controller;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the field before reloading makes showAppOpenAds return "0" until the new load
        // stores the next ad.
        controller.mAdmobAppOpenAd = null;
        controller.createAndLoadAppOpenAd();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
