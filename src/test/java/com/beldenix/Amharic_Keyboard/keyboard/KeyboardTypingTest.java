/*
 * Drives the keyboard service through KeyboardHost with real touches on its KeyboardView, then
 * checks what lands in the typing-test field or which layout is showing. Each test sets the static
 * TextProgressBar.amharicMode before starting the host. That static outlives a single test and
 * decides which layout a test begins on.
 */
package com.beldenix.Amharic_Keyboard.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldenix.Amharic_Keyboard.layout.AmharicKeyboard;
import com.beldenix.Amharic_Keyboard.layout.ExtraSymbolLayout;
import com.beldenix.Amharic_Keyboard.layout.LatinKeyboard;
import com.beldenix.Amharic_Keyboard.layout.NumberSymbolLayout;
import com.beldenix.Amharic_Keyboard.service.KeyboardHost;
import com.beldenix.Amharic_Keyboard.widget.TextProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typing through touches on the KeyboardView into the typing-test screen's field. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {

    @Test
    public void amharicLetterAndItsVowelForms() {
        TextProgressBar.amharicMode = true;
        KeyboardHost host = KeyboardHost.start();
        host.tap("ሰ");
        host.tap("ለ");
        // The candidate replaces the letter just typed rather than adding to it, so the field ends
        // as ሰላም, not ሰለላም.
        host.tapCandidate("ላ");
        host.tap("መ");
        host.tapCandidate("ም");
        assertEquals("ሰላም", host.text());
    }

    @Test
    public void englishShiftBackspaceSpaceEnter() {
        TextProgressBar.amharicMode = true;
        KeyboardHost host = KeyboardHost.start();
        host.tap("Eng");
        assertTrue(host.keyboardView().getInputKeyboard() instanceof LatinKeyboard);
        // shift stays on until tapped again (the service's shift is a toggle)
        host.tapCode(4);
        host.tap("H");
        host.tapCode(4);
        host.tap("i");
        host.tap("x");
        assertEquals("Hix", host.text());
        // Trace: from "Hix", backspace (1) gives "Hi", space (2) gives "Hi ", then "o", enter (3)
        // adds a newline, then "k", ending as "Hi o\nk".
        host.tapCode(1);
        host.tapCode(2);
        host.tap("o");
        host.tapCode(3);
        host.tap("k");
        assertEquals("Hi o\nk", host.text());
    }

    @Test
    public void symbolPagesAndBack() {
        TextProgressBar.amharicMode = false;
        KeyboardHost host = KeyboardHost.start();
        host.tap("123");
        assertTrue(host.keyboardView().getInputKeyboard() instanceof NumberSymbolLayout);
        host.tap("@");
        // Code 8 opens the extra symbol page and code 7 returns to the number page. Page switches
        // commit no text, so only "@€" is typed.
        host.tapCode(8);
        assertTrue(host.keyboardView().getInputKeyboard() instanceof ExtraSymbolLayout);
        host.tap("€");
        host.tapCode(7);
        assertTrue(host.keyboardView().getInputKeyboard() instanceof NumberSymbolLayout);
        host.tap("Eng");
        assertTrue(host.keyboardView().getInputKeyboard() instanceof LatinKeyboard);
        // Both the Latin layout and the number page carry a ሀሁ key. Only the layout reached at the
        // end is checked.
        host.tap("ሀሁ");
        host.tap("123");
        host.tap("ሀሁ");
        assertTrue(host.keyboardView().getInputKeyboard() instanceof AmharicKeyboard);
        assertEquals("@€", host.text());
    }

    @Test
    public void candidatesAreTheOrdersOfTheLetter() {
        // Used without any host: a plain AmharicKeyboard gives a base letter's forms in order,
        // eight for ለ including ሏ.
        AmharicKeyboard keyboard = new AmharicKeyboard();
        assertArrayEquals(new String[]{"ለ", "ሉ", "ሊ", "ላ", "ሌ", "ል", "ሎ", "ሏ"}, keyboard.getCandidates("ለ"));
        // the block has no eighth form for ዐ
        assertArrayEquals(new String[]{"ዐ", "ዑ", "ዒ", "ዓ", "ዔ", "ዕ", "ዖ"}, keyboard.getCandidates("ዐ"));
    }
}
