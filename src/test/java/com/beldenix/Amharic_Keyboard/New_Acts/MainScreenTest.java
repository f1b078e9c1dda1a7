/*
 * Drives the main, setup and exit screens in Robolectric and checks which screen each tap starts.
 * The keyboard's enabled and default state is faked through the input method manager shadow and
 * the secure settings; the test then refocuses or resumes a screen so that it reads the state
 * again. Helpers read the started intents, the drawable resources on views and the overflow menu.
 * The rating dialog sends four stars to a store details link and two stars to an email chooser.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.view.menu.MenuAdapter;

import com.beldenix.Amharic_Keyboard.Help_st;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.Enable_Keyboard;
import com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.List;

/** Jobs 3, 4, 5 and 9: the main screen, its menu, the keyboard setup and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Enables the keyboard and makes it the default input method, or another one the default. */
    private void enableKeyboard(boolean asDefault) {
        // Lists only this keyboard's service as enabled, so the enabled check passes, and the
        // default check passes too when asDefault is set.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(
                new InputMethodInfo(app.getPackageName(), AmharicKeyboardService.class.getName(), "Amharic", null)));
        // The default is stored as a flattened short component name; naming a component of another
        // package leaves the keyboard enabled but not the default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, asDefault
                ? new ComponentName(app, AmharicKeyboardService.class).flattenToShortString() : "other.ime/.Ime");
    }

    private static void refocus(ActivityController<?> controller) {
        // A window focus change is when the main screen reads the keyboard state again; idling for
        // 500 ms lets any posted or delayed work run before the icons are checked.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // intent, and null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Activity activity) {
        // Throws a NullPointerException when nothing was started, which fails the test.
        return next(activity).getComponent().getClassName();
    }

    private static int icon(Activity activity, int id) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the overflow menu (AndroidX's PopupMenu, unseen by ShadowPopupMenu) and picks an item. */
    private static void menu(Activity activity, int itemId) {
        activity.findViewById(R.id.menuid).performClick();
        // The popup's content is a ListView backed by the menu adapter; performIdentifierAction
        // runs the item's handling the way a tap on it would.
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        ((MenuAdapter) list.getAdapter()).getAdapterMenu().performIdentifierAction(itemId, 0);
    }

    private static void rate(float stars) {
        // Takes the most recent dialog, so this must come after the tap that shows the rating
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.submit).performClick();
        // Submitting must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    private static String title(Intent chooser) {
        // Sharing and email both go through a chooser, and its title tells them apart.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString();
    }

    @Test
    public void mainScreenFollowsTheKeyboardState() {
        ActivityController<MainActivity_New> controller = Robolectric.buildActivity(MainActivity_New.class).setup();
        MainActivity_New main = controller.get();
        // Gives the screen the focus event on which it reads the keyboard state.
        refocus(controller);
        // Nothing is enabled yet, so both setup steps show inactive icons.
        assertEquals(R.mipmap.enable_inactive, icon(main, R.id.enable_iv));
        assertEquals(R.mipmap.select_inactive, icon(main, R.id.set_iv));
        main.findViewById(R.id.enable_kbd_layout).performClick();
        assertEquals(Enable_Keyboard.class.getName(), opened(main));
        // While the keyboard is not enabled, the test row is refused with a toast.
        main.findViewById(R.id.test_key).performClick();
        assertEquals(main.getString(R.string.enable_error), ShadowToast.getTextOfLatestToast());
        // opened() has already consumed the Enable_Keyboard intent, so null here means the test
        // row started nothing.
        assertNull(next(main));

        enableKeyboard(true);
        // The state changed outside the screen, and refocusing makes the screen check it again.
        refocus(controller);
        assertEquals(R.mipmap.enable_active, icon(main, R.id.enable_iv));
        assertEquals(R.mipmap.select_active, icon(main, R.id.set_iv));
        int[] rows = {R.id.test_key, R.id.theme, R.id.settings, R.id.how_to_use};
        Class<?>[] screens = {TypingActivity.class, ThemeSelectionActivity.class, Settings_Act.class, Help_st.class};
        // Rows and screens are paired by index; with the keyboard enabled and default, each row
        // opens its own screen.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), opened(main));
        }
        // Back from the main screen leads to Exit_Act.
        main.onBackPressed();
        assertEquals(Exit_Act.class.getName(), opened(main));
    }

    @Test
    public void menuRatesSharesAndShowsThePrivacyPolicy() {
        MainActivity_New main = Robolectric.buildActivity(MainActivity_New.class).setup().get();
        // Four stars lead to this package's store details link.
        menu(main, R.id.rateus);
        rate(4);
        assertEquals("market://details?id=" + main.getPackageName(), next(main).getDataString());
        menu(main, R.id.rateus);
        // Two stars lead to an email chooser instead.
        rate(2);
        assertEquals("Send via email", title(next(main)));
        menu(main, R.id.privacy);
        // Searches the privacy dialog's whole view tree for the policy text.
        View policy = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowView.innerText(policy).contains(main.getString(R.string.privacy_text)));
        menu(main, R.id.shareapp);
        assertEquals("choose one", title(next(main)));
    }

    private static void assertStage(Activity setup, int shown) {
        // Exactly one of the three stage layouts is visible: the one passed in, and none of the
        // others.
        for (int id : new int[]{R.id.enable_layout_main, R.id.setting_layout_main, R.id.set_layout_main}) {
            assertEquals(id == shown, setup.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void setupShowsTheStageOfTheKeyboardState() {
        ActivityController<Enable_Keyboard> controller = Robolectric.buildActivity(Enable_Keyboard.class).setup();
        Enable_Keyboard setup = controller.get();
        // Before the keyboard is enabled, only the first stage shows, and its row opens the system
        // input method settings.
        assertStage(setup, R.id.enable_layout_main);
        setup.findViewById(R.id.enable_layout).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(setup).getAction());

        enableKeyboard(false);
        // Pausing and resuming makes the setup screen check again; enabled but not default shows
        // the second stage.
        controller.pause().resume();
        assertStage(setup, R.id.setting_layout_main);
        setup.findViewById(R.id.button).performClick();
        // The test itself makes the keyboard the default; the button's own effect is not checked,
        // and a focus change then shows the last stage.
        enableKeyboard(true);
        refocus(controller);
        assertStage(setup, R.id.set_layout_main);
        setup.findViewById(R.id.button_set).performClick();
        // The last stage's button leads back to the main screen.
        assertEquals(MainActivity_New.class.getName(), opened(setup));
    }

    @Test
    public void exitScreenRatesSharesExitsAndGoesBack() {
        Exit_Act exit = Robolectric.buildActivity(Exit_Act.class).setup().get();
        // The exit screen opens the same rating dialog as the main screen's menu.
        exit.findViewById(R.id.rate_app_layout).performClick();
        rate(4);
        assertEquals("market://details?id=" + exit.getPackageName(), next(exit).getDataString());
        exit.findViewById(R.id.shareapp).performClick();
        assertEquals("choose one", title(next(exit)));
        exit.onBackPressed();
        // peek leaves the intent queued, so opened() can still read it on the next line.
        assertTrue(shadowOf(exit).peekNextStartedActivity().getBooleanExtra("EXIT", false));
        assertEquals(MainActivity_New.class.getName(), opened(exit));

        // A separate instance checks the exit row on its own.
        Exit_Act other = Robolectric.buildActivity(Exit_Act.class).setup().get();
        other.findViewById(R.id.exit_layout).performClick();
        // The exit row finishes the screen.
        assertTrue(other.isFinishing());
    }
}
