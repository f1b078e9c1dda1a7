/*
 * Shows the about dialog over a plain activity and checks that its first text is the app name and
 * that its close text dismisses it. The title is found by going from the close view to its parent
 * and taking that parent's first child, so the test depends on the title being the first child of
 * that container.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

    @Test
    public void showsAndItsCloseControlDismissesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AboutDialog dialog = new AboutDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) ((TextView) dialog.findViewById(R.id.closeDialog)).getParent();
        assertEquals(activity.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        TextView close = dialog.findViewById(R.id.closeDialog);

        close.performClick();
        // Idles the looper so a dismissal posted to it takes effect before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
