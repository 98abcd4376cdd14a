/*
 * Stand-in for Google Mobile Ads: a plain replacement so the app's ad code runs. No ad service is
 * reached and no ad is ever served.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
