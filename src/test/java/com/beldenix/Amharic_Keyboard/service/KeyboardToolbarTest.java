/*
 * Exercises the keyboard window's tool-bar buttons, emoji popup, translate switch, key feedback
 * and ad slot, on a host started per test. Clicks go straight to view ids in the keyboard window,
 * and Robolectric shadows stand in for the system. ShadowApplication records started activities
 * and popups, ShadowToast records the toasts, and the ClickCounter shadow, installed for the whole
 * class by @Config, counts click sounds. restart repeats the input start on the same connection;
 * it is used after preferences change and to check that the emoji popup closes.
 */
package com.beldenix.Amharic_Keyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.beldenix.Amharic_Keyboard.New_Acts.Settings_Act;
import com.beldenix.Amharic_Keyboard.New_Acts.ThemeSelectionActivity;
import com.beldenix.Amharic_Keyboard.layout.AmharicKeyboard;
import com.beldenix.Amharic_Keyboard.layout.LatinKeyboard;
import com.beldenix.Amharic_Keyboard.widget.TextProgressBar;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

/** The keyboard's emoji panel, tool-bar buttons and ad slot, on the typing-test field. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardToolbarTest.ClickCounter.class)
public class KeyboardToolbarTest {

    /** ShadowAudioManager records no sound effect: this one counts the clicks. */
    @Implements(AudioManager.class)
    public static class ClickCounter extends ShadowAudioManager {
        /**
         * Static so a test can reset and read it directly. It is shared across tests, so
         * vibrationAndClickSoundFollowSettings zeroes it before counting.
         */
        static int clicks;

        /**
         * Only the two-argument playSoundEffect is shadowed here, so only calls to that overload
         * are counted.
         */
        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            clicks++;
        }
    }

    private static void click(KeyboardHost host, int id) {
        // performClick runs the listener directly, and the idle then runs anything that listener
        // posted.
        host.window().findViewById(id).performClick();
        KeyboardHost.idle();
    }

    /** The host starts the input on the field again: onStartInputView runs again. */
    private static void restart(KeyboardHost host) {
        // Reuses the service's current connection and EditorInfo. true marks a restart, so
        // onStartInputView runs again on the same field.
        ReflectionHelpers.callInstanceMethod(host.service, "doStartInput",
                ClassParameter.from(InputConnection.class, host.service.getCurrentInputConnection()),
                ClassParameter.from(EditorInfo.class, host.service.getCurrentInputEditorInfo()),
                ClassParameter.from(boolean.class, true));
        KeyboardHost.idle();
    }

    @Test
    public void emojiPanelCommitsDeletesAndClosesOnRestart() {
        KeyboardHost host = KeyboardHost.start();
        click(host, R.id.btn_insert_emoticon);
        // The emoji panel is a PopupWindow outside the keyboard's view tree, so it is fetched from
        // the application shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = KeyboardHost.find(popup.getContentView(), GridView.class);
        // Grid positions 0 and 1 commit the two emoji asserted next. Each emoji is a surrogate
        // pair, so the field then holds four chars.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        KeyboardHost.idle();
        assertEquals("\uD83D\uDE00\uD83D\uDE01", host.text());
        // The first TextView in the popup acts as a delete key. One tap removes the whole last
        // emoji, both halves of its surrogate pair.
        KeyboardHost.find(popup.getContentView(), TextView.class).performClick();
        KeyboardHost.idle();
        assertEquals("\uD83D\uDE00", host.text());
        restart(host);
        assertFalse(popup.isShowing());
    }

    @Test
    public void settingsAndThemeButtonsOpenTheirScreens() {
        KeyboardHost host = KeyboardHost.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        click(host, R.id.btn_settings);
        Intent settings = app.getNextStartedActivity();
        assertEquals(Settings_Act.class.getName(), settings.getComponent().getClassName());
        // The default passed to getBooleanExtra is true, so this check fails if the extra is
        // missing as well as if it is true.
        assertFalse(settings.getBooleanExtra(host.service.getString(R.string.mainAct), true));
        click(host, R.id.btn_theme);
        assertEquals(ThemeSelectionActivity.class.getName(),
                app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void microphoneToastOrVoiceInputMethod() {
        KeyboardHost host = KeyboardHost.start();
        click(host, R.id.mic);
        // With no voice input method listed, the mic shows this toast. Once one is listed, the
        // second click shows no new toast, so the count stays at 1.
        assertEquals("Sorry! \nThis device dos'nt support Voice Typing!", ShadowToast.getTextOfLatestToast());
        shadowOf(host.service.getSystemService(InputMethodManager.class)).setInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo("com.google.android.voicesearch", "com.google.android.voicesearch.Ime", "Voice", null)));
        click(host, R.id.mic);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void languageButtonSwitchesKeyboards() {
        TextProgressBar.amharicMode = true;
        KeyboardHost host = KeyboardHost.start();
        // Starting from the Amharic layout, the language button swaps to LatinKeyboard and then
        // back again.
        click(host, R.id.btn_switch_language);
        assertTrue(host.keyboardView().getInputKeyboard() instanceof LatinKeyboard);
        click(host, R.id.btn_switch_language);
        assertTrue(host.keyboardView().getInputKeyboard() instanceof AmharicKeyboard);
    }

    @Test
    public void translateRowTogglesSwitchIconAndPreference() {
        KeyboardHost host = KeyboardHost.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.service);
        SwitchCompat translateSwitch = host.window().findViewById(R.id.translate_checkbox);
        ImageView icon = host.window().findViewById(R.id.translate_iv);
        // Before the click the icon comes from transliterate_selected. Clicking the translate row
        // checks the switch, stores prefTranslate as true and swaps the icon to transliterate.
        assertEquals(R.mipmap.transliterate_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(host, R.id.translate);
        assertTrue(translateSwitch.isChecked() && prefs.getBoolean("prefTranslate", false));
        assertEquals(R.mipmap.transliterate, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vibrationAndClickSoundFollowSettings() throws InterruptedException {
        TextProgressBar.amharicMode = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Set before start: vibration off, click sound on.
        prefs.edit().putBoolean("prefVibrate", false).putBoolean("prefSound", true).commit();
        KeyboardHost host = KeyboardHost.start();
        Vibrator vibrator = host.service.getSystemService(Vibrator.class);
        ClickCounter.clicks = 0;
        host.tap("a");
        // Typing "a" plays one click and does not vibrate.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(1, ClickCounter.clicks);

        prefs.edit().putBoolean("prefVibrate", true).putBoolean("prefSound", false).commit();
        // After the preferences flip, the service starts input again before the next key. Then "b"
        // vibrates and adds no click, leaving the count at 1.
        restart(host);
        Thread.sleep(100); // the service skips the feedback of keys typed within 80 ms of the last
        host.tap("b");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1, ClickCounter.clicks);
    }

    @Test
    public void adSlotHiddenAndTypingUnaffected() {
        TextProgressBar.amharicMode = false;
        KeyboardHost host = KeyboardHost.start();
        // Both ad views stay GONE, and letters still reach the field as typed.
        assertEquals(View.GONE, host.window().findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals(View.GONE, host.window().findViewById(R.id.adview).getVisibility());
        host.tap("h");
        host.tap("i");
        assertEquals("hi", host.text());
    }
}
