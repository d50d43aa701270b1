/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not rebuilt here:
 * a plain placeholder with only the members this app uses.
 */
package com.google.android.gms.ads;

/**
 * Receives ad events. Since no ad ever loads in this stand-in, no callback is ever made.
 */
public abstract class AdListener {

    /** Called when a shown ad is closed. Never called here. */
    public void onAdClosed() {
    }
}
