/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only what the project calls.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
