/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not rebuilt here:
 * a plain placeholder with only the members this app uses.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: {@link #isLoaded()} is always false and {@link #show()}
 * does nothing. The ad unit id and listener are accepted and ignored.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Does nothing: no ad is ever loaded. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Always false. */
    public boolean isLoaded() {
        // In the SDK this turns true after loadAd succeeds; here it never can.
        return false;
    }

    /** Does nothing. */
    public void show() {
    }
}
