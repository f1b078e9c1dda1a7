/*
 * Checks the service's clipboard history. Copies go through the system ClipboardManager, and
 * results are read both from the keyboard window's list and from a fresh ClipboardDatabase, so the
 * shown list and the stored rows are each checked. Every test begins with the service registered
 * as the default input method and shown on the field by KeyboardHost. The main looper is advanced
 * by set durations because the service refreshes and listens again on timers.
 */
package com.beldenix.Amharic_Keyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;


import com.beldenix.Amharic_Keyboard.data.ClipboardDatabase;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 15: the keyboard's clipboard history, through the service on the typing-test field. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardHistoryTest {
    /**
     * Shared by setUp, the copy helper and the database reads, so all of them see one
     * application's clipboard, settings and storage.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private KeyboardHost host;

    @Before
    public void setUp() {
        // this keyboard is the default input method
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(context, AmharicKeyboardService.class).flattenToString());
        // Started only after the default input method is written, so the service is created with
        // that setting already in place.
        host = KeyboardHost.start();
    }

    private void copy(String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        // the service refreshes after 1 s and listens again after 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private ListView openClipboard() {
        host.window().findViewById(R.id.btn_clip).performClick();
        KeyboardHost.idle();
        return host.window().findViewById(R.id.clipbord_grid);
    }

    /**
     * Opens a new ClipboardDatabase on each call, so the count reflects the stored rows, not the
     * service's in-memory list.
     */
    private int stored() {
        return new ClipboardDatabase(context).getCount();
    }

    @Test
    public void copyingStoresTextOnceAndToastsOnRepeat() {
        copy("selam");
        assertEquals(1, stored());

        // A second copy of the same text adds no row. The service shows a toast instead, and that
        // toast's text ends in a space.
        copy("selam");
        assertEquals(1, stored());
        assertEquals("This text already exists in clipboard ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listPastesAndDeletesEntries() {
        copy("one");
        copy("two");
        ListView list = openClipboard();
        assertEquals(2, list.getAdapter().getCount());
        // Newest entries come first: "two" sits at index 0, so position 1 in the list is "one".
        assertEquals("two", AmharicKeyboardService.clipboardEntries.get(0).getText());

        // Clicking a row pastes its text followed by a space, giving "one ".
        list.performItemClick(null, 1, 1);
        assertEquals("one ", host.text());

        // getView builds the row for position 0 ("two") so its delete button can be clicked. The
        // one-second idle lets the deletion and list refresh run, leaving only "one" in both the
        // list and the database.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, stored());
        assertEquals("one", new ClipboardDatabase(context).getAll().get(0).getText());
    }

    @Test
    public void clearAllPanelEmptiesHistory() {
        copy("one");
        openClipboard();
        // The clear-all control shows only while the history has entries; after the clear is
        // confirmed it hides and the empty-state view appears.
        View images = host.window().findViewById(R.id.images);
        assertEquals(View.VISIBLE, images.getVisibility());

        images.performClick();
        // Clicking it opens the service's overlayPanel confirmation. clear_yes inside that panel
        // closes it and empties both the database and the list.
        assertTrue(host.service.overlayPanel.isShowing());
        host.service.overlayPanel.getContentView().findViewById(R.id.clear_yes).performClick();

        assertFalse(host.service.overlayPanel.isShowing());
        assertEquals(0, stored());
        assertEquals(0, AmharicKeyboardService.clipboardList.getAdapter().getCount());
        assertEquals(View.VISIBLE, host.window().findViewById(R.id.no_file_found).getVisibility());
        assertEquals(View.GONE, images.getVisibility());
    }

    @Test
    public void copyBeforeTheKeyboardIsFirstShownIsStored() {
        // The first service is destroyed and a second one is created without showing its window or
        // starting input, so the copy is caught before any input view exists.
        host.service.onDestroy();
        Robolectric.setupService(AmharicKeyboardService.class);
        copy("early");
        assertEquals(1, stored());
    }

    @Test
    public void historyOutlivesTheService() {
        copy("kept");
        // A new host started after the service is destroyed shows the entry again, so the list is
        // rebuilt from the stored rows, not carried over from the old service.
        host.service.onDestroy();

        host = KeyboardHost.start();
        ListView list = openClipboard();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("kept", AmharicKeyboardService.clipboardEntries.get(0).getText());
    }
}
