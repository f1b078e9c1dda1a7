/*
 * Checks the translate switch. With it on, a Latin word typed on the keyboard is sent when space
 * is tapped to a local TransliterationServer, whose URL is put in preferences, and the Amharic
 * reply replaces the word. Offline, a word recorded through Transliterator wins, and other words
 * are converted without the server. typeOnline hooks Volley's queue to wait for the single
 * request, since replies arrive on their own schedule.
 */
package com.beldenix.Amharic_Keyboard.transliteration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.beldenix.Amharic_Keyboard.data.TransliterationClient;
import com.beldenix.Amharic_Keyboard.service.KeyboardHost;
import com.beldenix.Amharic_Keyboard.widget.TextProgressBar;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.inputtools.TransliterationServer;

/** Typed Latin words becoming Amharic at space, with the translate switch on, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class TransliterationTest {

    private Context context;
    private TransliterationServer server;
    /**
     * Counted by the request listener. JUnit makes a new instance per test, so it starts at 0 each
     * time.
     */
    private int finished;

    @Before
    public void startServer() {
        context = RuntimeEnvironment.getApplication();
        // Each test gets its own server. Its URL is stored under transliterationUrl and committed
        // before any keyboard starts.
        server = TransliterationServer.start();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("transliterationUrl", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private KeyboardHost keyboard(boolean translate) {
        // Starts on the Latin layout, so letters are found by their lowercase labels.
        TextProgressBar.amharicMode = false;
        KeyboardHost host = KeyboardHost.start();
        if (translate)
            host.window().findViewById(R.id.translate).performClick();
        return host;
    }

    private void type(KeyboardHost host, String words) {
        for (char c : words.toCharArray()) {
            // A space is tapped by code 2, the space key; every other char is tapped by its label.
            if (c == ' ')
                host.tapCode(2);
            else
                host.tap(String.valueOf(c));
        }
    }

    /** Types the words and idles the main looper until Volley has delivered the request's end. */
    private void typeOnline(KeyboardHost host, String words) throws InterruptedException {
        RequestQueue queue = TransliterationClient.getInstance(context).getQueue();
        // Counts REQUEST_FINISHED events, which also arrive when the server is down
        // (serverDownLeavesTheWord relies on this), so the wait ends either way.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED)
                finished++;
        };
        queue.addRequestEventListener(listener);
        type(host, words);
        // Waits at most 100 × 50 ms = 5 s, idling the main looper each time so Volley's delivery
        // posted there can run. The listener is then removed, and exactly one request must have
        // finished.
        for (int i = 0; i < 100 && finished == 0; i++) {
            Thread.sleep(50);
            KeyboardHost.idle();
        }
        queue.removeRequestEventListener(listener);
        assertEquals(1, finished);
    }

    @Test
    public void onlineWordBecomesAmharicAndIsRecorded() throws InterruptedException {
        KeyboardHost host = keyboard(true);
        typeOnline(host, "selam ");
        // The reply replaces "selam" and the space stays. The pair is also saved in the
        // transliterations preferences.
        assertEquals("ሰላም ", host.text());
        assertEquals("ሰላም", context.getSharedPreferences("transliterations", Context.MODE_PRIVATE)
                .getString("selam", null));
    }

    @Test
    public void offlineRecordedWordThenRules() {
        // With no active network the service is offline, so only recorded words and local
        // conversion apply.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // SERA's rules would give ኢትዮፕያ: the recorded word wins
        new Transliterator(context).record("ityopya", "ኢትዮጵያ");
        KeyboardHost host = keyboard(true);
        type(host, "bet ");
        assertEquals("በት ", host.text());
        // typed before text already in the field: that text stays; a deleted letter leaves the word
        host.field.setText("Y");
        host.field.setSelection(0);
        type(host, "ityopya betx");
        host.tapCode(1);
        type(host, " ");
        assertEquals("ኢትዮጵያ በት Y", host.text());
    }

    @Test
    public void serverDownLeavesTheWord() throws InterruptedException {
        // The server is stopped before typing: the request fails but still finishes once, and the
        // word is left as typed.
        server.stop();
        KeyboardHost host = keyboard(true);
        typeOnline(host, "selam ");
        assertEquals("selam ", host.text());
    }

    @Test
    public void switchOffLeavesTheWord() {
        // With the switch off, the word stays as typed.
        KeyboardHost host = keyboard(false);
        type(host, "selam ");
        assertEquals("selam ", host.text());
    }
}
