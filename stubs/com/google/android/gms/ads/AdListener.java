package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (the library is not served by any registry).
 * The ad events a screen can react to; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
