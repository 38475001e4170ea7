/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only what the project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner placeholder: a solid block of the ad size, shown at once. */
public class AdView extends View {
    private AdSize mAdSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x3A, 0x6E, 0xA5));
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing, unlike the SDK, which fetches an ad; the block shows as is.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mAdSize.getWidthInPixels(getContext()), widthMeasureSpec),
                resolveSize(mAdSize.getHeightInPixels(getContext()), heightMeasureSpec));
    }
}
