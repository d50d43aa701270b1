/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not rebuilt here:
 * a plain placeholder with only the members this app uses.
 */
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing, since no ad is ever loaded.
 */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds an {@link AdRequest}. Test devices are accepted and ignored. */
    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
