/*
 * Full-screen help screen that shows a banner ad and preloads an interstitial ad for when the user
 * presses back. onCreate sets the layout, then loads the banner, then the interstitial, then makes
 * the back arrow close the screen. The back key shows the interstitial only if it has finished
 * loading, and otherwise closes the screen at once.
 */
package com.beldenix.Amharic_Keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Help_beldenix extends Activity {
    ImageView backButton;
    private InterstitialAd interstitialAd;

    /**
     * Finds the banner in the content view, so this must run after setContentView in onCreate.
     */
    public void loadBannerAd() {
        final AdView adView = findViewById(R.id.adview2);
        adView.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.uxi_device)).build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // GONE collapses the banner when no ad loads, so it takes no space; the
                // override of onAdLoaded restores VISIBLE.
                adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen must come before setContentView, or
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alertlayout);
        loadBannerAd();
        // onBackPressed dereferences interstitialAd, so the ad has to be created here before any
        // back press can arrive.
        initInterstitialAd();
        this.backButton = findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Help_beldenix.this.finish();
            }
        });
    }

    public void initInterstitialAd() {
        // Creates the ad with the unit ID from resources and starts its only load for the life of
        // this screen.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.intrestitial_ad));
        loadInterstitialAd();
    }

    protected void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.uxi_device)).build());
    }

    @Override
    public void onBackPressed() {
        // isLoaded is false while the request is pending or after it has failed, and then the
        // screen closes without an ad.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
        // This listener is attached again on every back press, after the branch above; its
        // override of onAdClosed finishes this screen.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Help_beldenix.this.finish();
            }
        });
    }
}
