/*
 * Stands up the keyboard the way the system would. It opens TypingActivity, creates
 * AmharicKeyboardService, gives the service's window a token, starts input on the field's
 * InputConnection and shows the window. Tests then find the current KeyboardView afresh on each
 * call, look up a key or candidate by label or code, and dispatch a down/up touch at its centre.
 * The paused main looper is idled after each touch so posted work has run before the next
 * assertion.
 */
package com.beldenix.Amharic_Keyboard.service;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.beldenix.Amharic_Keyboard.New_Acts.TypingActivity;
import com.beldenix.Amharic_Keyboard.keyboard.KeyboardView;
import com.beldenix.Amharic_Keyboard.layout.Key;
import com.beldenix.Amharic_Keyboard.layout.KeyRow;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/**
 * Test helper: runs the keyboard service as the system does, on the typing-test screen's text field
 * (start the input on the field's connection, show the keyboard window), and taps its KeyboardView
 * with real touch events.
 */
public class KeyboardHost {

    public final TypingActivity activity;
    public final EditText field;
    public final AmharicKeyboardService service;

    private KeyboardHost() {
        // the field's window has the focus, as the window the keyboard types into
        activity = Robolectric.buildActivity(TypingActivity.class).setup().windowFocusChanged(true).get();
        field = activity.findViewById(R.id.typing_field);
        service = Robolectric.setupService(AmharicKeyboardService.class);
        // the window token the system gives the keyboard's window
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));

        // The field fills the EditorInfo while building its connection. packageName is set
        // afterwards so that call cannot overwrite it.
        EditorInfo editorInfo = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = activity.getPackageName();
        // doStartInput is not public, so it is called by reflection. false marks a first start,
        // while KeyboardToolbarTest's restart passes true.
        ReflectionHelpers.callInstanceMethod(service, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
        // onCreateInputView, then onStartInputView, as the host does when it shows the keyboard
        service.showWindow(true);
        // Without this idle, work the service posted while showing its window would not yet have
        // run when the test starts tapping.
        idle();
    }

    /** Opens the typing-test screen and starts the keyboard on its field. */
    public static KeyboardHost start() {
        return new KeyboardHost();
    }

    /** The root of the keyboard's window (the input view is inside it). */
    public View window() {
        // service.getWindow() is the keyboard's dialog. The decor view of that dialog's Window is
        // the root holding the input view and the tool-bar buttons.
        return service.getWindow().getWindow().getDecorView();
    }

    /** The KeyboardView now shown in the keyboard's window. */
    public KeyboardView keyboardView() {
        // Searched on every call, so after a layout switch the current view and its current
        // keyboard are returned.
        return find(window(), KeyboardView.class);
    }

    /** Taps the key with this label on the current layout. */
    public void tap(String label) {
        // Rows and keys are scanned in order, and the first key whose label matches exactly is
        // tapped. A missing label fails the test with an AssertionError that names it.
        for (KeyRow row : keyboardView().getInputKeyboard().getRows())
            for (Key key : row.getKeys())
                if (label.equals(key.label)) {
                    tap(key);
                    return;
                }
        throw new AssertionError("no key " + label);
    }

    /** Taps the first key with this code on the current layout (1 backspace, 2 space, 3 enter, ...). */
    public void tapCode(int code) {
        for (KeyRow row : keyboardView().getInputKeyboard().getRows())
            for (Key key : row.getKeys())
                if (key.code == code) {
                    tap(key);
                    return;
                }
        throw new AssertionError("no key with code " + code);
    }

    /** Taps this candidate in the strip above the keys. */
    public void tapCandidate(String text) {
        KeyboardView view = keyboardView();
        // indexOf gives -1 when the strip has no such text, and the test then fails showing the
        // strip's current contents.
        int i = Arrays.asList(view.getCandidates()).indexOf(text);
        if (i < 0)
            throw new AssertionError("no candidate " + text + " in " + Arrays.toString(view.getCandidates()));
        RectF bounds = view.getCandidateBounds(i);
        touch(view, bounds.centerX(), bounds.centerY());
    }

    /** The field's text. */
    public String text() {
        return field.getText().toString();
    }

    private void tap(Key key) {
        KeyboardView view = keyboardView();
        // Touching the centre of the key's bounds keeps the touch clear of neighbouring keys, so
        // the view picks the key by position.
        RectF bounds = view.getKeyBounds(key);
        touch(view, bounds.centerX(), bounds.centerY());
    }

    private static void touch(View view, float x, float y) {
        // Both events share one down time, so the view sees a single gesture. The up event comes
        // 50 ms later in event time, though nothing here advances the clock.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void idle() {
        // In paused looper mode this runs every task due at the current time without moving the
        // clock. Timed work needs idleFor, as ClipboardHistoryTest uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this type in the tree under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first, checking the root before its children in child order; it returns
        // null when nothing matches.
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
