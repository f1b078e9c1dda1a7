/*
 * Drives the keyboard app's home screen. It applies the saved interface language, wires each setup
 * tile and the popup menu, and keeps two flags, keyboardEnabled and keyboardSelected, in step with
 * the system's enabled and default input methods so that the select and test tiles can be gated.
 * onResume and a delayed check after the window gains focus both re-read the input method state
 * and repaint the enable and select icons. Interstitial ads sit in front of the theme, settings
 * and back actions: a loaded ad is shown and the real action runs from its close listener,
 * otherwise the action runs at once. Play Core in-app updates are offered in onCreate and resumed
 * in onResume.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.beldenix.Amharic_Keyboard.Help_st;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.Enable_Keyboard;
import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class MainActivity_New extends AppCompatActivity implements View.OnClickListener {

    ImageView menuIcon, backButton, enableIcon, setIcon;
    LinearLayout moreAppsLayout, howToUseLayout, setKbdLayout, enableKbdLayout, themeLayout, settingsLayout;
    RelativeLayout testKeyLayout;
    /**
     * Both flags are set to true at the start of each resume and then cleared by the input method
     * checks; the select tile needs keyboardEnabled and the test tile needs both.
     */
    boolean keyboardEnabled, keyboardSelected;
    AdView bannerAd;
    SharedPreferences preferences;
    /**
     * Holds the saved language preference; it picks the locale in onCreate and which string of
     * each toast pair the tiles show.
     */
    boolean isEnglish;
    /**
     * Created in onCreate and used again in onResume, so onResume relies on onCreate having run
     * first, which the activity lifecycle guarantees.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * Shared by the back, theme and settings actions. Each of them replaces the ad listener, so
     * when the ad closes, only the action that set the listener last runs.
     */
    private InterstitialAd interstitialAd;

    /**
     * Shows a custom rating dialog: three stars or more sends the user to the store listing, and
     * anything lower opens an email chooser for feedback. For example, a rating of 2.5 is below 3
     * and takes the email path.
     */
    private void showRatingDialog() {
        final Dialog ratingDialog = new Dialog(this);
        // Any exception here is ignored, so the dialog still opens, just with its default
        // background.
        try {
            //getWindow() could be null
            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialoug);
        Button submitButton = ratingDialog.findViewById(R.id.submit);
        final RatingBar ratingBar = ratingDialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ratingBar.getRating() >= 3) {
                    String packageId = getPackageName().toString();
                    // The market: scheme opens the store app; when no activity can handle it, the
                    // web listing is opened instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageId)));

                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)));
                    }
                    ratingDialog.dismiss();
                } else {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("*/*");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");

                    // The chooser offers only apps that handle mailto links, as built by
                    // createChooserWithEmailApps.
                    try {
                        startActivity(createChooserWithEmailApps(i, "Send via email"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(MainActivity_New.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }
                    ratingDialog.dismiss();

                }
            }
        });
        ratingDialog.show();
    }

    /**
     * Inflates the privacy policy layout into a cancelable alert with a single Close button, which
     * only dismisses it.
     */
    private void showPrivacyPolicy() {
        AlertDialog dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this).create();
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        int dialogLayout = R.layout.privacy_policy;
        View dialogView = inflater.inflate(dialogLayout, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Binds every view the screen uses and routes the seven tile clicks to this activity's
     * onClick. It must run after setContentView, because findViewById searches the content layout.
     */
    private void initViews() {
        menuIcon = findViewById(R.id.menuid);
        backButton = findViewById(R.id.back_btn);
        enableIcon = findViewById(R.id.enable_iv);
        setIcon = findViewById(R.id.set_iv);
        moreAppsLayout = findViewById(R.id.more_apps_layout);
        howToUseLayout = findViewById(R.id.how_to_use);
        enableKbdLayout = findViewById(R.id.enable_kbd_layout);
        setKbdLayout = findViewById(R.id.set_kbd_layout);
        themeLayout = findViewById(R.id.theme);
        settingsLayout = findViewById(R.id.settings);
        testKeyLayout = findViewById(R.id.test_key);


        themeLayout.setOnClickListener(this);
        enableKbdLayout.setOnClickListener(this);
        setKbdLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        howToUseLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        testKeyLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window the activity
        // creates.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // The title removal and fullscreen flags are applied before setContentView, as window
        // features have to be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // An EXIT extra asks this screen to close. finish only marks it for closing, so the rest
        // of onCreate still runs.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // getting the language saved by the user
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is itself a string resource. A missing preference reads as false, so a fresh
        // install gets the "en" locale.
        isEnglish = preferences.getBoolean(getResources().getString(R.string.language_en), false);
        if (!isEnglish) {
            // setting language to english
            setAppLocale("en");
        } else {
            setAppLocale("am");
        }


        // The locale is changed before the layout is inflated so that its strings resolve in the
        // chosen language.
        setContentView(R.layout.main_screen);
        initViews();
        // The interstitial is created and its first load started here, before any click handler
        // can call isLoaded on it.
        initInterstitialAd();
        loadBannerAd();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back icon reuses onBackPressed, so it goes through the same ad and exit path
                // as the system back key.
                onBackPressed();
            }
        });



        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContextThemeWrapper ctw = new ContextThemeWrapper(MainActivity_New.this, R.style.YOURSTYLE);
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(ctw, menuIcon);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.main_activity__new, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each handled item returns true to mark the click as consumed; an unknown
                        // id falls to default and returns false.
                        switch (item.getItemId()) {
                            case R.id.Feedback:

                                // Opens the same email chooser that the low-rating path of the
                                // rating dialog uses.
                                sendFeedbackEmail();

                                return true;

                            case R.id.rateus:
                                showRatingDialog();
                                return true;

                            case R.id.privacy:
                                showPrivacyPolicy();
                                return true;

                            case R.id.instruction:
                                Intent helpIntent = new Intent(MainActivity_New.this, Help_st.class);

                                startActivity(helpIntent);
                                return true;

                            case R.id.change_lamg:
                                Intent intent = new Intent(MainActivity_New.this, Language_selecter.class);
                                startActivity(intent);
                                return true;

                            case R.id.shareapp:

                                // Any exception from building or launching the share chooser is
                                // caught and dropped, and the item is still reported as handled.
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    String shareBody = "\nLet me recommend you this application\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + "com.beldenix.keyboard.amharic.english.typing.app" + "\n\n");
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                    e.toString();
                                }

                                return true;
                            case R.id.moreapp1:
                                // Searches the store by the publisher name held in the
                                // account_name string, and falls back to the web developer page
                                // when no store app handles market: links.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                                }
                                return true;

                            default:

                                return false;
                        }
                    }
                });
                //Showing the popup menu
                popup.show();
            }
        });


        // offer an immediate in-app update when one is available
        appUpdateManager = AppUpdateManagerFactory.create(this.getApplicationContext());
        // The update lookup is asynchronous and only its success listener acts, so a failed lookup
        // does nothing.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appInfo) {
                // Both conditions must hold: an update must exist, and the store must allow the
                // IMMEDIATE type, which keeps the app blocked until the update finishes.
                boolean updateAvailable = appInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
                boolean updateAllowed = appInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);

                if (updateAvailable && updateAllowed) {
                    try {
                        // 222 is the request code that the update flow's result comes back with;
                        // onResume passes the same value.
                        appUpdateManager.startUpdateFlowForResult(appInfo, AppUpdateType.IMMEDIATE, MainActivity_New.this, 222);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Inflates the same menu resource as the popup into the options menu. onOptionsItemSelected
     * only defers to the superclass, so selections there get only the default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity__new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the language flag first so that the new instance's onResume does not restart again.
     * It then relaunches this screen with the intent it was started with, without a transition
     * animation.
     */
    private void restartActivity() {
        Settings_Act.languageChanged = false;
        Intent intent = getIntent();
        finish();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * If the package's input method is not enabled, only the enable icon is dimmed. Otherwise, if
     * it is not the default, only the select icon is dimmed. Active icons are set only in
     * onWindowFocusChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            keyboardEnabled = true;
        } catch (Exception e) {

        }
        try {
            keyboardSelected = true;
        } catch (Exception e) {

        }
        // The enabled list is matched by searching its combined toString for the package name,
        // which is a substring test rather than a per-entry comparison.
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledIMEInfoList = imeManager.getEnabledInputMethodList();
        boolean flag = enabledIMEInfoList.toString().contains(getPackageName());
        if (!flag) {
            enableIcon.setImageResource(R.mipmap.enable_inactive);
            keyboardEnabled = false;
        } else if (!isKeyboardSelected()) {
            setIcon.setImageResource(R.mipmap.select_inactive);
            keyboardSelected = false;
        }

        // resume an immediate update that was already started
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an immediate flow started
                        // earlier was left, so it is relaunched to return the user to it.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity_New.this, 222);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // When the language screen has set this flag, the screen is rebuilt from scratch through
        // restartActivity.
        if (Settings_Act.languageChanged) {

            restartActivity();
        }

    }

    /**
     * Each time the window gains focus, for example on returning from the system keyboard screens,
     * the input method state is re-read after a 500 ms delay and the icons and flags are set to
     * match.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    List<InputMethodInfo> enabledIMEInfoList = imeManager.getEnabledInputMethodList();
                    boolean flag = enabledIMEInfoList.toString().contains(getPackageName());
                    if (flag) {
                        keyboardEnabled = true;
                        enableIcon.setImageResource(R.mipmap.enable_active);

                        // DEFAULT_INPUT_METHOD holds the flattened component name of the current
                        // default keyboard, which unflattenFromString turns back into a
                        // ComponentName to compare with this app's keyboard service.
                        final String defaultKeyboard = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);

                        ComponentName cn = ComponentName.unflattenFromString(defaultKeyboard);
                        // When the keyboard is enabled but not the default, the select icon and
                        // keyboardSelected are left as they were.
                        if (new ComponentName(getApplicationContext(), "com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService").equals(cn)) {
                            setIcon.setImageResource(R.mipmap.select_active);
                            keyboardSelected = true;
                        }

                    } else {
                        // A disabled keyboard cannot be the default, so both icons and both flags
                        // are cleared together.
                        enableIcon.setImageResource(R.mipmap.enable_inactive);
                        setIcon.setImageResource(R.mipmap.select_inactive);
                        keyboardEnabled = false;
                        keyboardSelected = false;
                    }
                }
            }, 500);
        }
    }

    /**
     * The banner starts loading before its listener is attached. The listener shows the view on a
     * successful load and removes it from the layout with GONE on failure.
     */
    public void loadBannerAd() {
        bannerAd = findViewById(R.id.adsmain);
        //banner ad load
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.uxi_device))
                .addTestDevice("B0DEAF9632C3BBCB0A5BF2FD8F1C10EB")
                .addTestDevice("A8BB8AEB69BF610A80EC8C21AACF3E20")
                .addTestDevice(getResources().getString(R.string.uxi_device))
                .addTestDevice("325FAECF3778DCD1E1EF5D325AC4E0C3")
                .build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {

                bannerAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates the single interstitial that the whole screen uses and starts its first load, using
     * the ad unit id from string resources.
     */
    public void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestitial_ad));
        loadInterstitialAd();
    }

    /**
     * With a loaded ad, the ad is shown and the exit screen opens only from onAdClosed. Otherwise
     * the exit screen opens and this activity finishes straight away.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            startActivity(new Intent(MainActivity_New.this, Exit_Act.class));
            finish();
        }

        // The listener is attached after show is called, and it is replaced by whichever ad-gated
        // tile is tapped next.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startActivity(new Intent(MainActivity_New.this, Exit_Act.class));
                finish();
            }
        });
    }

    /**
     * Dispatches the seven tiles wired in initViews by view id; an id that is not listed falls
     * through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A loaded ad is shown, and the theme screen opens from onAdClosed, which also starts
            // loading the next ad. With no ad ready, a new load is started and the theme screen
            // opens directly.
            case R.id.theme:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    loadInterstitialAd();
                    Intent themeIntent = new Intent(MainActivity_New.this, ThemeSelectionActivity.class);
                    startActivity(themeIntent);
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();

                        Intent themeIntent = new Intent(MainActivity_New.this, ThemeSelectionActivity.class);
                        startActivity(themeIntent);

                    }
                });

                break;
            case R.id.enable_kbd_layout:
                // When the keyboard is missing from the enabled list, the enabling screen opens.
                // When it is present, a toast says so and keyboardEnabled is set without waiting
                // for a resume.
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                List<InputMethodInfo> enabledIMEInfoList = imeManager.getEnabledInputMethodList();
                String enabledKeyboards = enabledIMEInfoList.toString();
                if (!enabledKeyboards.contains(getPackageName())) {
                    startActivity(new Intent(MainActivity_New.this, Enable_Keyboard.class));
                } else {
                    // isEnglish picks the toast string: the plain resource when false and the _fa
                    // variant when true. The tiles below use the same pairing.
                    if (!isEnglish) {
                        Toast.makeText(this, R.string.enable_mesage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.enable_mesage_fa, Toast.LENGTH_SHORT).show();
                    }

                    keyboardEnabled = true;
                }
                break;
            case R.id.set_kbd_layout:
                // Selection is offered only once the keyboard counts as enabled. If it is not yet
                // the default, the enabling screen opens; if it already is, a toast confirms it
                // and keyboardSelected is set.
                if (keyboardEnabled) {
                    final String defaultKeyboard = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);

                    ComponentName cn = ComponentName.unflattenFromString(defaultKeyboard);
                    if (!new ComponentName(getApplicationContext(), "com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService").equals(cn)) {
                        startActivity(new Intent(MainActivity_New.this, Enable_Keyboard.class));
                    } else {
                        if (!isEnglish) {
                            Toast.makeText(this, R.string.set_mesage, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, R.string.set_error_fa, Toast.LENGTH_SHORT).show();
                        }
                        keyboardSelected = true;
                    }


                } else {
                    if (!isEnglish) {
                        Toast.makeText(this, R.string.enable_mesage_farst, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.enable_error_fa_first, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Settings uses the same ad gating as the theme tile. Both launch paths build the same
            // intent, whose extra is keyed by a string resource and is false from this screen.
            case R.id.settings:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    loadInterstitialAd();
                    Intent intent = new Intent(MainActivity_New.this, Settings_Act.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(getResources().getString(R.string.mainAct), false);
                    startActivity(intent);
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();
                        Intent intent = new Intent(MainActivity_New.this, Settings_Act.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(getResources().getString(R.string.mainAct), false);
                        startActivity(intent);
                    }
                });


                break;

            case R.id.how_to_use:
                Intent helpIntent = new Intent(MainActivity_New.this, Help_st.class);
                startActivity(helpIntent);
                break;

            // Same store search, with the same web fallback, as the moreapp1 menu item.
            case R.id.more_apps_layout:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                }
                break;

            case R.id.test_key:
                // Testing needs both flags to be true, so a keyboard that is enabled but not the
                // default is refused.
                if (keyboardSelected && keyboardEnabled) {
                    Intent intent = new Intent(MainActivity_New.this, TypingActivity.class);
                    startActivity(intent);
                } else {
                    if (!isEnglish) {
                        Toast.makeText(this, R.string.enable_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.enable_error_fa, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * Compares the system default input method with this app's keyboard service component. A
     * stored string with no slash unflattens to null, which compares unequal, so the result is
     * false.
     */
    public boolean isKeyboardSelected() {
        final String defaultKeyboard = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);

        ComponentName cn = ComponentName.unflattenFromString(defaultKeyboard);
        return (new ComponentName(this, "com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService").equals(cn));

    }

    /**
     * Starts a fresh request for the shared interstitial. The theme and settings paths call it
     * again after each show or miss so that an ad may be ready next time.
     */
    protected void loadInterstitialAd() {

        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.uxi_device))
                .addTestDevice("B0DEAF9632C3BBCB0A5BF2FD8F1C10EB");
        AdRequest adRequest = builder.build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Builds a chooser limited to apps that handle mailto links, giving each such app a copy of
     * the template pinned to its package. For example, three mail apps yield one main intent plus
     * an EXTRA_INITIAL_INTENTS array of two. With none found, an ordinary chooser for the template
     * is returned.
     */
    public Intent createChooserWithEmailApps(Intent template, CharSequence title) {
        Stack<Intent> stack = new Stack<>();

        // The empty mailto address is used only to find email-capable activities; each copy keeps
        // the template's own recipient and subject.
        Intent emailToQuery = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));

        for (ResolveInfo resInfo : getPackageManager().queryIntentActivities(emailToQuery, 0)) {
            Intent emailIntent = new Intent(template);
            emailIntent.setPackage(resInfo.activityInfo.packageName);
            stack.add(emailIntent);
        }

        if (!stack.isEmpty()) {
            // remove(0) takes out the first copy added, so it does not also appear in the extra
            // array.
            Intent chooserIntent = Intent.createChooser(stack.remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, stack.toArray(new Parcelable[stack.size()]));
            return chooserIntent;
        }
        return Intent.createChooser(template, title);
    }

    /**
     * Replaces the locale of this activity's resources in place through the configuration's locale
     * field and updateConfiguration. Only resources read afterwards, such as the layout inflated
     * next in onCreate, pick it up.
     */
    public void setAppLocale(String localeCode){
        Locale locale = new Locale(localeCode);
        Resources res = getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        configuration.locale = locale;
        res.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Builds the same feedback email as the rating dialog, with the account_email recipient and
     * the app name in the subject, and opens it through the mail-only chooser.
     */
    private void sendFeedbackEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
        startActivity(createChooserWithEmailApps(i, "Send via email"));
    }

}
