/*
 * Looks a Latin word up in its own preferences file first and falls back to the ICU rule set, so a
 * stored word always wins over the rules. Because record() uses apply(), a newly stored pair is
 * returned by the very next transliterate() call.
 */
package com.beldenix.Amharic_Keyboard.transliteration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Offline transliteration of Latin words into Amharic: the words the online service returned are
 * kept in preferences of their own; any other word goes through the Latin to Ethiopic (SERA) rules.
 */
public class Transliterator {
    private SharedPreferences words;
    private android.icu.text.Transliterator rules;

    public Transliterator(Context context) {
        words = context.getSharedPreferences("transliterations", Context.MODE_PRIVATE);
        rules = android.icu.text.Transliterator.getInstance("Latin-Ethiopic/SERA");
    }

    public void record(String latin, String amharic) {
        words.edit().putString(latin, amharic).apply();
    }

    public String transliterate(String latin) {
        // The rule output is computed on every call, because it is the default argument, even when
        // a stored word is returned.
        return words.getString(latin, rules.transliterate(latin));
    }
}
