/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only what the project calls.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        deliver(adUnitId, callback, new RewardedInterstitialAd());
    }

    /**
     * Every show grants the listener a reward at once, unlike the SDK.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        play(listener);
    }
}
