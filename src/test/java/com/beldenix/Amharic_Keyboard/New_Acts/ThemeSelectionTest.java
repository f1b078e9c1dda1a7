package com.beldenix.Amharic_Keyboard.New_Acts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldenix.Amharic_Keyboard.New_Acts.dialog.ThemeSelectorDialog;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.ThemeManager;
import com.beldenix.Amharic_Keyboard.service.KeyboardHost;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectionTest {
    private static final String PREFIX = "com.beldenix.hd.wallpapers.amharic.keyboard.english.language.easytyping:";

    /**
     * Both the file name and every key start with PREFIX, so every lookup has to add it.
     */
    private final SharedPreferences store = RuntimeEnvironment.getApplication()
            .getSharedPreferences(PREFIX + "storage_preference", Context.MODE_PRIVATE);

    /**
     * Opens the row's theme dialog, taps theme `index` in its grid (none if -1), then the option.
     * While the dialog shows, frames run only as the clock moves: BaseDialog's layout listener
     * sets the window attributes on every layout pass, which asks for the next pass, so the
     * looper would never go idle.
     */
    private void pick(ThemeSelectionActivity activity, int rowId, int index, int optionId) {
        // Must be switched back off before returning, or later layouts in the test never run; the
        // end of this method does that.
        ShadowChoreographer.setPaused(true);
        activity.findViewById(rowId).performClick();
        ThemeSelectorDialog dialog = (ThemeSelectorDialog) ShadowDialog.getLatestDialog();
        // Lets the dialog lay out its grid before positions are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (index >= 0) {
            RecyclerView grid = dialog.findViewById(R.id.themesList);
            // Scrolling first makes the RecyclerView bind a holder at that position; for a
            // position off screen, findViewHolderForAdapterPosition would return null.
            grid.scrollToPosition(index);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grid.findViewHolderForAdapterPosition(index).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The option button applies the choice or the reset and closes the dialog.
        dialog.findViewById(optionId).performClick();
        assertFalse(dialog.isShowing());
        // Frames resume once the dialog is gone, and the final idle lets the screen redraw its
        // previews.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A ColorDrawable gives one color; any other drawable must be a GradientDrawable, or the cast
     * fails the test.
     */
    private static int[] colors(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return new int[]{((ColorDrawable) drawable).getColor()};
        }
        return ((GradientDrawable) drawable).getColors();
    }

    private static void assertTheme(int index, Drawable drawable) {
        // A fresh ThemeManager builds the expected drawable, so the check compares colors rather
        // than drawable identity.
        ThemeManager manager = new ThemeManager();
        assertArrayEquals(colors(manager.getDrawable(manager.getThemes().get(index))), colors(drawable));
    }

    /** The keyboard's background when the service next creates its input view on a text field. */
    private static Drawable keyboardBackground() {
        // A new host on each call, so it reads whatever theme is stored at that moment.
        return KeyboardHost.start().keyboardView().getBackground();
    }

    private static Drawable preview(ThemeSelectionActivity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getBackground();
    }

    @Test
    public void pickedThemesArePreviewedStoredAndDrawnByTheKeyboard() {
        ThemeSelectionActivity activity = Robolectric.setupActivity(ThemeSelectionActivity.class);

        // Picks index 7 in the unpressed-key grid and applies it with the done option.
        pick(activity, R.id.selectKeyUnpressedState, 7, R.id.donetOption);
        assertTheme(7, preview(activity, R.id.previewUnpressedKeyBG));
        // Using -1 as the default makes a missing key fail the check instead of matching.
        assertEquals(7, store.getInt(PREFIX + "unselected_theme", -1));
        // The keyboard reads the same stored index, so a freshly started keyboard draws theme 7.
        assertTheme(7, keyboardBackground());

        // Pressed-key picks go to their own key and their own preview.
        pick(activity, R.id.selectKeyPressedState, 33, R.id.donetOption);
        assertTheme(33, preview(activity, R.id.previewPressedKeyBG));
        assertEquals(33, store.getInt(PREFIX + "selected_theme", -1));
    }

    @Test
    public void resetGivesTheDefaultsAndLeavingFlagsOnlyAChange() {
        // Resetting what already is the default changes nothing.
        ActivityController<ThemeSelectionActivity> unchanged =
                Robolectric.buildActivity(ThemeSelectionActivity.class).setup();
        // Passing -1 skips the grid: this resets a screen that is already at its defaults.
        pick(unchanged.get(), R.id.selectKeyUnpressedState, -1, R.id.resetDefaultOption);
        // The flag is decided when the screen stops, so the check comes after stop().
        unchanged.pause().stop();
        assertFalse(store.contains(PREFIX + "theme_changed"));

        // Stores values that differ from the defaults before the screen reads them at creation.
        store.edit().putInt(PREFIX + "unselected_theme", 7).putInt(PREFIX + "selected_theme", 3).commit();
        ActivityController<ThemeSelectionActivity> changed =
                Robolectric.buildActivity(ThemeSelectionActivity.class).setup();
        pick(changed.get(), R.id.selectKeyUnpressedState, -1, R.id.resetDefaultOption);
        pick(changed.get(), R.id.selectKeyPressedState, -1, R.id.resetDefaultOption);
        // 49 matches PreferenceDefaults.unselectedThemeIndex; 25 is the index the reset gives
        // pressed keys.
        assertTheme(49, preview(changed.get(), R.id.previewUnpressedKeyBG));
        assertTheme(25, preview(changed.get(), R.id.previewPressedKeyBG));
        assertEquals(49, store.getInt(PREFIX + "unselected_theme", -1));
        assertEquals(25, store.getInt(PREFIX + "selected_theme", -1));
        changed.pause().stop();
        // Because the values did change, stopping sets theme_changed.
        assertTrue(store.getBoolean(PREFIX + "theme_changed", false));
    }

    @Test
    public void amharicShowsAmharicTitleAndLabels() {
        Context app = RuntimeEnvironment.getApplication();
        // The flag's key comes from the language_en string resource.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.language_en), true).commit();

        ThemeSelectionActivity activity = Robolectric.setupActivity(ThemeSelectionActivity.class);

        // The title is compared with a literal, and the two labels with string resources.
        assertEquals("ገጽታ ይምረጡ", ((TextView) activity.findViewById(R.id.theme_title_tv)).getText().toString());
        assertEquals(activity.getString(R.string.pressed_am),
                ((TextView) activity.findViewById(R.id.pressed_theme_tv)).getText().toString());
        assertEquals(activity.getString(R.string.unpressed_am),
                ((TextView) activity.findViewById(R.id.unpressed_theme_tv)).getText().toString());
    }
}
