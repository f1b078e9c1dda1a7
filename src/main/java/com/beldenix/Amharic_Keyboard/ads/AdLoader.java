/*
 * Wraps one AdView: load requests a banner and registers a listener that hides the view when
 * loading fails and shows it when an ad arrives.
 */
package com.beldenix.Amharic_Keyboard.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the given ad view, showing the view when an ad arrives and hiding it when
 * loading fails.
 */
public class AdLoader {
    private AdView adView;

    public AdLoader(AdView adView, Context context) {
        this.adView = adView;
    }

    public void load() {
        // Builds a default request with no extra targeting.
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
