/*
 * Handles full-screen events for one rewarded ad. On dismissal it tells the controller's listener
 * whether the reward flag was set during the show, and when shown it writes its own ad back into
 * the controller.
 */
package com.almetix.platform.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final AdvertisementController controller;
    public final RewardedAd ad;

    public RewardedFullScreenCallback(AdvertisementController controller, RewardedAd ad) {
        this.controller = controller;
        this.ad = ad;
    }

    /**
     * The flag is reset by showAds and set by its earned-reward listener, so the value sent here
     * reflects only the show that just closed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.e(controller.mDebugTag, "Ad was dismissed.");
        controller.mAdvertisementListener.onShowResult(controller.isAdmobRewarded, "admob_mediation");
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(controller.mDebugTag, "Ad failed to show.");
    }
    @Override
    public void onAdShowedFullScreenContent() {
        Log.e(controller.mDebugTag, "Ad was shown.");
        controller.mAdmobRewardedVideoAd = ad;
    }
}
