/*
 * One static value shared by every caller; the theme test expects a reset to both store and
 * preview this index, 49.
 */
package com.beldenix.Amharic_Keyboard.storage;

/**
 * The theme index the keyboard falls back on when none is stored; the same as the theme screen's
 * unpressed default.
 */
public class PreferenceDefaults {
    public static int unselectedThemeIndex = 49;
}
