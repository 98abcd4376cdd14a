/*
 * Stand-in for Google Mobile Ads: a plain replacement so the app's ad code runs. No ad service is
 * reached and no ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
