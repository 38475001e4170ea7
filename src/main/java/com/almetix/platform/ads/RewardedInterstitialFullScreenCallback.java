/*
 * Listens to the full-screen events of one rewarded interstitial. On dismissal it passes the
 * controller's reward flag to the advertisement listener, then drops the controller's ad
 * reference. Show and failure events are only logged.
 */
package com.almetix.platform.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Reports the rewarded interstitial outcome on dismissal and clears the ad, so the next
 * isLoadedRewardedInterstitialAd loads another.
 */
public final class RewardedInterstitialFullScreenCallback extends FullScreenContentCallback {
    public final AdvertisementController controller;

    public RewardedInterstitialFullScreenCallback(AdvertisementController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.e(controller.mDebugTag, "Rewarded interstitial was dismissed.");
        // True only if the reward callback fired during this showing.
        controller.mAdvertisementListener.onRewardedInterstitialShowResult(controller.isAdmobRewardedInterstitial);
        // Cleared only after the result is sent, so the next readiness check finds no ad;
        // AdvertisementTest expects null here after a show.
        controller.mAdmobRewardedInterstitialAd = null;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show reports nothing to the listener and leaves the ad reference in place.
        Log.e(controller.mDebugTag, "Rewarded interstitial failed to show.");
    }
    @Override
    public void onAdShowedFullScreenContent() {
        Log.e(controller.mDebugTag, "Rewarded interstitial was shown.");
    }
}
