/*
 * Language picker that switches the app's resource locale between English and Amharic and saves
 * the choice under the language_en key in default shared preferences. onCreate and onResume both
 * read the stored boolean, tick the matching row and reapply its locale, so the screen follows the
 * saved value each time it returns. Proceed sets two static flags in Settings_Act. It then opens
 * MainActivity_New when the screen was started with splash set, or just closes otherwise.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Language_selecter extends AppCompatActivity {
    AdView adView;
    ImageView amharicCheck;
    RelativeLayout amharicLayout;
    ImageView englishCheck;
    RelativeLayout englishLayout;
    SharedPreferences.Editor mEditor;
    SharedPreferences mPrefs;
    /**
     * False unless the starting intent carries splash=true, because getBoolean returns false for a
     * missing key.
     */
    boolean isSplash;
    TextView proceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadg_gif_en);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.isSplash = extras.getBoolean("splash");
        }
        this.mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.mEditor = this.mPrefs.edit();
        // The banner is looked up in the layout set just above, so this must follow
        // setContentView.
        loadAds();
        this.englishLayout = findViewById(R.id.eng_radio);
        this.englishCheck = findViewById(R.id.eng_check);
        this.amharicCheck = findViewById(R.id.far_check);
        this.amharicLayout = findViewById(R.id.far_radio);
        // Writes back the stored value, or false when the key is absent, so the key exists from
        // the first run on. On a fresh install, false is stored and English is chosen below.
        this.mEditor.putBoolean(getResources().getString(R.string.language_en), this.mPrefs.getBoolean(getResources().getString(R.string.language_en), false));
        this.mEditor.commit();
        this.proceed = findViewById(R.id.done);
        // A stored true selects Amharic and false selects English. onResume and the two select
        // methods use the same mapping.
        if (this.mPrefs.getBoolean(getResources().getString(R.string.language_en), false)) {
            selectAmharic();
        } else {
            selectEnglish();
        }
        this.proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set on every Proceed, before either branch runs.
                Settings_Act.languageChanged = true;
                Settings_Act.adsEnabled = true;
                if (Language_selecter.this.isSplash) {
                    Intent intent = new Intent(Language_selecter.this, MainActivity_New.class);
                    // No transition animation when MainActivity_New opens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Language_selecter.this.startActivity(intent);
                    Language_selecter.this.finish();
                    return;
                }
                Language_selecter.this.finish();
            }
        });
        this.amharicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Language_selecter.this.selectAmharic();
            }
        });
        this.englishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Language_selecter.this.selectEnglish();
            }
        });
    }

    /**
     * Hides the Amharic tick, shows the English one, stores false and applies the "en" locale.
     * commit writes synchronously, so the value is saved before setAppLocale runs.
     */
    private void selectEnglish() {
        this.amharicCheck.setVisibility(View.GONE);
        this.englishCheck.setVisibility(View.VISIBLE);
        this.mEditor.putBoolean(getResources().getString(R.string.language_en), false);
        this.mEditor.commit();
        setAppLocale("en");
    }

    /**
     * Mirror of selectEnglish: shows the Amharic tick, stores true and applies the "am" locale.
     */
    private void selectAmharic() {
        this.amharicCheck.setVisibility(View.VISIBLE);
        this.englishCheck.setVisibility(View.GONE);
        this.mEditor.putBoolean(getResources().getString(R.string.language_en), true);
        this.mEditor.commit();
        setAppLocale("am");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first display the selection and locale
        // are applied twice. It reapplies them each time the user returns from another screen.
        if (!this.mPrefs.getBoolean(getResources().getString(R.string.language_en), false)) {
            selectEnglish();
        } else {
            selectAmharic();
        }
    }

    public void loadAds() {
        this.adView = findViewById(R.id.adsmain);
        this.adView.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.uxi_device)).addTestDevice("B0FFA739A9974EE4E972203F851AFB62").addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB").addTestDevice(getResources().getString(R.string.uxi_device)).addTestDevice("32DF79C87DDDE801913F70CD543FC07B").build());
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
               adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Changes the locale in this Resources configuration in place and pushes it with
     * updateConfiguration. Text already on screen is not reloaded; only later resource lookups see
     * the new locale.
     */
    public void setAppLocale(String localeCode) {
        Locale locale = new Locale(localeCode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        // Back is blocked, so this screen is left only through Proceed.
        Toast.makeText(this, "Tap on Proceed button to change App language", Toast.LENGTH_SHORT).show();
    }
}
