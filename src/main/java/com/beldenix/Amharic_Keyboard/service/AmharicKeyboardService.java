package com.beldenix.Amharic_Keyboard.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.beldenix.Amharic_Keyboard.New_Acts.OverlayPanel;
import com.beldenix.Amharic_Keyboard.New_Acts.Settings_Act;
import com.beldenix.Amharic_Keyboard.New_Acts.ThemeSelectionActivity;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.KeyboardTheme;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.ThemeManager;
import com.beldenix.Amharic_Keyboard.data.ClipboardDatabase;
import com.beldenix.Amharic_Keyboard.data.ClipboardEntry;
import com.beldenix.Amharic_Keyboard.data.TransliterationClient;
import com.beldenix.Amharic_Keyboard.keyboard.KeyboardView;
import com.beldenix.Amharic_Keyboard.layout.AmharicKeyboard;
import com.beldenix.Amharic_Keyboard.layout.ExtraSymbolLayout;
import com.beldenix.Amharic_Keyboard.layout.KeyboardLayout;
import com.beldenix.Amharic_Keyboard.layout.LatinKeyboard;
import com.beldenix.Amharic_Keyboard.layout.NumberSymbolLayout;
import com.beldenix.Amharic_Keyboard.listener.KeyActionListener;
import com.beldenix.Amharic_Keyboard.storage.PreferenceDefaults;
import com.beldenix.Amharic_Keyboard.storage.PreferenceStore;
import com.beldenix.Amharic_Keyboard.transliteration.Transliterator;
import com.beldenix.Amharic_Keyboard.widget.TextProgressBar;
import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import github.ankushsachdeva.emojicon.EmojiconsPopup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AmharicKeyboardService extends InputMethodService implements KeyActionListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set by onStartInput from the field's IME action: false for go and search, true for next,
     * send, unspecified and any other value. The ad callbacks and onStartInputView read it to
     * decide whether the native ad placeholder becomes visible.
     */
    public static Boolean adVisibleOnInput = false;
    /**
     * Starts at 1 and is set in onCreate to the number of stored clipboard rows when there are
     * any. clearClipboard, and a clip change that follows a clear, put it back to 1.
     */
    public static int clipboardCount = 1;
    /**
     * Set true after every clipboard change the listener sees and reset by a runnable posted 2000
     * ms later. Changes arriving while it is true are not recorded.
     */
    public static boolean clipboardChangeIgnored = false;
    /**
     * List the clipboard ListView adapter reads. refreshClipboardList refills it from the
     * database, and deleteClipboardEntry removes from it by row position, so its order must match
     * the rows on screen.
     */
    public static ArrayList<ClipboardEntry> clipboardEntries = new ArrayList<ClipboardEntry>();
    /**
     * Second copy of the database rows. The clip listener reloads it to check a new clip for
     * duplicates, and deleteClipboardEntry removes from it by the same index as clipboardEntries.
     */
    public static List<ClipboardEntry> clipboardItems;
    /**
     * Set to the service in onCreate. Static methods and delayed runnables use it to build new
     * ClipboardAdapter instances.
     */
    public static Context serviceContext;
    /**
     * Row position of the last delete tap, written by the adapter just before deleteClipboardEntry
     * reads it.
     */
    public static int selectedClipIndex;
    public static ClipboardManager clipboardManager;
    /**
     * Static so that the static deleteClipboardEntry and clearClipboard can reach it. It stays
     * null until onCreate has run.
     */
    static ClipboardDatabase clipboardDb;
    /**
     * Theme list from ThemeManager, indexed by PreferenceDefaults.unselectedThemeIndex when the
     * keyboard background is chosen.
     */
    public static List<KeyboardTheme> themes;
    RelativeLayout adContainer;
    SharedPreferences prefs;
    Context appContext;
    EditorInfo editorInfo;
    Vibrator vibrator;
    RelativeLayout clipboardLayout;
    String currentPackage;
    EmojiconsPopup emojiPopup;
    FrameLayout adPlaceholder;
    Transliterator transliterator;
    OverlayPanel overlayPanel;
    SwitchCompat translateSwitch;
    public LinearLayout translateButton;
    LinearLayout progressLayout;
    /**
     * False until onStartInputView or onConfigurationChanged runs. While false, onCreateInputView
     * records the package, requests a native ad and keeps the placeholder hidden, so the ad is
     * requested only for the first build.
     */
    Boolean keyboardReady = false;
    /**
     * True only for text fields whose variation is the e-mail address variation; onStartInput
     * recomputes it for each field.
     */
    boolean emailFieldMode = false;
    /**
     * Selects which replacement sequence transliteration uses. onStartInput sets it for web edit
     * text fields, and onStartInputView then keeps it only when the stored package matches one
     * value.
     */
    boolean webFieldMode = false;
    /**
     * Input type variation that marks a web edit text field, compared with the masked variation in
     * onStartInput.
     */
    int webTextVariation = InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;
    /**
     * Time of the last handled key in milliseconds. Click sound and vibration play only when more
     * than 80 ms have passed since it.
     */
    long lastKeyTime = 0;
    long inputVariation = 0;
    LinearLayout keyboardContainer;
    /**
     * adLoaded turns true once an ad has loaded and gates later visibility in onStartInputView.
     * adEnabled starts true and both ad callbacks set it false, after which onCreateInputView
     * keeps adContainer hidden.
     */
    Boolean adLoaded = false;
    Boolean adEnabled = true;
    /**
     * True when the current package is in the fixed no-ad list checked in onStartInputView.
     */
    Boolean excludedApp = false;
    RelativeLayout menuLayout;
    private boolean vibrateEnabled;
    private boolean soundEnabled;
    private Intent speechIntent;
    private SharedPreferences.Editor prefsEditor;
    private KeyboardView keyboardView;
    private KeyboardLayout amharicKeyboard;
    private KeyboardLayout latinKeyboard;
    private KeyboardLayout shiftedLatinKeyboard;
    private KeyboardLayout symbolsKeyboard;
    private KeyboardLayout numbersKeyboard;
    private KeyboardLayout currentKeyboard;
    /**
     * True while the shifted Latin layout is on screen. onShiftKey toggles it and onLatinKey
     * clears it.
     */
    private boolean shiftedLayout;
    private PreferenceStore themePrefs;
    /**
     * Letters and digits of the word being typed. commitTypedText appends to it, onBackspaceKey
     * shortens it, and space, enter and transliteration responses replace it with an empty
     * builder.
     */
    private StringBuilder currentWordBuffer = new StringBuilder();
    /**
     * Set by commitTypedText after a commit and cleared by onTextCommit. Together with
     * selectionStart it lets onTextCommit remove the character committed just before, if the
     * cursor has not moved.
     */
    private boolean autoSpaceInserted;
    /**
     * Selection start read right after the last commitTypedText, compared in onTextCommit with the
     * current cursor.
     */
    private int selectionStart;
    private ImageView languageButton;
    private ImageView emoticonButton;
    private ImageView backButton;
    private ImageView translateIcon;
    private ImageView engButton;
    private ImageView spaceButton;
    private ImageView settingsButton;
    private ImageView themeButton;
    private ImageView micButton;
    private ImageView downButton;
    private ImageView clipButton;
    TextView clipboardButton;
    String currentWord;
    TextView commaButton;
    TextView dotButton;
    /**
     * Set when a clipboard entry is inserted, so commitTypedText treats that text as a non-word.
     * That call resets the current word and clears this flag again.
     */
    boolean suppressWordBuffer = false;
    public static ListView clipboardList;
    public static TextView noFileFoundText;
    public static TextView imagesText;
    /**
     * Tracks whether the clipboard panel replaced the keyboard view. onCreateInputView always ends
     * a build with it false.
     */
    Boolean clipboardShown = false;
    /**
     * Ad currently bound to the placeholder. It is destroyed before a newly loaded ad replaces it.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Returns true only when an active network exists and reports itself connected. Any exception
     * while asking yields false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;

        }
    }


    /**
     * Requests one native ad for the unit id in resources. On load the ad is bound into a fresh
     * ad_unified view placed in fl_adplaceholder, and both listeners set placeholder and container
     * visibility.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_advance));
        // adPlaceholder is looked up only here. Later rebuilds of the input view keep using this
        // same view and the ad inside it, which onCreateInputView moves into each new container.
        adPlaceholder = keyboardContainer.findViewById(R.id.fl_adplaceholder);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                // Only one native ad object is held. The previous one is destroyed before the new
                // one is stored.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = unifiedNativeAd;

                FrameLayout frameLayout =
                        keyboardContainer.findViewById(R.id.fl_adplaceholder);
                // The ad view is inflated without a parent and then added to the placeholder,
                // after every earlier child is removed so repeated loads never stack.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                bindNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        // Video assets start muted. These options are attached to the loader before it is built.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptionsBuilder.build());


        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure both ad views are hidden and both flags go false. onStartInputView
                // then skips showing the placeholder, and onCreateInputView keeps adContainer
                // hidden.
                adPlaceholder.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adEnabled = false;
                adLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // On success the placeholder follows the current field's action. adContainer is
                // always hidden, and adLoaded lets onStartInputView show the placeholder in later
                // fields.
                if (adVisibleOnInput == true) {

                    adPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    adPlaceholder.setVisibility(View.GONE);
                }
                adContainer.setVisibility(View.GONE);
                adEnabled = false;
                adLoaded = true;
                // No native ad inside these apps
                if (currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox") ||
                        currentPackage.equalsIgnoreCase("com.android.vending") ||
                        currentPackage.equalsIgnoreCase("com.google.android.music") ||
                        currentPackage.equalsIgnoreCase("com.android.chrome") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.photos") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.plus") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.translate") ||
                        currentPackage.equalsIgnoreCase("com.google.earth") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant") ||
                        currentPackage.equalsIgnoreCase("com.google.android.keep") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.tasks") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red") ||
                        currentPackage.equalsIgnoreCase("com.google.android.contacts") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides") ||
                        currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin") ||
                        currentPackage.equalsIgnoreCase("com.google.android.play.games") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.adwords") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.magazines") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.cultural") ||
                        currentPackage.equalsIgnoreCase("com.google.ar.lens") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.fitness") ||
                        currentPackage.equalsIgnoreCase("com.google.android.street") ||
                        currentPackage.equalsIgnoreCase("com.google.android.gm") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.classroom") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon") ||

                        currentPackage.equalsIgnoreCase("com.google.android.apps.adm") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs") ||
                        currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent") ||
                        currentPackage.equalsIgnoreCase("com.google.android.spotlightstories") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo") ||
                        currentPackage.equalsIgnoreCase("com.chrome.beta") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.meetings") ||
                        currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app") ||
                        currentPackage.equalsIgnoreCase("com.google.vr.expeditions") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.giant") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.vega") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper") ||
                        currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera") ||
                        currentPackage.equalsIgnoreCase("com.google.android.tts") ||
                        currentPackage.equalsIgnoreCase("com.chrome.dev") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango") ||
                        currentPackage.equalsIgnoreCase("com.google.android.youtube") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator") ||
                        currentPackage.equalsIgnoreCase("com.niksoftware.snapseed") ||
                        currentPackage.equalsIgnoreCase("com.google.android.webview") ||
                        currentPackage.equalsIgnoreCase("com.google.android.talk") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file") ||
                        currentPackage.equalsIgnoreCase("com.google.android.calendar") ||
                        currentPackage.equalsIgnoreCase("com.google.android.calculator") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.messaging") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer") ||
                        currentPackage.equalsIgnoreCase("com.google.android.ims") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2") ||
                        currentPackage.equalsIgnoreCase("com.google.android.marvin.talkback") ||
                        currentPackage.equalsIgnoreCase("com.google.android.tv.remote") ||
                        currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.navlite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer") ||
                        currentPackage.equalsIgnoreCase("com.google.android.deskclock") ||
                        currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids") ||
                        currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer") ||
                        currentPackage.equalsIgnoreCase("com.chrome.canary") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper") ||
                        currentPackage.equalsIgnoreCase("com.google.android.gm.lite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole") ||
                        currentPackage.equalsIgnoreCase("com.google.android.wearable.app") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.recorder") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher") ||
                        currentPackage.equalsIgnoreCase("com.google.android.katniss")

                ) {
                    // For any package in the list above, the placeholder ends hidden whatever the
                    // previous step chose. currentPackage must already be set, which
                    // onCreateInputView does just before calling this method.
                    adPlaceholder.setVisibility(View.GONE);
                }
            }


        });


        AdLoader adLoader = builder.build();

        // Several device ids are registered as test devices on the request before it is built.
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        requestBuilder.addTestDevice(getResources().getString(R.string.uxi_device));
        requestBuilder.addTestDevice("B0FFA739A9974EE4E972203F851AFB62");
        requestBuilder.addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB");
        requestBuilder.addTestDevice(getResources().getString(R.string.uxi_device));
        requestBuilder.addTestDevice("32DF79C87DDDE801913F70CD543FC07B");
        AdRequest adRequest = requestBuilder.build();

        // Loading is asynchronous. The ad listeners above run later, possibly after the input view
        // has been rebuilt.
        adLoader.loadAd(adRequest);
    }


    /**
     * Sizes the clipboard panel and marks it visible; callers then attach it to keyboardContainer.
     * Every path ends by giving the panel the keyboard view's current size, for example 1080 by
     * 700 pixels for a 1080 by 700 keyboard view, and zero before layout. Exceptions, such as
     * views that are not yet built, are swallowed.
     */
    private void updateClipboardLayoutParams() {
        try {
            ViewGroup.LayoutParams cliplayoutParams = clipboardLayout.getLayoutParams();
            // When offline this branch also hides the ad placeholder. The height computed here,
            // container minus menu, is replaced by the assignment after the branches.
            if (!isNetworkAvailable()) {
                adPlaceholder.setVisibility(View.GONE);
                cliplayoutParams.height = keyboardContainer.getHeight() - menuLayout.getHeight();
                cliplayoutParams.width = keyboardContainer.getWidth();

            } else {
                if (adPlaceholder.isShown() || progressLayout.isShown()) {

                    if (adVisibleOnInput == true) {

                        if (excludedApp != true) {

                            cliplayoutParams.height = keyboardView.getHeight();
                            cliplayoutParams.width = keyboardView.getWidth();
                        } else {


                            cliplayoutParams.height = keyboardView.getHeight();
                            cliplayoutParams.width = keyboardView.getWidth();
                        }
                    } else {
                        cliplayoutParams.height = keyboardView.getHeight();
                        cliplayoutParams.width = keyboardView.getWidth();
                    }
                } else {
                    cliplayoutParams.height = keyboardView.getHeight();
                    cliplayoutParams.width = keyboardView.getWidth();
                }
            }
            // These two assignments run on every path, so the keyboard view's size is what the
            // panel actually receives.
            cliplayoutParams.height = keyboardView.getHeight();
            cliplayoutParams.width = keyboardView.getWidth();
            // Setting VISIBLE does not attach the panel. The click handlers add it to or remove it
            // from keyboardContainer themselves.
            clipboardLayout.setLayoutParams(cliplayoutParams);
            clipboardLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }


    /**
     * Plays the standard key click at half volume through AudioManager.
     */
    private void playClickSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
    }

    /**
     * Vibrates for 70 ms. API 26 and later use a one-shot VibrationEffect with default amplitude;
     * older versions use the millisecond overload.
     */
    private void vibrateKey() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(70);
        }
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen mode the content inset is set equal to the visible inset, so the app
        // lays its content out above the visible keyboard area.
        if (!isFullscreenMode())
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // The emoji popup was sized for the old configuration, so it is closed. The try also
            // covers a popup that is still null because no input view has been built.
            if (emojiPopup.isShowing()) {
                emojiPopup.dismiss();

            }
            // Marking the keyboard ready here keeps the next onCreateInputView from requesting
            // another ad after a rotation.
            keyboardReady = true;
        } catch (Exception e) {
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering the listener makes every preference change call onSharedPreferenceChanged,
        // which re-reads the vibrate and sound flags.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);


        appContext = getApplicationContext();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A KeyboardView exists from onCreate on because onInitializeInterface may set a layout on
        // it before onCreateInputView replaces it with a new instance.
        keyboardView = new KeyboardView(getApplicationContext());
        keyboardView.setOnInputKeyListener(this);
        serviceContext = this;
        clipboardDb = new ClipboardDatabase(this);
        transliterator = new Transliterator(getApplicationContext());
        clipboardItems = new ArrayList<>();
        // Clipboard rows are read once here. The clip listener and refreshClipboardList reload
        // them later.
        clipboardItems.addAll(clipboardDb.getAll());

        // Example: an empty database gives clipboardCount 1, and five stored rows give 5.
        if (clipboardItems.isEmpty()) {
            clipboardCount = 1;
        } else {
            clipboardCount = clipboardItems.size();
        }


        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The listener registered here is removed in onDestroy. It runs for clipboard changes in
        // any app while the service is alive.
        clipboardManager.addPrimaryClipChangedListener(clipChangeListener);
    }

    /**
     * Called by the framework and again by onStartInputView for every field, so each call inflates
     * R.layout.input and wires all listeners from scratch. Order matters: the language layout is
     * applied to the new KeyboardView, the theme is set, the ad is requested only before the first
     * start, and the container is then rebuilt as menu, adContainer, adPlaceholder and keyboard
     * view.
     */
    @Override
    public View onCreateInputView() {
        // The previous keyboard view's parent is emptied so the old view tree releases its
        // children before a new KeyboardView is made.
        LinearLayout parent = (LinearLayout) keyboardView.getParent();
        if (parent != null) {
            parent.clearDisappearingChildren();
            parent.removeAllViews();
        }

        // Speech recognition intent set up for free-form input, English language preference, this
        // package as caller and at most 3 results.
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());

        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);


        // A fresh KeyboardView per build. The layout chosen by onAmharicKey or onLatinKey below is
        // applied to this new instance.
        keyboardView = new KeyboardView(getApplicationContext());
        keyboardView.setOnInputKeyListener(this);

        keyboardContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);

        languageButton = keyboardContainer.findViewById(R.id.btn_switch_language);


        // The static TextProgressBar.amharicMode flag carries the last language choice across
        // rebuilds and restarts of input.
        if (TextProgressBar.amharicMode) {
            onAmharicKey();
        } else {
            onLatinKey();
        }    //language switch button


        menuLayout = keyboardContainer.findViewById(R.id.menuee);

        // A new ThemeManager is stored on ThemeSelectionActivity on every build, and themes is
        // refreshed from it.
        ThemeSelectionActivity.themeProvider = new ThemeManager();
        themes = ThemeSelectionActivity.themeProvider.getThemes();

        themePrefs = new PreferenceStore(getSharedPreferences("com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:storage_preference", Context.MODE_PRIVATE));

        // The stored index goes straight into themes.get, so it must be a valid position in that
        // list. The same drawable is then used for the keyboard view and the container.
        PreferenceDefaults.unselectedThemeIndex = themePrefs.getInt("com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:unselected_theme", PreferenceDefaults.unselectedThemeIndex);
        keyboardView.setBackgroundDrawable(ThemeSelectionActivity.themeProvider.getDrawable(themes.get(PreferenceDefaults.unselectedThemeIndex)));
        keyboardContainer.setBackgroundDrawable(ThemeSelectionActivity.themeProvider.getDrawable(themes.get(PreferenceDefaults.unselectedThemeIndex)));
        // adContainer and progressLayout come from this build's layout, unlike adPlaceholder,
        // which is kept from the build that first loaded an ad.
        adContainer = keyboardContainer.findViewById(R.id.adview);
        progressLayout = keyboardContainer.findViewById(R.id.progress_layout);


        if (!keyboardReady) {
            // The package is recorded before loadNativeAd, because the ad load callback compares
            // it with the no-ad list.
            currentPackage = getCurrentInputEditorInfo().packageName;

            // loadNativeAd also assigns adPlaceholder, so it must run before the visibility checks
            // that follow.
            loadNativeAd();
            // No native ad inside these apps
            if (
                    currentPackage.equalsIgnoreCase("com.sec.android.app.launcher") ||
                            currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox") ||
                            currentPackage.equalsIgnoreCase("com.android.vending") ||
                            currentPackage.equalsIgnoreCase("com.google.android.music") ||
                            currentPackage.equalsIgnoreCase("com.android.chrome") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.photos") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.plus") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.translate") ||
                            currentPackage.equalsIgnoreCase("com.google.earth") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.docs") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant") ||
                            currentPackage.equalsIgnoreCase("com.google.android.keep") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.tasks") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red") ||
                            currentPackage.equalsIgnoreCase("com.google.android.contacts") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides") ||
                            currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin") ||
                            currentPackage.equalsIgnoreCase("com.google.android.play.games") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.adwords") ||

                            currentPackage.equalsIgnoreCase("com.google.android.apps.magazines") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.cultural") ||
                            currentPackage.equalsIgnoreCase("com.google.ar.lens") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.fitness") ||
                            currentPackage.equalsIgnoreCase("com.google.android.street") ||
                            currentPackage.equalsIgnoreCase("com.google.android.gm") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.classroom") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.adm") ||

                            currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs") ||
                            currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent") ||
                            currentPackage.equalsIgnoreCase("com.google.android.spotlightstories") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo") ||
                            currentPackage.equalsIgnoreCase("com.chrome.beta") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk") ||

                            currentPackage.equalsIgnoreCase("com.google.android.apps.meetings") ||
                            currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app") ||
                            currentPackage.equalsIgnoreCase("com.google.vr.expeditions") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.giant") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.vega") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper") ||
                            currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera") ||
                            currentPackage.equalsIgnoreCase("com.google.android.tts") ||
                            currentPackage.equalsIgnoreCase("com.chrome.dev") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango") ||
                            currentPackage.equalsIgnoreCase("com.google.android.youtube") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator") ||
                            currentPackage.equalsIgnoreCase("com.niksoftware.snapseed") ||
                            currentPackage.equalsIgnoreCase("com.google.android.webview") ||
                            currentPackage.equalsIgnoreCase("com.google.android.talk") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file") ||
                            currentPackage.equalsIgnoreCase("com.google.android.calendar") ||
                            currentPackage.equalsIgnoreCase("com.google.android.calculator") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.messaging") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer") ||
                            currentPackage.equalsIgnoreCase("com.google.android.ims") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2") ||
                            currentPackage.equalsIgnoreCase("com.google.android.marvin.talkback") ||
                            currentPackage.equalsIgnoreCase("com.google.android.tv.remote") ||
                            currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.navlite") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer") ||
                            currentPackage.equalsIgnoreCase("com.google.android.deskclock") ||
                            currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids") ||
                            currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer") ||
                            currentPackage.equalsIgnoreCase("com.chrome.canary") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper") ||
                            currentPackage.equalsIgnoreCase("com.google.android.gm.lite") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole") ||
                            currentPackage.equalsIgnoreCase("com.google.android.wearable.app") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.recorder") ||
                            currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher") ||
                            currentPackage.equalsIgnoreCase("com.google.android.katniss")
            ) {

                // A listed package hides the placeholder.
                adPlaceholder.setVisibility(View.GONE);

            } else {

                // Other packages show it only when the field's action allowed ads. Otherwise its
                // visibility is left as it was.
                if (adVisibleOnInput == true) {

                    adPlaceholder.setVisibility(View.VISIBLE);
                }
            }
        }

        settingsButton = keyboardContainer.findViewById(R.id.btn_settings);
        themeButton = keyboardContainer.findViewById(R.id.btn_theme);
        // Installs the iOS-style emoji provider into EmojiManager on every build.
        com.vanniktech.emoji.EmojiManager.install(new com.vanniktech.emoji.ios.IosEmojiProvider());

            /*    One listener for open settings view button*/
        settingsButton.setOnClickListener(new View.OnClickListener() {
            // Each menu button first swaps the clipboard panel back out for the keyboard view if
            // the panel is showing, so leaving the keyboard never leaves the panel attached.
            public void onClick(View v) {
                if (clipboardLayout.isShown()) {
                    keyboardContainer.removeView(clipboardLayout);
                    keyboardContainer.addView(keyboardView);
                    clipboardShown = false;
                }
                Intent intent = new Intent(AmharicKeyboardService.this, Settings_Act.class);
                // NEW_TASK is required because the activity is started from a service context
                // rather than an activity. The extra carries false under the key named by the
                // mainAct string.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(getResources().getString(R.string.mainAct), false);
                startActivity(intent);
            }
        });

        themeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clipboardLayout.isShown()) {
                    keyboardContainer.removeView(clipboardLayout);
                    keyboardContainer.addView(keyboardView);
                    clipboardShown = false;
                }
                Intent intent = new Intent(getApplicationContext(), ThemeSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The mic button sends an ordered broadcast asking for speech language details, then
        // switches input to an installed IME whose id contains the voicesearch package name, or
        // shows a toast when there is none.
        micButton = keyboardContainer.findViewById(R.id.mic);
        micButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            public void onClick(View v) {
                if (clipboardLayout.isShown()) {
                    keyboardContainer.removeView(clipboardLayout);
                    keyboardContainer.addView(keyboardView);
                    clipboardShown = false;
                }
                Intent myIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
                LanguageReceiver languageReceiver = new LanguageReceiver();

                sendOrderedBroadcast(myIntent, null, languageReceiver, null,
                        Activity.RESULT_OK, null, null);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                String voiceImeId = findVoiceInputId(imm);
                if (voiceImeId != null) {
                    // setInputMethod needs the IME window's token, taken from the dialog window's
                    // attributes.
                    android.os.IBinder binder = getWindow().getWindow().getAttributes().token;
                    imm.setInputMethod(binder, voiceImeId);
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! \n"
                            + "This device dos'nt support Voice Typing!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /*    One listener for language (switch) button*/
        languageButton.setOnClickListener(new View.OnClickListener() {

            // Thin wrappers so the anonymous listener can call the service's layout switches.
            private void showAmharic() {
                AmharicKeyboardService.this.onAmharicKey();
            }

            private void showLatin() {
                AmharicKeyboardService.this.onLatinKey();
            }

            @Override
            public void onClick(View v) {
                if (clipboardLayout.isShown()) {
                    keyboardContainer.removeView(clipboardLayout);
                    keyboardContainer.addView(keyboardView);
                    clipboardShown = false;
                }
                // Feedback plays first and then the language flips. Amharic goes to Latin and
                // Latin goes to Amharic, each updating the static flag.
                if (TextProgressBar.amharicMode) {

                    if (vibrateEnabled) {
                        vibrateKey();
                    }
                    if (soundEnabled) {
                        playClickSound();
                    }
                    showLatin();

                } else {
                    if (vibrateEnabled) {
                        vibrateKey();
                    }
                    if (soundEnabled) {
                        playClickSound();
                    }
                    showAmharic();
                }
            }
        });

        // The popup is anchored to this build's container. The height read here comes before
        // layout and may be 0; showEmojiPanel sizes it again before showing.
        emojiPopup = new EmojiconsPopup(keyboardContainer, this);
        emojiPopup.setSizeForSoftKeyboard();
        emojiPopup.setSize(-1, keyboardContainer.getHeight());

             /*    One listener for emoticon button*/
        emoticonButton = keyboardContainer.findViewById(R.id.btn_insert_emoticon);
        emoticonButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clipboardLayout.isShown()) {
                    keyboardContainer.removeView(clipboardLayout);
                    keyboardContainer.addView(keyboardView);
                    clipboardShown = false;
                }
                showEmojiPanel();
            }
        });

        // The down and eng buttons swap the panel out for the keyboard view without checking which
        // one is attached; they live inside the clipboard panel, so they are reachable only while
        // it is shown.
        downButton = keyboardContainer.findViewById(R.id.down);
        downButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                keyboardContainer.removeView(clipboardLayout);
                keyboardContainer.addView(keyboardView);
                clipboardShown = false;
            }
        });
        engButton = keyboardContainer.findViewById(R.id.eng);
        backButton = keyboardContainer.findViewById(R.id.back);
        noFileFoundText = keyboardContainer.findViewById(R.id.no_file_found);
        imagesText = keyboardContainer.findViewById(R.id.images);
        translateButton = keyboardContainer.findViewById(R.id.translate);
        clipButton = keyboardContainer.findViewById(R.id.btn_clip);
        clipboardLayout = keyboardContainer.findViewById(R.id.clipboaerd_layout);
        clipboardList = keyboardContainer.findViewById(R.id.clipbord_grid);
        spaceButton = keyboardContainer.findViewById(R.id.space);
        noFileFoundText = keyboardContainer.findViewById(R.id.no_file_found);
        // clipboardButton and imagesText both refer to the R.id.images view, so hiding imagesText
        // for an empty list also hides this button.
        clipboardButton = keyboardContainer.findViewById(R.id.images);
        commaButton = keyboardContainer.findViewById(R.id.comma);
        dotButton = keyboardContainer.findViewById(R.id.dot);

        // OverlayPanel is built on this container and later sized and shown by showClipboardPanel.
        overlayPanel = new OverlayPanel(keyboardContainer, this);
        translateButton = keyboardContainer.findViewById(R.id.translate);
        translateIcon = keyboardContainer.findViewById(R.id.translate_iv);

        translateSwitch = keyboardContainer.findViewById(R.id.translate_checkbox);
        // The checked state is restored before any listener is attached, so this call writes
        // nothing back.
        translateSwitch.setChecked(prefs.getBoolean("prefTranslate", false));
        translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Persists the switch state under prefTranslate with a synchronous commit. The
                // listener set further down replaces this one and does the same write.
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("prefTranslate", isChecked);
                prefsEditor.commit();
            }

        });

        // Tapping the translate row only flips the switch. Its change listener then stores and
        // reflects the state.
        translateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                translateSwitch.setChecked(!translateSwitch.isChecked());
            }
        });


        engButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                keyboardContainer.removeView(clipboardLayout);
                keyboardContainer.addView(keyboardView);
                clipboardShown = false;
            }
        });

        // Comma and dot go through commitTypedText. As non-word characters they end the current
        // word, so no transliteration follows them.
        commaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                commitTypedText(",");
            }
        });
        dotButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                commitTypedText(".");
            }
        });

        // Space and backspace buttons call the same handlers as the key view.
        spaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AmharicKeyboardService.this.onSpaceKey();
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AmharicKeyboardService.this.onBackspaceKey();
            }
        });


        clipboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The panel is removed and the keyboard view added, and then showClipboardPanel
                // removes the keyboard view and adds the panel again, so the result is the panel
                // shown together with the overlay panel.
                keyboardContainer.removeView(clipboardLayout);
                keyboardContainer.addView(keyboardView);
                clipboardShown = false;
                showClipboardPanel();

            }
        });

        // Toggles the clipboard panel. If it is showing, the keyboard view returns; otherwise the
        // panel is sized, entries are reloaded, a new adapter is set and the panel takes the
        // keyboard view's place.
        clipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (clipboardLayout.isShown()) {

                    keyboardContainer.removeView(clipboardLayout);
                    keyboardContainer.addView(keyboardView);
                    clipboardShown = false;
                } else {

                    // Sizing failures are ignored and the panel still opens, with whatever layout
                    // params it had.
                    try {
                        updateClipboardLayoutParams();
                    } catch (Exception e) {

                    }
                    // clipboardShown is false after every rebuild, so the first tap in a fresh
                    // view always loads and shows the list.
                    if (clipboardShown == false) {
                        try {
                            refreshClipboardList();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A new adapter is needed because ClipboardAdapter fixes its row count
                        // when constructed.
                        clipboardList.setAdapter(new ClipboardAdapter(getApplicationContext(),
                                clipboardEntries, true));
                        clipboardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // With the flag set, commitTypedText treats the inserted text as a
                                // non-word: the current word is reset and the flag cleared.
                                // Example: tapping a stored entry "hello" commits "hello " and
                                // leaves currentWord empty.
                                suppressWordBuffer = true;
                                try {
                                    // position indexes clipboardEntries, the same list the adapter
                                    // was built from.
                                    String suggestionString = clipboardEntries.get(position).getText() + " ";
                                    AmharicKeyboardService.this.commitTypedText(suggestionString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The panel takes the keyboard view's place at the end of the container,
                        // below the menu and ad views.
                        keyboardContainer.removeView(keyboardView);
                        keyboardContainer.addView(clipboardLayout);
                        clipboardShown = true;


                    } else {
                        keyboardContainer.removeView(clipboardLayout);
                        keyboardContainer.addView(keyboardView);
                        clipboardShown = false;
                    }
                }
            }
        });

        // Guarantees every build starts with the keyboard view rather than the panel.
        if (clipboardShown == true) {
            keyboardContainer.removeView(clipboardLayout);
            keyboardContainer.addView(keyboardView);
            clipboardShown = false;
        }
        translateSwitch.setChecked(prefs.getBoolean("prefTranslate", false));
        // This listener replaces the earlier one. It also swaps the icon: checked shows
        // transliterate, unchecked shows transliterate_selected, matching updateTranslateIcon.
        translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    translateIcon.setImageResource(R.mipmap.transliterate);

                } else {
                    translateIcon.setImageResource(R.mipmap.transliterate_selected);
                }
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("prefTranslate", isChecked);
                prefsEditor.commit();
            }
        });

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateSwitch.setChecked(!translateSwitch.isChecked());
            }
        });


        // The container is emptied and refilled in a fixed order. The clipboard panel stays
        // detached until a clipboard button adds it.
        keyboardContainer.removeAllViews();

        keyboardContainer.addView(menuLayout);
        keyboardContainer.addView(adContainer);
        try {
            // adPlaceholder can still sit in an earlier build's container, and addView requires a
            // view without a parent, so it is detached first. A null placeholder raises the caught
            // NullPointerException.
            if (adPlaceholder.getParent() != null) {
                ((ViewGroup) adPlaceholder.getParent()).removeView(adPlaceholder);
            }
            keyboardContainer.addView(adPlaceholder);
        } catch (NullPointerException e) {
        }

        // Before the first onStartInputView or configuration change the placeholder stays hidden,
        // even if the ad has loaded.
        if (keyboardReady != true) {

            adPlaceholder.setVisibility(View.GONE);
        }
        // adEnabled is true only until an ad callback runs, so after any load result adContainer
        // is hidden on every later build.
        if (adEnabled != true) {

            adContainer.setVisibility(View.GONE);
        } else {

            adContainer.setVisibility(View.VISIBLE);
        }

        // The keyboard view is reset and added last, below the ad views.
        keyboardView.reset();
        keyboardContainer.addView(keyboardView);

        // Reads the vibrate and sound flags and sets the translate icon from the stored
        // preference.
        applyPreferences(prefs);
        loadKeyPreview(prefs);
        updateTranslateIcon(prefs);
        return keyboardContainer;
    }


    /**
     * Releases every layout that was created. The static clipboard lists and database handle stay
     * in place.
     */
    @Override
    public void onDestroy() {

        if (amharicKeyboard != null) {
            amharicKeyboard.release();
        }

        if (latinKeyboard != null) {
            latinKeyboard.release();
        }

        if (shiftedLatinKeyboard != null) {
            shiftedLatinKeyboard.release();
        }

        if (symbolsKeyboard != null) {
            symbolsKeyboard.release();
        }

        if (numbersKeyboard != null) {
            numbersKeyboard.release();
        }

        // Unregisters the listener added in onCreate.
        clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
        super.onDestroy();
    }

    /**
     * Rebuilds the Latin, shifted Latin, symbol and extra layouts on every call, including calls
     * from onSymbolsKey and onNumbersKey. The Amharic layout is created only while no current
     * layout is set, so it is built once and then kept.
     */
    @Override
    public void onInitializeInterface() {
        // The true argument builds the layout used as latinKeyboard and false builds
        // shiftedLatinKeyboard.
        latinKeyboard = new LatinKeyboard(true);
        shiftedLatinKeyboard = new LatinKeyboard(false);
        symbolsKeyboard = new NumberSymbolLayout();
        numbersKeyboard = new ExtraSymbolLayout();

        // The current layout is reapplied. It may be an instance from before this rebuild;
        // onSymbolsKey and onNumbersKey then set the freshly built one.
        if (currentKeyboard != null) {
            keyboardView.setInputKeyboard(currentKeyboard);
        } else {
            amharicKeyboard = new AmharicKeyboard();
            keyboardView.setInputKeyboard(amharicKeyboard);
        }
    }

    /**
     * Any preference key change re-reads the vibrate and sound flags. The translate icon is
     * refreshed only when the view is rebuilt or the switch changes.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        applyPreferences(sharedPreferences);
        loadKeyPreview(sharedPreferences);
    }

    /**
     * Records the editor info and derives adVisibleOnInput and the web and e-mail field modes
     * before onStartInputView builds the view.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {

        super.onStartInput(attribute, restarting);
        editorInfo = attribute;


        // IME_FLAG_NO_ENTER_ACTION is kept in the mask, so a field that sets it matches no case
        // and takes the default. Example: IME_ACTION_SEARCH alone gives false, while SEARCH with
        // the no-enter flag gives true.
        switch (editorInfo
                .imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                adVisibleOnInput = false;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                adVisibleOnInput = true;
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                adVisibleOnInput = false;
                break;
            case EditorInfo.IME_ACTION_SEND:
                adVisibleOnInput = true;
                break;
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                adVisibleOnInput = true;
                break;
            default:
                adVisibleOnInput = true;
                break;

        }

        // Only the class bits are compared here; the variation bits are examined inside the text
        // case.
        switch (editorInfo.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                // Example: a text field with the web edit text variation sets webFieldMode true,
                // and one with the e-mail address variation sets emailFieldMode true.
                inputVariation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
                if (inputVariation == webTextVariation) {
                    webFieldMode = true;
                } else {
                    webFieldMode = false;
                }

                if (inputVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    emailFieldMode = true;
                } else {
                    emailFieldMode = false;
                }
                break;
            case InputType.TYPE_CLASS_DATETIME:
                webFieldMode = false;
                emailFieldMode = false;
                break;
            // Class value 5 clears only webFieldMode, so emailFieldMode keeps its value from the
            // previous field.
            case 5:
                webFieldMode = false;
                break;

            case InputType.TYPE_CLASS_NUMBER:
                webFieldMode = false;
                emailFieldMode = false;
                break;
            case InputType.TYPE_CLASS_PHONE:
                webFieldMode = false;
                emailFieldMode = false;
                break;

            default:
                webFieldMode = false;
                emailFieldMode = false;
                break;

        }


    }

    /**
     * Runs each time the keyboard appears for a field. It closes the emoji popup, restores the
     * language layout, marks the keyboard ready, updates ad visibility for the package and then
     * replaces the input view with a new build.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {

        super.onStartInputView(attribute, restarting);
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();

        }

        // The layout is applied to the current keyboard view, which the rebuild at the end
        // replaces with a new one.
        if (TextProgressBar.amharicMode) {
            onAmharicKey();
        } else {
            onLatinKey();
        }
        // From here on onCreateInputView no longer requests ads or hides the placeholder at build
        // time.
        keyboardReady = true;
        // This test reads currentPackage as stored by the previous start, since it is refreshed
        // only on the next line. webFieldMode survives only when that value matched; in every
        // other case it is cleared.
        if (webFieldMode == true && currentPackage.equalsIgnoreCase("com.google.android.gm")) {
            webFieldMode = true;
        } else {
            webFieldMode = false;
        }

        // The package of the field now starting, compared with the fixed no-ad list below.
        currentPackage = getCurrentInputEditorInfo().packageName;

        // No native ad inside these apps
        if (
                currentPackage.equalsIgnoreCase("com.sec.android.app.launcher") ||
                        currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox") ||
                        currentPackage.equalsIgnoreCase("com.android.vending") ||
                        currentPackage.equalsIgnoreCase("com.google.android.music") ||
                        currentPackage.equalsIgnoreCase("com.android.chrome") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.photos") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.plus") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.translate") ||
                        currentPackage.equalsIgnoreCase("com.google.earth") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant") ||
                        currentPackage.equalsIgnoreCase("com.google.android.keep") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.tasks") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red") ||
                        currentPackage.equalsIgnoreCase("com.google.android.contacts") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides") ||
                        currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin") ||
                        currentPackage.equalsIgnoreCase("com.google.android.play.games") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.adwords") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.magazines") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.cultural") ||
                        currentPackage.equalsIgnoreCase("com.google.ar.lens") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.fitness") ||
                        currentPackage.equalsIgnoreCase("com.google.android.street") ||
                        currentPackage.equalsIgnoreCase("com.google.android.gm") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.classroom") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon") ||

                        currentPackage.equalsIgnoreCase("com.google.android.apps.adm") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs") ||
                        currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent") ||
                        currentPackage.equalsIgnoreCase("com.google.android.spotlightstories") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo") ||
                        currentPackage.equalsIgnoreCase("com.chrome.beta") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk") ||

                        currentPackage.equalsIgnoreCase("com.google.android.apps.meetings") ||
                        currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app") ||
                        currentPackage.equalsIgnoreCase("com.google.vr.expeditions") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.giant") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.vega") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper") ||
                        currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera") ||
                        currentPackage.equalsIgnoreCase("com.google.android.tts") ||
                        currentPackage.equalsIgnoreCase("com.chrome.dev") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango") ||
                        currentPackage.equalsIgnoreCase("com.google.android.youtube") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator") ||
                        currentPackage.equalsIgnoreCase("com.niksoftware.snapseed") ||
                        currentPackage.equalsIgnoreCase("com.google.android.webview") ||
                        currentPackage.equalsIgnoreCase("com.google.android.talk") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file") ||
                        currentPackage.equalsIgnoreCase("com.google.android.calendar") ||
                        currentPackage.equalsIgnoreCase("com.google.android.calculator") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.messaging") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer") ||
                        currentPackage.equalsIgnoreCase("com.google.android.ims") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2") ||
                        currentPackage.equalsIgnoreCase("com.google.android.marvin.talkback") ||
                        currentPackage.equalsIgnoreCase("com.google.android.tv.remote") ||
                        currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.navlite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer") ||
                        currentPackage.equalsIgnoreCase("com.google.android.deskclock") ||
                        currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids") ||
                        currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer") ||
                        currentPackage.equalsIgnoreCase("com.chrome.canary") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper") ||
                        currentPackage.equalsIgnoreCase("com.google.android.gm.lite") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole") ||
                        currentPackage.equalsIgnoreCase("com.google.android.wearable.app") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.recorder") ||
                        currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher") ||
                        currentPackage.equalsIgnoreCase("com.google.android.katniss")
        ) {

            // Listed packages hide both ad views and set excludedApp.
            excludedApp = true;
            adPlaceholder.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            // Outside the list, being offline hides both ad views.
            if (!isNetworkAvailable()) {
                adPlaceholder.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);

            } else {
                // When no ad has loaded, visibility is left unchanged. When one has, the
                // placeholder follows the field's action and adContainer stays hidden.
                if (adLoaded) {

                    if (adVisibleOnInput == true) {

                        adPlaceholder.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                    } else {


                        adPlaceholder.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }
            excludedApp = false;
        }
        // Every start rebuilds and installs a new input view. Because keyboardReady is already
        // true, that build skips the ad request.
        setInputView(onCreateInputView());


    }

    /**
     * Chooses the icon from prefTranslate, defaulting to off, with the same mapping as the switch
     * listener.
     */
    private void updateTranslateIcon(SharedPreferences sharedPreferences) {

        boolean isTouchTyping = sharedPreferences.getBoolean("prefTranslate", false);
        if (isTouchTyping) {
            translateIcon.setImageResource(R.mipmap.transliterate);

        } else {
            translateIcon.setImageResource(R.mipmap.transliterate_selected);
        }
    }

    /**
     * Receiver for the ordered speech language-details broadcast sent by the mic button.
     */
    public class LanguageReceiver extends BroadcastReceiver {
        ArrayList<String> languageList;

        public LanguageReceiver() {
            languageList = new ArrayList<String>();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // getResultExtras(true) returns an empty Bundle instead of null when no earlier
            // receiver set extras, so the containsKey checks always have a bundle.
            Bundle results = getResultExtras(true);
            String prefLang = null;
            if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                prefLang = results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
            }
            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            }
        }
    }


    private void loadKeyPreview(SharedPreferences sharedPreferences) {
        boolean isKeyPreview = prefs.getBoolean("prefKeyPreview", true);
    }


    /**
     * Letters of any script count, so Latin letters, Ethiopic syllables and digits such as '7' are
     * word characters, while ',' or ' ' are not.
     */
    private boolean isWordCharacter(char code) {
        return Character.isLetter(code) || Character.isDigit(code);
    }

    /**
     * Feedback plays only when more than 80 ms have passed since the last key; for example keys at
     * 1000 ms and 1050 ms make the second one silent. The current word is dropped and enter is
     * sent as a key down and up pair.
     */
    @Override
    public void onEnterKey() {

        if (System.currentTimeMillis() - lastKeyTime > 80) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
        }
        // Enter ends the word, so no later space transliterates text typed before it.
        currentWordBuffer = new StringBuilder();
        currentWordBuffer.setLength(0);

        InputConnection connection = getCurrentInputConnection();

        if (connection == null) {
            return;
        }
        // Sending a key event lets the field handle enter as a hardware key, for example inserting
        // a newline or running its action.
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        lastKeyTime = System.currentTimeMillis();
    }

    @Override
    public void onSymbolsKey() {
        // currentKeyboard is set before onInitializeInterface so the rebuild reapplies it, and the
        // freshly built symbol layout is then set on the view.
        currentKeyboard = symbolsKeyboard;
        onInitializeInterface();
        keyboardView.setInputKeyboard(symbolsKeyboard);
    }

    /**
     * Shortens currentWord by one character, plays feedback when the field is non-empty and the 80
     * ms gap has passed, then sends a delete key pair. If anything throws, for example a missing
     * connection or extracted text, the catch paths still play feedback without the empty-field
     * check and send the delete.
     */
    @Override
    public void onBackspaceKey() {
        try {
            int length = currentWordBuffer.length();

            // Example: buffer "sel" becomes "se", while a one-character buffer "s" is cleared and
            // an empty commit is sent.
            if (length > 1) {
                currentWordBuffer.delete(length - 1, length);

            } else if (length > 0) {
                currentWordBuffer.setLength(0);
                getCurrentInputConnection().commitText("", 0);
            }
            currentWord = String.valueOf(currentWordBuffer);
            ExtractedText fullText =

                    getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
            // A null extracted text throws NullPointerException here, which moves control to the
            // first catch path.
            String text = fullText.text.toString();

            // An empty field gets no click or vibration, but the delete key is still sent.
            if (!text.equals("")) {

                if (System.currentTimeMillis() - lastKeyTime > 80) {
                    if (vibrateEnabled) {
                        vibrateKey();
                    }
                    if (soundEnabled) {
                        playClickSound();
                    }
                }
            }

            final InputConnection connection = getCurrentInputConnection();
            if (connection == null) {
                return;
            }
            connection.sendKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } catch (NullPointerException e) {
            // This catch path repeats the normal tail so backspace still deletes when the field
            // text could not be read.
            if (System.currentTimeMillis() - lastKeyTime > 80) {
                if (vibrateEnabled) {
                    vibrateKey();
                }
                if (soundEnabled) {
                    playClickSound();
                }
            }
            final InputConnection connection = getCurrentInputConnection();
            if (connection == null) {
                return;
            }
            connection.sendKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));

        } catch (Exception e) {
            // Other exceptions take the same feedback and delete path.
            if (System.currentTimeMillis() - lastKeyTime > 80) {
                if (vibrateEnabled) {
                    vibrateKey();
                }
                if (soundEnabled) {
                    playClickSound();
                }
            }
            final InputConnection connection = getCurrentInputConnection();
            if (connection == null) {
                return;
            }
            connection.sendKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }


        // Reached on every path that had a connection. The early returns for a missing connection
        // leave lastKeyTime unchanged.
        lastKeyTime = System.currentTimeMillis();
    }


    @Override

    public void onLatinKey() {
        // Switching to Latin always leaves shift off and records the choice in the static flag
        // read by later builds.
        shiftedLayout = false;
        TextProgressBar.amharicMode = false;
        currentKeyboard = latinKeyboard;
        keyboardView.setInputKeyboard(latinKeyboard);
    }

    @Override
    public void onAmharicKey() {
        // Uses the Amharic layout built once in onInitializeInterface.
        TextProgressBar.amharicMode = true;
        currentKeyboard = amharicKeyboard;
        keyboardView.setInputKeyboard(amharicKeyboard);
    }


    @Override
    public void onTextInput(String suggestionText) {
        // Text from the key view takes the same path as typed characters, so it extends or ends
        // the current word.
        commitTypedText(suggestionText);
    }

    public void requestTransliteration(final String text) {

        // Sends the typed word for online transliteration through the shared Volley queue. The
        // response arrives after onSpaceKey has already sent its space, so the handler removes the
        // word plus one character and writes the first candidate plus a space, then records the
        // pair for offline use.
        RequestQueue queue = TransliterationClient.getInstance(getApplicationContext()).getQueue();

        StringBuilder sb = new StringBuilder();
        // The endpoint prefix comes from the transliterationUrl preference, with a built-in
        // default, and the encoded word is appended to it.
        sb.append(prefs.getString("transliterationUrl", "https://www.google.com/inputtools/request?ime=transliteration_en_am&text="));
        try {
            // URL-encodes the word as UTF-8, so for example a space becomes "+".
            sb.append(URLEncoder.encode(text, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = sb.toString();
        try {

            com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(Request.Method.POST, url,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // An empty body is ignored and the typed word stays as it is.
                            if (!response.equals("")) {
                                try {
                                    // The first candidate is read at index 0 of the array found at
                                    // path [1][0][1] of the response.
                                    JSONArray jResults = new JSONArray(response).getJSONArray(1).getJSONArray(0)
                                            .getJSONArray(1);

                                    // The word buffer is emptied, since the word it held is being
                                    // replaced.
                                    currentWordBuffer = new StringBuilder();
                                    currentWordBuffer.setLength(0);
                                    String transString = jResults.getString(0);
                                    ExtractedText fullText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                                    String fieldText = fullText.text.toString();
                                    // split treats the word as a regular expression, and parts[0]
                                    // is the text before its first occurrence. Example: field "hi
                                    // selam " split on "selam" gives "hi " before it, while a
                                    // field that starts with the word gives "" before it.
                                    String[] parts = fieldText.split(text);
                                    String textBefore = parts[0];
                                    if (webFieldMode == true) {
                                        // The condition reduces to textBefore being non-empty.
                                        // Then the word and the space after it are deleted, and
                                        // the candidate plus space is set as composing text and
                                        // finished.
                                        if (textBefore != null && !textBefore.isEmpty() || textBefore.length() > 0) {
                                            getCurrentInputConnection().deleteSurroundingText(text.length() + 1, 0);
                                            getCurrentInputConnection().setComposingText(transString + " ", 1);
                                            getCurrentInputConnection().finishComposingText();

                                        } else {

                                            // When the word starts the field, the candidate plus
                                            // space is committed with cursor position 0, which
                                            // leaves the cursor before the inserted text. The word
                                            // and its space before the cursor are then deleted,
                                            // and the cursor is moved to the end of the candidate.
                                            InputConnection editor = getCurrentInputConnection();
                                            String committed = transString + " ";
                                            editor.commitText(committed, 0);
                                            getCurrentInputConnection().deleteSurroundingText(text.length() + 1, 0);
                                            getCurrentInputConnection().finishComposingText();

                                            ExtractedText extText = editor.getExtractedText(new ExtractedTextRequest(), 0);
                                            if (extText == null) {
                                                return;
                                            }

                                            if (extText.text == null) {
                                                return; // no text in the text field
                                            }

                                            // Example: field "selam |" with a three-character
                                            // candidate C becomes "selam |C " after the commit,
                                            // "|C " after deleting 6 characters, and "C |" after
                                            // the selection moves to 4.
                                            editor.setSelection(committed.length(), committed.length());
                                        }
                                    } else {

                                        // In other fields the word and its trailing space are
                                        // deleted before the cursor and the candidate plus space
                                        // is written as composing text, then finished.
                                        getCurrentInputConnection()
                                                .deleteSurroundingText(text.length() + 1, 0);
                                        getCurrentInputConnection()
                                                .setComposingText(transString + " ", 1);
                                        getCurrentInputConnection().finishComposingText();

                                    }

                                    // Records the lower-cased input with the chosen candidate for
                                    // the offline Transliterator.
                                    transliterator.record(text.toLowerCase(),
                                            jResults.getString(0));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {

                                }
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and server errors are only logged. The typed Latin word
                            // stays in the field.
                            Log.d("Volley", "onErrorResponse: " + error);

                        }
                    }
            );
            queue.add(request);
        } catch (
                IndexOutOfBoundsException e) {
        }
    }

    static void fadeOut(final View view) {
        // Delegates to fadeOutAndHide so the static adapter code can fade a row.
        fadeOutAndHide(view);
    }


    /**
     * Adapter for the clipboard list. It holds the caller's list itself rather than a copy, and
     * fixes its row count at construction, which is why each change to the list is followed by
     * setting a new adapter.
     */
    public static class ClipboardAdapter extends BaseAdapter {
        /**
         * Count taken when the adapter was built, so later additions or removals in items are not
         * seen by this adapter.
         */
        final int itemCount;
        boolean useRowLayout;
        ArrayList<ClipboardEntry> items = new ArrayList<ClipboardEntry>();
        private Context context;

        private class ViewHolder {
            ImageView deleteButton;
            TextView wordView;
        }

        public ClipboardAdapter(Context context,

                                ArrayList<ClipboardEntry> items, boolean useRowLayout) {
            this.context = context;
            this.itemCount = items.size();
            this.items = items;
            this.useRowLayout = useRowLayout;

        }

        @Override
        public int getCount() {
            // Returns the size at construction time, not the list's current size.
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row: white text with the entry text, and a white-tinted delete button tagged
         * with the entry. A delete tap records the position, fades the row and removes the entry.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // Rows are inflated from row_grid only when useRowLayout is true, and every caller
            // passes true. Recycled rows reuse the ViewHolder stored in the view tag.
            if (view == null) {
                if (useRowLayout == true) {

                    holder = new ViewHolder();
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_grid, parent, false);
                    holder.wordView = view.findViewById(R.id.words);
                    holder.deleteButton = view.findViewById(R.id.delete);
                    view.setTag(holder);
                }
            } else {

                holder = (ViewHolder) view.getTag();
            }

            // Colors are applied on every bind, so recycled rows always end up white.
            int textColor = context.getResources().getColor(R.color.white);
            holder.wordView.setTextColor(textColor);
            try {

                holder.wordView.setText(items.get(position).getText());
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            } catch (Exception e) {

            }

            int colorFilter = androidx.core.content.ContextCompat.getColor(context, R.color.white);
            holder.deleteButton.setColorFilter(colorFilter);
            try {

                holder.deleteButton.setTag(items.get(position));
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            } catch (Exception e) {

            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is recreated on each bind, so it captures the position the row
                    // currently shows.
                    selectedClipIndex = position;
                    try {
                        View row = (View) v.getParent();

                        // The 1000 ms fade runs while deleteClipboardEntry removes the entry at
                        // once and rebuilds the list after the same 1000 ms, so the row disappears
                        // visually before the list changes.
                        fadeOut(row);
                        deleteClipboardEntry();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return view;
        }
    }

    /**
     * Records newly copied text as a clipboard entry. Outside the ignore window it reads the first
     * clip item trimmed and reloads stored rows. It inserts the text when no stored row matches
     * after trimming; a duplicate shows a toast, but only when this service is the default input
     * method. Null clips, null text or unbuilt views throw NullPointerException, which is
     * swallowed.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        public void onPrimaryClipChanged() {
            try {
                if (clipboardChangeIgnored == false) {
                    clipboardManager = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    // The listener is removed and added again, so exactly one registration remains
                    // on the fresh ClipboardManager reference.
                    clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
                    clipboardManager.addPrimaryClipChangedListener(clipChangeListener);
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    String readString = "";
                    // Comparison uses the trimmed text, while the insert stores the untrimmed
                    // text. Example: copying "  hi " when "hi" is stored counts as a duplicate,
                    // because both trim to "hi".
                    readString = clipData.getItemAt(0).getText().toString().trim();
                    Integer count = 1;

                    Log.e("copy", "cr");
                    count = 1;

                    if (clipboardItems.isEmpty()) {

                    } else {
                        count = clipboardCount;
                    }

                    // ClipboardState.cleared is set by clearClipboard. The first change after a
                    // clear resets the counter and list, and the flag is reset once this change is
                    // handled.
                    if (ClipboardState.cleared) {
                        count = 1;
                        clipboardCount = 1;

                        clipboardItems.clear();

                    }

                    // The duplicate check always runs against fresh database rows rather than the
                    // in-memory list.
                    clipboardItems.clear();
                    clipboardItems.addAll(clipboardDb.getAll());

                    // The loop body ends in break, so it runs at most once and is skipped when the
                    // clip text is empty.
                    while (!clipData.getItemAt(0).getText().toString().equals("")) {
                        boolean clipTextExists = false;
                        for (int i = 0; i < clipboardItems.size(); i++) {
                            if (clipboardItems.get(i).getText().trim().equals(readString)) {
                                Log.e("Repeat", "true");
                                clipTextExists = true;
                                break;
                            } else {
                                Log.e("Repeat", "end");
                            }
                        }
                        // The default input method setting is compared with this service's
                        // component, so duplicate toasts appear only when this keyboard is the
                        // default.
                        String defaultKeyboard = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                        ComponentName defaultComponent = ComponentName.unflattenFromString(defaultKeyboard);
                        ComponentName keyboardComponent = new ComponentName(getApplicationContext(), "com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService");
                        if (clipTextExists == false) {

                            Log.e("enter", "BD");
                            // The untrimmed clip text is stored as a new row.
                            clipboardDb.insertEntry(clipData.getItemAt(0).getText().toString());
                            // One second later the lists are reloaded and a new adapter is set,
                            // and the first row fades in if the panel is on screen.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    refreshClipboardList();
                                    // the keyboard's view is not built before it is first shown
                                    if (clipboardLayout == null) return;
                                    clipboardList.setAdapter(new ClipboardAdapter(serviceContext,
                                            clipboardEntries, true));
                                    if (clipboardLayout.isShown()) {
                                        animateClipboardList();
                                    }

                                }
                            }, 1000);
                        } else if (keyboardComponent.equals(defaultComponent)) {


                            // Duplicates are not stored again.
                            Toast.makeText(appContext, "This text already exists in clipboard ",
                                    Toast.LENGTH_SHORT).show();

                        }
                        break;
                    }
                    ClipboardState.cleared = false;
                }
                // Ignore further clipboard changes for a short while
                clipboardChangeIgnored = true;
                // Each change, recorded or not, schedules a reset 2000 ms later that reopens the
                // listener for recording.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        clipboardChangeIgnored = false;
                        Log.d("ContentValues", "resend1");
                    }
                }, 2000);
            } catch (NullPointerException e) {

            }
        }
    };


    private void applyPreferences(SharedPreferences sharedPreferences) {
        // Reads from the prefs field, the same default preferences the listener is registered on.
        // Vibration defaults to off and sound to on.
        vibrateEnabled = prefs.getBoolean("prefVibrate", false);
        soundEnabled = prefs.getBoolean("prefSound", true);
    }

    /**
     * Scans every installed input method and returns the id of the first one that contains the
     * voicesearch package name, or null when none does, which the mic button turns into a toast.
     */
    private String findVoiceInputId(InputMethodManager imm) {
        for (InputMethodInfo imi : imm.getInputMethodList()) {
            String imeId = imi.getId();
            if (imeId.contains("com.google.android.voicesearch")) {
                return imeId;
            }
        }

        return null;
    }

    @Override
    public void onNumbersKey() {
        // Selects the extra symbol layout held in numbersKeyboard, rebuilding the layouts first as
        // onSymbolsKey does.
        currentKeyboard = numbersKeyboard;
        onInitializeInterface();
        keyboardView.setInputKeyboard(numbersKeyboard);
    }

    /**
     * Plays feedback and opens theme selection in a new task, as required from a service.
     */
    @Override
    public void onThemeKey() {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound();
        }
        Intent intent = new Intent(this, ThemeSelectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onShiftKey() {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound();
        }

        // Toggles between the two Latin layouts. currentKeyboard records the unshifted
        // latinKeyboard in both branches, and only the view receives shiftedLatinKeyboard.
        if (!shiftedLayout) {
            shiftedLayout = true;
            currentKeyboard = latinKeyboard;
            keyboardView.setInputKeyboard(shiftedLatinKeyboard);

        } else {
            shiftedLayout = false;
            currentKeyboard = latinKeyboard;
            keyboardView.setInputKeyboard(latinKeyboard);
        }
    }


    /**
     * Commits text from the key view, first removing the character just before the cursor when the
     * last commitTypedText set autoSpaceInserted and the cursor is still collapsed at the offset
     * recorded then. Example: after "a" is committed with selection start 5 and the cursor still
     * at 5, the "a" is deleted before the new text is committed.
     */
    @Override
    public void onTextCommit(String text) {

        InputConnection connection = getCurrentInputConnection();

        if (connection == null) {
            return;
        }
        // Without extracted text no deletion happens and the text is simply committed.
        ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText != null) {

            int newSelectionPos = extractedText.selectionStart;
            int cursorPos = extractedText.selectionEnd;

            // Drop the space inserted right before, if the cursor has not moved since
            if (autoSpaceInserted && (cursorPos == newSelectionPos) && (newSelectionPos == selectionStart)) {
                connection.deleteSurroundingText(1, 0);
            }

        }

        // Cursor position 1 places the cursor after the committed text.
        connection.commitText(text, 1);

        // Cleared after every commit, so at most one character is removed for each
        // commitTypedText.
        autoSpaceInserted = false;

    }


    /**
     * Sizes the emoji popup to the container, shows it at the bottom and wires the emoji and
     * backspace callbacks. Emoji clicks commit the emoji with feedback; emoji backspace deletes
     * through onBackspaceKey.
     */
    private void showEmojiPanel() {

        // Sizing happens here because the container has a real size only after layout, unlike at
        // build time.
        emojiPopup.setSizeForSoftKeyboard();
        emojiPopup.setBackgroundDrawable(null);
        emojiPopup.setSize(keyboardContainer.getWidth(), keyboardContainer.getHeight());

        emojiPopup.showAtBottom();
        // Listeners are reattached on each show, replacing those from the previous show.
        emojiPopup.setOnEmojiconClickedListener(new github.ankushsachdeva.emojicon.EmojiconGridView.OnEmojiconClickedListener() {

            @Override
            public void onEmojiconClicked(github.ankushsachdeva.emojicon.emoji.Emojicon emojicon) {
                if (emojicon != null) {
                    if (vibrateEnabled) {
                        vibrateKey();
                    }
                    if (soundEnabled) {
                        playClickSound();
                    }
                    getCurrentInputConnection().commitText(emojicon.getEmoji(), 1);
                }
            }
        });


        emojiPopup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View backSpaceView) {
                try {
                    View view = backSpaceView;
                    ExtractedText fullText =

                            getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                    String text = fullText.text.toString();

                    // Backspace from the emoji panel deletes only when the field has text.
                    if (!text.equals("")) {
                        onBackspaceKey();
                    }
                } catch (NullPointerException e) {

                    // If the field text cannot be read, the delete still goes through
                    // onBackspaceKey.
                    onBackspaceKey();

                } catch (Exception e) {

                    onBackspaceKey();

                }

            }
        });

        emojiPopup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {

            }

            @Override
            public void onKeyboardClose() {

            }

        });
    }

    /**
     * Shows the overlay panel sized to the container minus the ad placeholder's height, then puts
     * the clipboard panel in the keyboard view's place. Example: an 800-pixel container with a
     * 150-pixel ad gives 650. The clipboard panel must be detached before this call, as the
     * clipboardButton handler ensures.
     */
    private void showClipboardPanel() {

        overlayPanel.reset();
        overlayPanel.setBackgroundDrawable(null);
        overlayPanel.resize(keyboardContainer.getWidth(), keyboardContainer.getHeight() - adPlaceholder.getHeight());
        overlayPanel.show();
        keyboardContainer.removeView(keyboardView);
        keyboardContainer.addView(clipboardLayout);
    }

    /**
     * call this method to delete the selected clipboard entry
     */

    public static void deleteClipboardEntry() {
        // Runs only when the database has rows. The same index is removed from both lists, and the
        // database row is chosen from clipboardEntries, so both lists must hold the rows in the
        // same order as the adapter.
        if (clipboardDb.getCount() > 0) {
            clipboardItems.remove(selectedClipIndex);
            clipboardDb.deleteEntry(clipboardEntries.get(selectedClipIndex));
            clipboardEntries.remove(selectedClipIndex);
        }

        // After 1000 ms, matching the row fade, a new adapter is set, the list moves to the row
        // before the deleted one and the empty-state views are toggled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                clipboardList.setAdapter(new ClipboardAdapter(serviceContext, clipboardEntries, true));
                // Example: deleting index 2 leaves 2 entries, so selection moves to row 1;
                // deleting index 0 leaves the list where it is.
                if (selectedClipIndex <= clipboardEntries.size() && selectedClipIndex > 0) {
                    clipboardList.setSelection(selectedClipIndex - 1);
                }

                // An empty list shows the no-file text and hides the list and the clipboard
                // button.
                if (clipboardEntries.size() < 1) {

                    noFileFoundText.setVisibility(View.VISIBLE);
                    clipboardList.setVisibility(View.GONE);
                    imagesText.setVisibility(View.GONE);
                } else {

                    noFileFoundText.setVisibility(View.GONE);
                    clipboardList.setVisibility(View.VISIBLE);
                    imagesText.setVisibility(View.VISIBLE);
                }

            }
        }, 1000);

    }

    /**
     * call this method to reset clipboard entry data
     */

    public static void clearClipboard() {
        // Empties the database and both lists and shows the empty state. The list views must
        // already exist, so the input view has to have been built before this is called.
        clipboardDb.clearAll();
        clipboardEntries.clear();
        clipboardItems.clear();
        imagesText.setVisibility(View.GONE);
        clipboardCount = 1;
        clipboardList.setAdapter(new ClipboardAdapter(serviceContext, clipboardEntries, true));
        // The flag makes the next recorded clip restart the counter and the list.
        ClipboardState.cleared = true;
        noFileFoundText.setVisibility(View.VISIBLE);
        clipboardList.setVisibility(View.GONE);
    }

    /**
     * After 10 ms, fades the first visible row from transparent to opaque over 2000 ms. A list
     * with no rows yet throws NullPointerException, which is ignored.
     */
    private void animateClipboardList() {
        new Handler().postDelayed(new Runnable() {
            public void run() {

                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(2000);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {

                    }
                });
                try {
                    View firstItem = clipboardList.getChildAt(0);
                    firstItem.startAnimation(animation);
                } catch (NullPointerException e) {


                }

            }
        }, 10);
    }

    private void refreshClipboardList() {
        // Resizes the panel first. Both lists are then cleared and refilled from separate database
        // reads so they hold the same rows in the same order.
        updateClipboardLayoutParams();
        clipboardEntries.clear();
        clipboardItems.clear();
        clipboardItems.addAll(clipboardDb.getAll());
        clipboardEntries.addAll(clipboardDb.getAll());

        try {
            // Toggles between the no-file text and the list with its button, depending on whether
            // any entry exists.
            if (clipboardEntries.size() < 1) {

                noFileFoundText.setVisibility(View.VISIBLE);
                clipboardList.setVisibility(View.GONE);
                imagesText.setVisibility(View.GONE);
            } else {

                noFileFoundText.setVisibility(View.GONE);
                clipboardList.setVisibility(View.VISIBLE);
                imagesText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends the current word. When the word is not suppressed and the translate switch is on, it is
     * transliterated online if a network is available or offline otherwise; then the word state is
     * cleared and a space key is sent.
     */
    @Override
    public void onSpaceKey() {


        if (System.currentTimeMillis() - lastKeyTime > 80) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
        }

        // currentWord holds consecutive letters or digits from commitTypedText; for example typing
        // s, e, l, a, m gives "selam".
        if (!TextUtils.isEmpty(currentWord)) {

            if (suppressWordBuffer == false) {
                if (translateSwitch.isChecked()) {

                    if (isNetworkAvailable()) {
                        // The online request is asynchronous; its response edits the field after
                        // the space below has been sent.
                        requestTransliteration(String.valueOf(currentWord));
                        currentWord = "";
                    } else {
                        if (String.valueOf(currentWord).toLowerCase().equals("") || String.valueOf(currentWord).toLowerCase().equals(null)) {
                        } else {
                            try {
                                // Offline transliteration of the last typed word
                                ExtractedText fullText =

                                        getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                                String text = fullText.text.toString();
                                // A limit of -1 keeps trailing empty parts; parts[0] is the text
                                // before the first match of the word.
                                String[] parts = text.split(currentWord, -1);
                                String textBefore = parts[0];
                                if (webFieldMode == true) {
                                    // In web fields with text before the word, the word is deleted
                                    // and its transliteration written as composing text and
                                    // finished. No trailing space exists yet, so exactly the
                                    // word's length is removed.
                                    if (textBefore != null && !textBefore.isEmpty() || textBefore.length() > 0) {
                                        String offlineTransliterationString = transliterator.transliterate(String.valueOf(currentWord).toLowerCase());
                                        getCurrentInputConnection().deleteSurroundingText(currentWord.length(), 0);
                                        getCurrentInputConnection().setComposingText(offlineTransliterationString + "", 1);
                                        getCurrentInputConnection().finishComposingText();

                                    } else {
                                        // When the word starts a web field, the transliteration is
                                        // committed with the cursor left before it, the word's
                                        // length plus one characters before the cursor are
                                        // deleted, and the cursor is moved to the end of the
                                        // transliteration.
                                        String offlineTransliterationString = transliterator.transliterate(String.valueOf(currentWord).toLowerCase());
                                        InputConnection editor = getCurrentInputConnection();
                                        editor.commitText(offlineTransliterationString + "", 0);
                                        getCurrentInputConnection().deleteSurroundingText(currentWord.length() + 1, 0);
                                        getCurrentInputConnection().finishComposingText();
                                        ExtractedText extText = editor.getExtractedText(new ExtractedTextRequest(), 0);
                                        if (extText == null) {
                                            return;
                                        }

                                        if (extText.text == null) {
                                            return; // no text in the text field
                                        }

                                        // The transliteration now starts the field, so its length
                                        // is the offset just after it.
                                        editor.setSelection(offlineTransliterationString.length(), offlineTransliterationString.length());
                                    }
                                } else {
                                    // Other fields delete the word before the cursor and compose
                                    // its transliteration. Example: "hi selam|" becomes "hi |" and
                                    // then "hi " followed by the converted text.
                                    String offlineTransliterationString = transliterator.transliterate(String.valueOf(currentWord).toLowerCase());
                                    getCurrentInputConnection().deleteSurroundingText(currentWord.length(), 0);
                                    getCurrentInputConnection().setComposingText(offlineTransliterationString + "", 1);
                                    getCurrentInputConnection().finishComposingText();
                                }
                            } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {

                            }
                        }

                    }
                }
            }
            currentWord = "";
            currentWordBuffer = new StringBuilder();
        }
        // The word state is cleared on every path, so the next letter starts a new word.
        currentWord = "";
        currentWordBuffer = new StringBuilder();
        currentWordBuffer.setLength(0);
        InputConnection connection = getCurrentInputConnection();

        if (connection == null) {
            return;
        }
        // The space is sent as a key pair after any offline replacement, so it lands after the
        // converted word.
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
        lastKeyTime = System.currentTimeMillis();
    }


    /**
     * The first character decides the word state: a letter or digit extends the current word
     * unless suppressed, and anything else resets the word and clears the suppression. The text
     * must be non-empty because charAt(0) is read. Example: committing "a" then "," builds "a" and
     * then clears it.
     */
    private void commitTypedText(String text) {
        if (isWordCharacter(text.charAt(0)) && suppressWordBuffer == false) {
            currentWordBuffer.append(text);
            currentWord = String.valueOf(currentWordBuffer);
        } else {

            currentWordBuffer = new StringBuilder();
            currentWordBuffer.setLength(0);
            currentWord = "";
            suppressWordBuffer = false;
        }
        // Same 80 ms feedback gap as the other keys.
        if (System.currentTimeMillis() - lastKeyTime > 80) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
        }


        InputConnection connection = getCurrentInputConnection();

        if (connection == null) {
            return;
        }
        // Cursor position 1 leaves the cursor after the committed text.
        connection.commitText(text, 1);

        // Set only when a connection exists. The selection start stored next is what onTextCommit
        // later compares against.
        autoSpaceInserted = true;
        ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);

        if (extractedText != null) {
            selectionStart = extractedText.selectionStart;
        }
        lastKeyTime = System.currentTimeMillis();

    }


    /**
     * Registers each asset view from ad_unified with the ad view, fills the ones the ad provides,
     * and hides missing ones. Call-to-action and price use INVISIBLE and keep their space; the
     * others use GONE. setNativeAd comes after all views are registered and filled.
     */
    private void bindNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Each optional asset is checked for null before its view is cast and filled.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The star rating view is hidden when there is no rating and otherwise left unfilled.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        adView.setNativeAd(nativeAd);

        // Video lifecycle callbacks are attached only for ads with video content, and the end
        // callback only passes through to the default.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                    super.onVideoEnd();
                }

            });
        }
    }

    /**
     * Fades a view from opaque to transparent over 1000 ms with an accelerating curve, and sets it
     * GONE when the fade ends so it does not reappear at full opacity.
     */
    private static void fadeOutAndHide(final View view) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        try {
            // A null view, for example a delete button whose parent is missing, throws
            // NullPointerException here, which is ignored.
            view.startAnimation(animation);
        } catch (NullPointerException e) {


        }
    }

}
