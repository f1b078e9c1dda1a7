/*
 * Runs the language, settings, help, permission and typing-test screens in Robolectric and checks
 * what they store in the default shared preferences, what they show and whether they finish.
 * Preferences keep their values between steps within a test, so later steps see earlier writes.
 * Where a changed preference must show on a screen, the test builds a new instance of that screen.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.beldenix.Amharic_Keyboard.Help_beldenix;
import com.beldenix.Amharic_Keyboard.Help_st;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** Jobs 2, 7, 8, 10 and 11: language, settings, help, permission and typing-test screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences file, where the language and feedback choices asserted below are
     * stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void languageRowsStoreTheChoiceAndProceedOpensMain() {
        // The same extra the splash screen puts on its intent on the first run.
        Intent fromSplash = new Intent(app, Language_selecter.class).putExtra("splash", true);
        Language_selecter lang = Robolectric.buildActivity(Language_selecter.class, fromSplash).setup().get();
        // One tap on the row moves the check marks and stores the flag at the same time.
        lang.findViewById(R.id.far_radio).performClick();
        assertEquals(View.VISIBLE, lang.findViewById(R.id.far_check).getVisibility());
        assertEquals(View.GONE, lang.findViewById(R.id.eng_check).getVisibility());
        assertTrue(prefs.getBoolean("language_en", false));
        // Back is refused here: a toast asks for Proceed and the activity stays open.
        lang.onBackPressed();
        assertEquals("Tap on Proceed button to change App language", ShadowToast.getTextOfLatestToast());
        assertFalse(lang.isFinishing());
        lang.findViewById(R.id.done).performClick();
        // Settings_Act.languageChanged is static and outlives this activity, so it is cleared for
        // the tests that follow.
        Settings_Act.languageChanged = false;
        // Proceed opens the main screen and finishes this one.
        assertEquals(MainActivity_New.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lang.isFinishing());
    }

    @Test
    public void settingsRowsAndSwitchesStoreTheirPreferences() {
        Intent fromMain = new Intent(app, Settings_Act.class).putExtra("mainAct", false);
        Settings_Act settings = Robolectric.buildActivity(Settings_Act.class, fromMain).setup().get();
        // Tapping a whole row toggles its setting, just as tapping its checkbox does.
        settings.findViewById(R.id.vibrate_layout).performClick();
        assertTrue(prefs.getBoolean("prefVibrate", false));
        // Sound starts on, so one checkbox tap turns it off and one row tap turns it back on.
        settings.findViewById(R.id.sound_checkbox).performClick();
        assertFalse(prefs.getBoolean("prefSound", true));
        settings.findViewById(R.id.sound_layout).performClick();
        assertTrue(prefs.getBoolean("prefSound", false));

        // commit() writes synchronously, so the next screen built reads the Amharic choice.
        prefs.edit().putBoolean("language_en", true).commit();
        // A new instance reads language_en when it is created and shows its labels in Amharic.
        Settings_Act amharic = Robolectric.buildActivity(Settings_Act.class, fromMain).setup().get();
        assertTrue(ShadowView.innerText(amharic.findViewById(R.id.vibrate_layout)).contains("ቁልፍ ሲጫን ንዝረት"));
    }

    @Test
    public void helpShowsInstructionsAndItsBackArrowFinishes() {
        Help_st help = Robolectric.buildActivity(Help_st.class).setup().get();
        // Searches the text of the whole window for the instructions.
        assertTrue(ShadowView.innerText(help.getWindow().getDecorView()).contains(help.getString(R.string.help_use_text)));
        help.findViewById(R.id.back_btn).performClick();
        assertTrue(help.isFinishing());
        // Help_beldenix's back arrow behaves the same way.
        Help_beldenix other = Robolectric.buildActivity(Help_beldenix.class).setup().get();
        other.findViewById(R.id.back_btn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void permissionFinishesWhenGrantedElseDialogDontAllowFinishes() {
        // With the microphone permission already granted, the screen finishes at once without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(Robolectric.buildActivity(Permisson.class).setup().get().isFinishing());

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Permisson asking = Robolectric.buildActivity(Permisson.class).setup().get();
        // The request the screen made when it was created; answering it with a denial keeps the
        // screen open and shows the explanation dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(asking.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asking.getString(R.string.audio_permission_dialoug_message), shadowOf(dialog).getMessage());
        // The negative button finishes the screen once the looper runs the posted work.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asking.isFinishing());

        // with the stored flag the dialog comes first, and its Allow asks the system
        app.getSharedPreferences("camera_pref", 0).edit().putBoolean("ALLOWED", true).commit();
        // The permission is still denied from above, because the shadow application keeps it
        // across builds.
        Permisson flagged = Robolectric.buildActivity(Permisson.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the system request is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(flagged).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void typingTestFocusesItsTextField() {
        // setup() runs through resume, so visibility and focus are checked as a user would first
        // see the screen.
        TypingActivity typing = Robolectric.buildActivity(TypingActivity.class).setup().get();
        EditText field = typing.findViewById(R.id.typing_field);
        assertTrue(field.isShown());
        assertTrue(field.isFocused());
    }
}
