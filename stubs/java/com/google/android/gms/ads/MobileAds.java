/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only what the project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The stand-in needs no set-up: loads work whether or not this ran. */
    public static void initialize(Context context) {
    }
}
