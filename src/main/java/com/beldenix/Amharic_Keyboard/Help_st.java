/*
 * Full-screen help screen with a banner ad and a back arrow. The arrow and the back key both just
 * close it. onCreate sets the window flags and layout, reads the default shared preferences and
 * loads the banner, then wires the arrow.
 */
package com.beldenix.Amharic_Keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;


public class Help_st extends AppCompatActivity {
    AdView adView;
    ImageView backButton;
    SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen must come before setContentView, or
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This is the same alertlayout that Help_beldenix uses, so both screens rely on the
        // back_btn and adview2 IDs in it.
        setContentView(R.layout.alertlayout);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The banner is looked up in the layout inflated above, so this call has to come after
        // setContentView.
        loadBannerAd();
        this.backButton = findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Help_st.this.finish();
            }
        });
    }

    public void loadBannerAd() {
        // Kept in a field so the listener callbacks can reach it through Help_st.this.
        this.adView = findViewById(R.id.adview2);
        this.adView.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.uxi_device)).build());
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Help_st.this.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // GONE collapses the banner space on a failed load; the override of onAdLoaded restores
                // VISIBLE.
                Help_st.this.adView.setVisibility(View.GONE);
            }
        });
    }
}
