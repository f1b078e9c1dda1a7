/*
 * Runs the keyboard's settings screen. Two switches for vibration and sound are saved straight
 * away to the default shared preferences under "prefVibrate" and "prefSound". A language row and a
 * popup menu lead to the language selector, a rating dialog, sharing, email feedback, the privacy
 * policy, the publisher's store page and help. onCreate reads the stored language flag to pick the
 * locale and layout, then loads the banner ad, binds the views and fills the switches from
 * preferences. Clicks are handled by onClick and switch changes by onCheckedChanged, and each
 * saved change reaches onSharedPreferenceChanged through the registered listener.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;

import com.beldenix.Amharic_Keyboard.Help_st;
import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class Settings_Act extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * True when the stored language flag selects Amharic; it decides both the locale and which of
     * the two settings layouts is inflated.
     */
    boolean isAmharic;


    public static boolean adsEnabled = false;
    public static boolean languageChanged = false;
    LinearLayout vibrateLayout;
    LinearLayout languageLayout;
    LinearLayout soundLayout;
    ImageView backButton;
    SwitchCompat vibrateCheckbox, soundCheckbox;
    AdView adView;
    Boolean debug = false;
    ImageView menuButton;
    /**
     * Default shared preferences, assigned in loadPreferences; onCheckedChanged writes through it,
     * so it must be set before any switch changes state.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    SharedPreferences defaultPrefs;
    private void showPrivacyPolicy() {
        // Cancelable dialog wrapped around the inflated privacy_policy layout, with a single Close
        // button that only dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);

        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.privacy_policy, null);
        dialog.setView(rootView);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void loadPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);

        // prefs is assigned above before these calls because setChecked fires onCheckedChanged,
        // which writes back through prefs; missing keys default to vibration off and sound on.
        vibrateCheckbox.setChecked(prefs.getBoolean("prefVibrate", false));
        soundCheckbox.setChecked(prefs.getBoolean("prefSound", true));
    }


    private void initAds() {
        loadAd();
    }

    /**
     * Looks up the rows and switches in whichever layout onCreate set last, so both settings
     * layouts need these ids; clicks are routed to onClick and switch changes to onCheckedChanged.
     */
    private void bindViews() {
        vibrateLayout = findViewById(R.id.vibrate_layout);
        languageLayout = findViewById(R.id.language);
        soundLayout = findViewById(R.id.sound_layout);
        backButton = findViewById(R.id.back_btn);
        vibrateCheckbox = findViewById(R.id.vibrate_checkbox);
        soundCheckbox = findViewById(R.id.sound_checkbox);

        vibrateLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        vibrateCheckbox.setOnCheckedChangeListener(this);
        soundCheckbox.setOnCheckedChangeListener(this);
    }

    private void sendFeedback() {
        // ACTION_SEND with the feedback address and a subject built from the app name; the
        // wildcard type lets any sending app accept it, and createEmailChooser narrows the choice
        // to mail apps when any are installed.
        Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
        feedbackIntent.setType("*/*");
        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name) + " FeedBack");
        Intent chooser = createEmailChooser(feedbackIntent, "Send via email");
        startActivity(chooser);

    }

    // Show the costum Rating dialoough.
    private void showRatingDialog() {
        // Plain Dialog with a transparent window background and no title, so only the
        // rating_dialoug layout is visible; the try lets the dialog still open if setting the
        // background throws.
        final Dialog dialog = new Dialog(Settings_Act.this);
        try {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);
        Button submitButton = dialog.findViewById(R.id.submit);
        final RatingBar ratingBar = dialog
                .findViewById(R.id.rating_bar);
        // Fixed at five stars in code, whatever the layout declares.
        ratingBar.setNumStars(5);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Low ratings go to email feedback and the rest go to the store page: for example
                // 2.5 stars is below 3 and opens the mail chooser, while 3 stars opens the store.
                if (ratingBar.getRating() < 3) {
                    Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                    feedbackIntent.setType("*/*");
                    feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT,
                            Settings_Act.this.getResources().getString(R.string.app_name) + " FeedBack");

                    // Here a missing activity is caught and reported with a toast instead of
                    // ending the click handler.
                    try {
                        Intent chooser = createEmailChooser(feedbackIntent, "Send via email");
                        startActivity(chooser);

                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(Settings_Act.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();

                    }
                    dialog.dismiss();
                } else {
                    // The store link is built from this app's own package name at run time.
                    String packageName = Settings_Act.this.getPackageName()
                            .toString();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + packageName)));

                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id="
                                        + packageName)));
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity; the back arrow in the layout routes here too.
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch saves its new state at once under its own key; commit writes synchronously,
        // and the change then reaches onSharedPreferenceChanged through the listener registered in
        // loadPreferences.
        switch (buttonView.getId()) {
            case R.id.vibrate_checkbox:
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("prefVibrate", isChecked);
                prefsEditor.commit();
                break;
            case R.id.sound_checkbox:
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("prefSound", isChecked);
                prefsEditor.commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the settings rows share this handler, keyed by view id.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.language:
                // Settings finishes after opening the language selector, so it is not left on the
                // back stack behind it.
                startActivity(new Intent(this, Language_selecter.class));
                finish();
                break;
            case R.id.vibrate_layout:
                // Tapping a whole row flips its switch, which in turn fires onCheckedChanged and
                // saves the new value.
                vibrateCheckbox.setChecked(!vibrateCheckbox.isChecked());
                break;
            case R.id.sound_layout:
                soundCheckbox.setChecked(!soundCheckbox.isChecked());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.AppTheme);
        super.onCreate(bundle);

        // Title removal and fullscreen flags are applied before the content is set, the order
        // Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_settings_);



        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        boolean isCallingFromMainAct = extras.getBoolean(getResources().getString(
                R.string.mainAct));
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag stored under the language_en string key picks the locale: true gives Amharic
        // and activity_settings_fa, false gives English and activity_settings_. setLocale runs
        // first so the layout inflates with that locale's strings.
        isAmharic = defaultPrefs.getBoolean(getResources().getString(R.string.language_en), false);
        if (isAmharic) {
            setLocale("am");
            setContentView(R.layout.activity_settings_fa);
        } else {
            setLocale("en");
            setContentView(R.layout.activity_settings_);


        }
        // Order matters here: the ad and views are looked up in the layout just set, and
        // loadPreferences needs the switches that bindViews found.
        initAds();
        bindViews();

        loadPreferences();
        menuButton = findViewById(R.id.menuid);

        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //creating a popup menu
                ContextThemeWrapper ctw = new ContextThemeWrapper(Settings_Act.this, R.style.YOURSTYLE);
                PopupMenu popup = new PopupMenu(ctw, menuButton);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.main_activity__new, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each handled item returns true to mark the click as consumed; unknown
                        // ids return false.
                        switch (item.getItemId()) {
                            case R.id.rateus:
                                showRatingDialog();
                                return true;
                            case R.id.shareapp:
                                // Any failure to start the share chooser is caught, and the item
                                // still reports the click as handled.
                                try {
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                                    // The share text carries a fixed store link for this package
                                    // id, not the run-time package name used in the rating dialog.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.beldenix.keyboard.amharic.english.typing.app" + "\n\n");
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                } catch (Exception e) {
                                    e.toString();
                                }
                                return true;
                            case R.id.Feedback:
                                sendFeedback();
                                return true;

                            case R.id.privacy:
                                showPrivacyPolicy();
                                return true;

                            case R.id.moreapp1:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://search?q=pub:"
                                                    + getResources().getString(
                                                    R.string.account_name))));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/developer?id="
                                                    + getResources().getString(
                                                    R.string.account_name))));
                                }
                                return true;
                            case R.id.instruction:

                                Intent helpIntent = new Intent(Settings_Act.this, Help_st.class);
                                startActivity(helpIntent);


                                return true;
                            case R.id.change_lamg:
                                Intent lang = new Intent(Settings_Act.this, Language_selecter.class);
                                startActivity(lang);
                                // As with the language row, settings closes after opening the
                                // selector.
                                finish();

                                return true;

                            default:
                                return false;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change, not only the vibrate one, triggers a read of the vibrate flag.
        readVibrateSetting(sharedPreferences);
    }

    public void loadAd() {
        // The banner is hidden when a load fails and shown once an ad arrives; the request
        // registers the uxi_device string as a test device.
        adView = findViewById(R.id.adsmain);
        adView.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.uxi_device)).build());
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


    // Builds a chooser limited to the apps that handle mailto links, falling back to a plain chooser.
    public Intent createEmailChooser(Intent initialIntent,
                                     CharSequence chooserTitle) {

        // The Stack serves only as an ordered list; remove(0) takes the first intent added, which
        // is the bottom of the stack.
        final Stack<Intent> intents = new Stack<Intent>();


        // A mailto SENDTO probe matches only apps that handle email, unlike the wildcard SEND
        // intent.
        final Intent testIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        final List<ResolveInfo> infos = getPackageManager().queryIntentActivities(testIntent, 0);


        for (final ResolveInfo info : infos) {
            // An Intent with the activity package name attached if found
            Intent intent = new Intent(initialIntent);
            intent.setPackage(info.activityInfo.packageName);
            intents.add(intent);
        }

        // With three mail apps found, the first becomes the chooser's main target and the other
        // two go into EXTRA_INITIAL_INTENTS; with none, every handler of the original intent is
        // offered.
        if (!intents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(intents.remove(0), chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
            return chooserIntent;
        } else {
            return Intent.createChooser(initialIntent, chooserTitle);
        }
    }

    /**
     * Replaces the locale in the activity's Resources configuration, so strings and layouts loaded
     * afterwards, including the next setContentView, use that language.
     */
    public void setLocale(String localeName) {
        Locale myLocale = new Locale(localeName);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    private void readVibrateSetting(SharedPreferences sharedPreferences) {
        // Defaults to true here, while loadPreferences treats a missing key as false.
        Boolean vibrate = sharedPreferences.getBoolean("prefVibrate", true);
    }
}
