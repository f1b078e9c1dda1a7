/*
 * Walks through the app as a user would and saves each screen as a PNG under target/screens, drawn
 * in native graphics mode. app() follows the started intents from the launcher intent until a
 * screen starts nothing more. keyboard() points the keyboard at a local transliteration server,
 * then types Amharic, English and a transliterated word through KeyboardHost, printing the field's
 * text after each part.
 */
package com.beldenix.Amharic_Keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.beldenix.Amharic_Keyboard.service.KeyboardHost;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stub.inputtools.TransliterationServer;

/**
 * The README's start command: runs the app in its host (Robolectric) through its own classes, not
 * a test. `app` follows the screens from the launcher; `keyboard` types on the keyboard service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static void save(View view, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Draws the view at its laid-out size; a view with zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }

    @Test
    public void app() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent names the first screen; the loop ends when a screen starts no other.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int step = 1;
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the received intent keeps its extras, such as the splash flag.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen " + step + ": " + screen.getSimpleName());
            save(activity.getWindow().getDecorView(), step++ + "-" + screen.getSimpleName());
            // Six seconds lets timed screens such as the splash start their next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Consumes the started intent; null ends the walk unless the Proceed tap below starts
            // one.
            intent = shadowOf(activity).getNextStartedActivity();
            View proceed = activity.findViewById(R.id.done);
            // Only a screen with a done view that started nothing gets this extra tap.
            if (intent == null && proceed != null) {
                // the language screen waits for its Proceed button, as a user taps it
                proceed.performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("landed on the screen above");
    }

    @Test
    public void keyboard() throws Exception {
        TransliterationServer server = TransliterationServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("transliterationUrl", server.url()).commit();
        KeyboardHost host = KeyboardHost.start();
        // Code 6 is the Amharic key's code in LatinKeyboard.
        host.tapCode(6);
        host.tap("ሰ");
        host.tap("ለ");
        // A candidate replaces the letter tapped just before it, as onTextCommit describes.
        host.tapCandidate("ላ");
        host.tap("መ");
        host.tapCandidate("ም");
        // Code 2 is the space key's code.
        host.tapCode(2);
        System.out.println("Amharic: " + host.text());
        save(host.window(), "keyboard-amharic");

        host.tapCode(9);
        // Code 4 is LatinKeyboard's shift key, tapped once before H and again before i.
        host.tapCode(4);
        host.tap("H");
        host.tapCode(4);
        host.tap("i");
        host.tapCode(2);
        System.out.println("English: " + host.text());

        // The translate control in the keyboard window is tapped before the Latin word is typed.
        host.window().findViewById(R.id.translate).performClick();
        // split("") yields one string per character: s, e, l, a, m.
        for (String letter : "selam".split("")) {
            host.tap(letter);
        }
        host.tapCode(2);
        // Polls up to 50 times, 100 ms apart (about five seconds), idling the looper each time so
        // posted results reach the field; it then prints whatever text is there, even if the
        // expected text never appeared.
        for (int i = 0; i < 50 && !host.text().contains("Hi ሰላም"); i++) {
            Thread.sleep(100);
            KeyboardHost.idle();
        }
        System.out.println("Transliterated: " + host.text());
        save(host.window(), "keyboard-english");
        server.stop();
    }
}
