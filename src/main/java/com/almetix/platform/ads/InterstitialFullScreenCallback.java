/*
 * Handles full-screen events for interstitials. It clears the controller's ad as soon as the ad
 * shows, starts the next load once the ad is dismissed, and logs each event.
 */
package com.almetix.platform.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final AdvertisementController controller;

    public InterstitialFullScreenCallback(AdvertisementController controller) {
        this.controller = controller;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // The next interstitial starts loading only after the current one is closed.
        controller.createAndLoadInterstitialAd();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
    }
    /**
     * Clearing the field on show, not on dismissal, means isIntersitialAdsReady reports "0" while
     * the ad is on screen.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        controller.mAdmobInterstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
