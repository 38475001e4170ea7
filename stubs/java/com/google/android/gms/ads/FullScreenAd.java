/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only what the project calls.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What the stand-in's full-screen ads share. Results and callbacks arrive later on the main
 * thread, as the SDK's do.
 */
public abstract class FullScreenAd {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private FullScreenContentCallback mCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** A load with no ad unit id fails; any other load delivers the new ad. */
    protected static <AdT> void deliver(String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Plays the ad through: shown, rewarded where a listener is given, then dismissed. */
    protected void play(OnUserEarnedRewardListener rewardListener) {
        post(() -> {
            if (mCallback != null) {
                mCallback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                // The reward is an empty RewardItem, where the SDK's carries a type and an amount.
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
            if (mCallback != null) {
                mCallback.onAdDismissedFullScreenContent();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
