/*
 * Lets the user choose background themes for the keyboard's pressed and unpressed key states, with
 * a preview of each, and offers a popup menu of store, help, rating, privacy, language, feedback
 * and share actions. initContent reads both saved indices (25 and 49 when none are stored) and
 * records them as the initial values. It then draws the previews from the theme list and loads the
 * ad. The two selector handlers, which the view binding wires to clicks, update an index, its
 * preview and the store together. onStop compares the current indices with the initial ones and
 * flags a theme change. The feedback item and low ratings share one email chooser.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.beldenix.Amharic_Keyboard.Help_st;
import com.beldenix.Amharic_Keyboard.New_Acts.dialog.ThemeSelectorDialog;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.KeyboardTheme;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.ThemeManager;
import com.beldenix.Amharic_Keyboard.dialog.KeyboardBaseActivity;
import com.beldenix.Amharic_Keyboard.ads.AdLoader;
import com.beldenix.Amharic_Keyboard.storage.PreferenceStore;
import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class ThemeSelectionActivity extends KeyboardBaseActivity {
    private static final String PREF_THEME_CHANGED =
            "com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:theme_changed";
    private static final String PREF_SELECTED_THEME =
            "com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:selected_theme";
    private static final String PREF_UNSELECTED_THEME =
            "com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:unselected_theme";
    /**
     * Fallback position in themes for the pressed state, used when nothing is stored and when the
     * dialog's default is chosen; every use passes it to themes.get, so it must stay below the
     * list's size.
     */
    private static final int DEFAULT_SELECTED_THEME = 25;
    /**
     * Same role as DEFAULT_SELECTED_THEME, but for the unpressed state and PREF_UNSELECTED_THEME.
     */
    private static final int DEFAULT_UNSELECTED_THEME = 49;
    protected AdView mAdView;
    protected ImageView pressedKeyBG;
    protected ImageView unpressedKeyBG;

    protected TextView title_tv;
    protected TextView pressed_theme_tv;
    protected TextView unpressed_theme_tv;


    /**
     * Live choices, held as statics and shared by the dialog listeners and onStop; they are
     * positions in themes, so each must be a valid index whenever a preview is drawn.
     */
    public static int selectedThemeIndex;
    public static int unselectedThemeIndex;

    /**
     * Snapshot taken in initContent that onStop compares against, so picking a different theme and
     * then picking the original again before leaving writes no change flag.
     */
    public static int initialSelectedTheme;
    public static int initialUnselectedTheme;

    /**
     * Created in initContent; the selector handlers read both, so they depend on initContent
     * having run first.
     */
    public static ThemeManager themeProvider;
    public static List<KeyboardTheme> themes;
    /**
     * Wraps a private preferences file opened in initContent; the theme indices and the change
     * flag live there, while the language flag is read from the default preferences held in prefs.
     */
    private PreferenceStore preferenceStore;
    private AdLoader adLoader;
    ImageView menuButton;
    SharedPreferences prefs;

    /**
     * Opens the selector at the current unpressed index; each pick, or the default, is applied to
     * the preview and written to the store at once rather than on exit.
     */
    void onSelectUnpressedKeyStateBg() {
        ThemeSelectorDialog dialog = new ThemeSelectorDialog(ThemeSelectionActivity.this,
                unselectedThemeIndex);

        dialog.setThemeSelectionListener(new ThemeSelectorDialog.ThemeSelectionListener() {
            @Override
            public void onThemeSelected(int position) {
                unselectedThemeIndex = position;
                unpressedKeyBG.setBackgroundDrawable(
                        themeProvider.getDrawable(themes.get(unselectedThemeIndex)));
                preferenceStore.put(PREF_UNSELECTED_THEME, unselectedThemeIndex);

            }


            @Override
            public void onDefaultSelected() {
                // Reset writes the fixed 49 explicitly rather than removing the key, so later
                // reads get 49 from storage.
                unselectedThemeIndex = DEFAULT_UNSELECTED_THEME;
                unpressedKeyBG.setBackgroundDrawable(
                        themeProvider.getDrawable(themes.get(unselectedThemeIndex)));
                preferenceStore.put(PREF_UNSELECTED_THEME, unselectedThemeIndex);
            }
        });

        dialog.show();
    }

    /**
     * Mirror of the unpressed handler for the pressed state, using PREF_SELECTED_THEME,
     * selectedThemeIndex and the default 25.
     */
    void onSelectPressedKeyStateBg() {
        ThemeSelectorDialog dialog = new ThemeSelectorDialog(ThemeSelectionActivity.this,
                                                             selectedThemeIndex);

        dialog.setThemeSelectionListener(new ThemeSelectorDialog.ThemeSelectionListener() {
            @Override
            public void onThemeSelected(int position) {
                selectedThemeIndex = position;
                pressedKeyBG.setBackgroundDrawable(
                        themeProvider.getDrawable(themes.get(selectedThemeIndex)));
                preferenceStore.put(PREF_SELECTED_THEME, selectedThemeIndex);


            }

            @Override
            public void onDefaultSelected() {
                selectedThemeIndex = DEFAULT_SELECTED_THEME;
                pressedKeyBG.setBackgroundDrawable(
                        themeProvider.getDrawable(themes.get(selectedThemeIndex)));
                preferenceStore.put(PREF_SELECTED_THEME, selectedThemeIndex);
            }
        });

        dialog.show();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Writes true only when at least one index differs from its snapshot; e.g. pressed 25
        // changed to 30 sets the flag, but 25 to 30 and back to 25 does not.
        if (initialSelectedTheme != selectedThemeIndex ||
        initialUnselectedTheme != unselectedThemeIndex) {
            preferenceStore.put(PREF_THEME_CHANGED, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_selection;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, Intent args) {
        // setupViews runs before any view field below is used, and the indices are read before the
        // previews are drawn from them.
        super.initContent(savedInstanceState, args);
        setupViews();
        setStatusBarColor(R.color.colorPrimaryDark);

        preferenceStore = new PreferenceStore(getSharedPreferences(
                "com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:storage_preference",
                Context.MODE_PRIVATE));


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When the language flag is absent or false the locale becomes English and only the title
        // changes, so the pressed and unpressed labels keep their layout text; otherwise Amharic
        // is set and all three labels are replaced.
        if (!prefs.getBoolean(getResources().getString(R.string.language_en), false)) {
            setLocale("en");
            title_tv.setText("Select Theme");
        }
        else {

            setLocale("am");
            title_tv.setText("ገጽታ ይምረጡ");

            // These lookups come after setLocale, so they resolve against the Amharic
            // configuration just applied.
            pressed_theme_tv.setText(getResources().getString(R.string.pressed_am));
            unpressed_theme_tv.setText(getResources().getString(R.string.unpressed_am));

        }


        // The chained assignment makes the snapshot equal the live index at start, which is the
        // baseline onStop relies on.
        initialSelectedTheme = selectedThemeIndex =
                preferenceStore.getInt(PREF_SELECTED_THEME, DEFAULT_SELECTED_THEME);

        initialUnselectedTheme = unselectedThemeIndex =
                preferenceStore.getInt(PREF_UNSELECTED_THEME, DEFAULT_UNSELECTED_THEME);

        themeProvider = new ThemeManager();
        themes = themeProvider.getThemes();

        // Uses the snapshot values, which still equal the live indices at this point.
        pressedKeyBG.setBackgroundDrawable(themeProvider.getDrawable(
                themes.get(initialSelectedTheme)));
        unpressedKeyBG.setBackgroundDrawable(themeProvider.getDrawable(
                themes.get(initialUnselectedTheme)));

        // mAdView comes from the view binding, so binding must have happened before this line.
        adLoader = new AdLoader(mAdView, getApplicationContext());
        adLoader.load();


        menuButton = findViewById(R.id.menuid);
            // === Menu Button code =================================
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wrapper styles the popup without changing the activity's own theme.
                Context wrapper = new ContextThemeWrapper(ThemeSelectionActivity.this,R.style.YOURSTYLE);

                PopupMenu popup = new PopupMenu(wrapper, menuButton);

                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.main_activity__new, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.moreapp1:
                                try {

                                    // Tries the market: scheme first; if no app handles it, the
                                    // caught exception sends the same account search to the web
                                    // store page.
                                    ThemeSelectionActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + ThemeSelectionActivity.this.getResources().getString(R.string.account_name))));
                                } catch (ActivityNotFoundException anfe) {

                                    ThemeSelectionActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + ThemeSelectionActivity.this.getResources().getString(R.string.account_name))));

                                }
                                return true;
                            case R.id.instruction: {
                                Intent helpIntent = new Intent(ThemeSelectionActivity.this, Help_st.class);
                                ThemeSelectionActivity.this.startActivity(helpIntent);
                                return true;
                            }

                            case R.id.rateus:
                                showRatingDialog();
                                return true;

                            case R.id.privacy:
                                showPrivacyPolicy();
                                return true;

                            case R.id.change_lamg: {
                                Intent intent = new Intent(ThemeSelectionActivity.this, Language_selecter.class);
                                ThemeSelectionActivity.this.startActivity(intent);
                                // finish() takes this screen off the back stack, so Back from the
                                // language screen does not return to the old-language view.
                                ThemeSelectionActivity.this.finish();
                                return true;
                            }

                            case R.id.Feedback:
                                sendFeedbackEmail();
                                return true;

                            case R.id.shareapp:
                                try {
                                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, ThemeSelectionActivity.this.getResources().getString(R.string.app_name) + " App");
                                    intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.beldenix.keyboard.amharic.english.typing.app" + "\n\n");
                                    ThemeSelectionActivity.this.startActivity(Intent.createChooser(intent, "choose one"));
                                } catch (Exception e) {
                                    String str = e.toString();
                                }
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

        /**
         * Changes the locale on this activity's Resources in place; only strings fetched after the
         * call use it, and views that are already inflated keep their current text.
         */
        public void setLocale(String lang) {
            Locale myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

    /**
     * Limits the choice to apps that handle a mailto: URI by cloning target once per such app with
     * its package set. The first clone becomes the chooser's main intent and the rest go in
     * EXTRA_INITIAL_INTENTS; e.g. three mail apps give one main intent plus two extras. With no
     * mail app it falls back to a plain chooser over target, which can list any handler of that
     * action.
     */
    public Intent createEmailChooser(Intent target, CharSequence title) {
        Stack<Intent> targetedShares = new Stack<Intent>();
        Intent dummy = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        List<ResolveInfo> resInfos = getPackageManager()
                .queryIntentActivities(dummy, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                Intent targeted = new Intent(target);
                targeted.setPackage(resInfo.activityInfo.packageName);
                targetedShares.add(targeted);
            }
        }

        if (!targetedShares.isEmpty()) {
            // Stack extends Vector, so remove(0) takes the bottom element, the first clone added,
            // not the top.
            Intent chooserIntent = Intent.createChooser(targetedShares
                    .remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShares
                    .toArray(new Parcelable[] {}));
            return chooserIntent;
        }

        return Intent.createChooser(target, title);
    }
    /**
     * Addresses the account email with the subject "<app name> FeedBack"; the wildcard type keeps
     * the intent broad, and createEmailChooser narrows it to mail handlers when any exist. Unlike
     * the rating path, no ActivityNotFoundException is caught here.
     */
    private void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
        startActivity(createEmailChooser(intent, "Send via email"));
    }

    /**
     * Shows a five-star dialog; its submit button sends scores below 3 to the feedback email and
     * scores of 3 or more to this app's store listing, then dismisses the dialog either way.
     */
    private void showRatingDialog() {
        final Dialog ratingDialog = new Dialog(ThemeSelectionActivity.this);
        try {
            // A transparent window leaves only the layout's own background visible.
            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        // It has to be requested before setContentView, or the call throws.
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialoug);
        Button button = ratingDialog.findViewById(R.id.submit);
        final RatingBar ratingBar = ratingDialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                float rating = ratingBar.getRating();
                // The comparison is strict: 2.5 stars goes to email, while 3.0 goes to the store.
                if (rating < 3.0f) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ThemeSelectionActivity.this.getResources().getString(R.string.account_email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, ThemeSelectionActivity.this.getResources().getString(R.string.app_name) + " FeedBack");
                    try {
                        ThemeSelectionActivity.this.startActivity(createEmailChooser(intent, "Send via email"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(ThemeSelectionActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }
                    ratingDialog.dismiss();
                } else {
                    String packageName = getPackageName().toString();
                    try {
                        // Opens the market: scheme first; if no app handles it, the same listing
                        // opens over http.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    ratingDialog.dismiss();
                }
            }
        });
        ratingDialog.show();
    }

    /**
     * Shows the privacy policy layout in a cancelable alert whose only button, Close, dismisses
     * it.
     */
    private void showPrivacyPolicy() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setCancelable(true);
        alert.setView(getLayoutInflater().inflate(R.layout.privacy_policy, null));
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

}
