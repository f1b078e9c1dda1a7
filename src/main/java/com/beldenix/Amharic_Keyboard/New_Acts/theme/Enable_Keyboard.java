/*
 * Guides the user through enabling this app's keyboard in system settings, choosing it as the
 * default input method, and then moving on to the main screen. Three step containers (enable,
 * select, start-using) are shown or hidden, and the current step's button bounces. onResume and a
 * delayed check in onWindowFocusChanged both read the enabled input methods and the default input
 * method setting to pick the step. onClick opens the system screens and records progress in two
 * flags, and the final button only proceeds when both are true.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.theme;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.beldenix.Amharic_Keyboard.New_Acts.MainActivity_New;
import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;

public class Enable_Keyboard extends AppCompatActivity implements View.OnClickListener {


    /**
     * buttonClicked records that the input method picker was opened or that step counts as passed;
     * keyboardEnabledChecked gates the final button, which needs both flags true.
     */
    boolean buttonClicked, keyboardEnabledChecked;
    /**
     * Built in initViews; onResume and the focus callback read bounceAnimation from it, so
     * initViews must have run first.
     */
    AnimationSet animations = null;
    RelativeLayout buttonLayout, setButtonLayout, enableLayout;
    ImageView topMobileImage;
    AdView adView;
    SharedPreferences prefs;

    /**
     * The enable container goes with the enable image, the setting container with the select image
     * and the set container with the start-using image; their visibility decides which step the
     * user sees.
     */
    LinearLayout settingLayoutMain, enableLayoutMain, setLayoutMain;

    /**
     * Must run after setContentView, because every lookup uses findViewById on the inflated
     * layout; all three click targets are sent to onClick.
     */
    private void initViews() {
        topMobileImage = findViewById(R.id.top_mobile);
        enableLayoutMain = findViewById(R.id.enable_layout_main);
        setLayoutMain = findViewById(R.id.set_layout_main);
        settingLayoutMain = findViewById(R.id.setting_layout_main);
        enableLayout = findViewById(R.id.enable_layout);
        setButtonLayout = findViewById(R.id.button_set);
        buttonLayout = findViewById(R.id.button);

        buttonLayout.setOnClickListener(this);
        setButtonLayout.setOnClickListener(this);
        enableLayout.setOnClickListener(this);

        loadAds();
        animations = new AnimationSet();
        animations.enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        animations.bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        // The language_en preference picks the locale: English when it is false or absent, Amharic
        // when it is true.
        if (!prefs.getBoolean(getResources().getString(R.string.language_en), false)) {

            setLocale("en");

        } else {
            setLocale("am");
        }
    }


    /**
     * Opens the system dialog where the user picks the active keyboard; the choice is detected
     * later, when the window regains focus.
     */
    private void openInputMethodPicker() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Enable_Keyboard.this.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
    }

    /**
     * Swaps the locale in this activity's Resources configuration, so later resource lookups
     * resolve for lang, for example "am".
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_set:
                // The focus check sets keyboardEnabledChecked once this keyboard is the default;
                // until both flags are set, a tap here does nothing.
                if (buttonClicked && keyboardEnabledChecked) {
                    startActivity(new Intent(Enable_Keyboard.this,
                            MainActivity_New.class));
                    finish();
                }

                break;
            case R.id.button:
                // buttonClicked lets the focus callback keep the user on the select step, rather
                // than the enable step, if another keyboard was picked.
                openInputMethodPicker();
                buttonClicked = true;

                break;
            case R.id.enable_layout: {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                List<InputMethodInfo> inputMethodList = inputMethodManager
                        .getEnabledInputMethodList();
                String enabledKeyboards = inputMethodList.toString();
                // The enabled test is a substring search for the package name in the string form
                // of the enabled list; when it is missing, the input method settings screen opens
                // and onResume checks again on return.
                if (!enabledKeyboards.contains(getPackageName())) {
                    startActivityForResult(
                            new Intent(Intent.ACTION_MAIN)
                                    .setAction(Settings.ACTION_INPUT_METHOD_SETTINGS),
                            0);
                } else {
                    keyboardEnabledChecked = true;
                }
            }
            break;

            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable__keyboard);
        initViews();
    }

    public static class AnimationSet {

        Animation enterAnimation;
        Animation bounceAnimation;

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {

        super.onResume();

        try {
            // Both blocks hide the step containers and set both flags true, so the checks below
            // start from a fully passed state and reveal only the step that still applies.
            setLayoutMain.setVisibility(View.GONE);
            settingLayoutMain.setVisibility(View.GONE);
            buttonLayout.clearAnimation();
            keyboardEnabledChecked = true;

        } catch (Exception e) {
        }
        try {
            setLayoutMain.setVisibility(View.GONE);

            enableLayoutMain.setVisibility(View.GONE);
            enableLayout.clearAnimation();
            buttonClicked = true;
        } catch (Exception e) {
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodList = inputMethodManager
                .getEnabledInputMethodList();
        String enabledKeyboards = inputMethodList.toString();
        if (!enabledKeyboards.contains(getPackageName())) {
            {
                {
                    enableLayoutMain.setVisibility(View.VISIBLE);
                    topMobileImage.setImageResource(R.mipmap.enable);

                    setLayoutMain.setVisibility(View.GONE);
                    enableLayout.startAnimation(animations.bounceAnimation);
                    buttonClicked = false;
                }
            }
        } else {
            // Example: the keyboard is enabled in settings but not yet picked, so this branch
            // shows the select step with keyboardEnabledChecked false, and the final button stays
            // inert until the picker is used.
            if (!isDefaultKeyboard()) {
                setLayoutMain.setVisibility(View.GONE);
                settingLayoutMain.setVisibility(View.VISIBLE);
                topMobileImage.setImageResource(R.mipmap.select);
                buttonLayout.startAnimation(animations.bounceAnimation);
                keyboardEnabledChecked = false;
            } else {
                // Enabled and default means nothing is left to set up, so the activity goes
                // straight to the main screen and finishes, which takes it off the back stack.
                if (enabledKeyboards.contains(getPackageName())) {
                    enableLayoutMain.setVisibility(View.GONE);
                    setLayoutMain.setVisibility(View.GONE);
                    enableLayout.clearAnimation();
                    buttonClicked = true;

                    {
                        startActivity(new Intent(Enable_Keyboard.this,
                                MainActivity_New.class));
                        finish();
                    }
                }
            }

        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The window regains focus when, among other cases, the picker dialog closes, so a new
            // default keyboard is noticed here; the check is posted to run 500 ms later on this
            // thread.
            new Handler().postDelayed(new Runnable() {

                @SuppressWarnings("deprecation")
                @Override
                public void run() {

                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    List<InputMethodInfo> mInputMethodProperties = mInputMethodManager
                            .getEnabledInputMethodList();
                    String enabledKeyboards = mInputMethodProperties.toString();
                    if (enabledKeyboards.contains(getPackageName())) {

                        ComponentName componentName = ComponentName.unflattenFromString(Settings.Secure
                                .getString(getContentResolver(),
                                        Settings.Secure.DEFAULT_INPUT_METHOD));
                        // The same comparison as isDefaultKeyboard, built from the application
                        // context. A match shows the start-using step and sets
                        // keyboardEnabledChecked, which enables the final button.
                        if (new ComponentName(getApplicationContext(),
                                "com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService")
                                .equals(componentName)) {
                            settingLayoutMain.setVisibility(View.GONE);
                            enableLayoutMain.setVisibility(View.GONE);
                            setLayoutMain.setVisibility(View.VISIBLE);

                            topMobileImage
                                    .setImageResource(R.mipmap.start_using);


                            setButtonLayout.startAnimation(animations.bounceAnimation);
                            buttonLayout.clearAnimation();
                            keyboardEnabledChecked = true;

                        } else {
                            // Enabled but not default: if the picker was already opened the user
                            // stays on the select step, otherwise the enable step comes back and
                            // the picker button's animation is cleared.
                            if (buttonClicked) {
                                setLayoutMain.setVisibility(View.GONE);
                                settingLayoutMain.setVisibility(View.VISIBLE);
                                topMobileImage.setImageResource(R.mipmap.select);
                                buttonLayout.startAnimation(animations.bounceAnimation);
                                keyboardEnabledChecked = false;
                            } else {
                                setLayoutMain.setVisibility(View.GONE);
                                topMobileImage.setImageResource(R.mipmap.enable);
                                enableLayoutMain.setVisibility(View.VISIBLE);
                                enableLayout.startAnimation(animations.bounceAnimation);
                                buttonClicked = false;
                                settingLayoutMain.setVisibility(View.GONE);
                                buttonLayout.clearAnimation();
                                keyboardEnabledChecked = true;
                            }
                        }

                    } else {
                        topMobileImage.setImageResource(R.mipmap.enable);
                        setLayoutMain.setVisibility(View.GONE);
                        enableLayoutMain.setVisibility(View.VISIBLE);
                        enableLayout.startAnimation(animations.bounceAnimation);
                        buttonClicked = false;
                    }
                }

            }, 500);

        }
    }


    /**
     * Loads a banner into the adsmain view; the listener hides it when loading fails and shows it
     * once an ad arrives.
     */
    public void loadAds() {
        adView = findViewById(R.id.adsmain);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.uxi_device));
        builder.addTestDevice("B0FFA739A9974EE4E972203F851AFB62");
        builder.addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB");
        builder.addTestDevice(getResources().getString(R.string.uxi_device));
        builder.addTestDevice("32DF79C87DDDE801913F70CD543FC07B");
        adView.loadAd(builder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

        });

    }


    /**
     * The DEFAULT_INPUT_METHOD secure setting holds the current keyboard as a flattened
     * package/class name. It is unflattened and compared with this app's service component. A
     * value that can't be parsed gives null, which equals returns false for.
     */
    public boolean isDefaultKeyboard() {
        ComponentName componentName = ComponentName.unflattenFromString(Settings.Secure
                .getString(getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD));
        if (new ComponentName(this,
                "com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService").equals(componentName)) {
            return true;
        } else {
            return false;
        }
    }
}
