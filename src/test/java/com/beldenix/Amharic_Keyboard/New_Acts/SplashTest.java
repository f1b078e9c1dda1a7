/*
 * Runs the splash screen twice within one test, idling six seconds each time so that its delayed
 * start fires and the splash finishes. The first run opens the language screen with the splash
 * extra set. Whatever that first run leaves in the application's state makes the second run open
 * the main screen instead, so the order of the two runs matters.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Intent runSplash() {
        Splaish_Act splash = Robolectric.setupActivity(Splaish_Act.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensLanguageScreenThenLaterRunsOpenMainScreen() {
        Intent first = runSplash();
        assertEquals(Language_selecter.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("splash", false));

        Intent later = runSplash();
        assertEquals(MainActivity_New.class.getName(), later.getComponent().getClassName());
    }
}
