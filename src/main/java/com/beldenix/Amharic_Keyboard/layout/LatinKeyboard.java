/*
 * Builds four rows when constructed: three letter rows, upper-cased for the shifted instance, then
 * a bottom row of function keys. The rows live in a field that clearRows() nulls and getRows()
 * refills, so one instance can be released and used again. Every row's weights add up to 10 except
 * the middle letter row, which adds up to 9, so its letters come out slightly wider.
 */
package com.beldenix.Amharic_Keyboard.layout;

import com.beldenix.keyboard.amharic.english.typing.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The English QWERTY keyboard, in lower case or (shifted) upper case, with shift, backspace, the
 * symbols key, the Amharic key, space and enter.
 */
public class LatinKeyboard extends KeyboardLayout {

    /**
     * One string per letter row, top to bottom; each character becomes its own key of weight 1.
     */
    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};

    /**
     * Fixed for the life of the instance, so the shifted and unshifted keyboards are separate
     * objects.
     */
    private final boolean lowercase;
    /**
     * Null after clearRows() until getRows() builds it again.
     */
    private List<KeyRow> layouts;

    public LatinKeyboard(boolean lowercase) {
        this.lowercase = lowercase;
        buildRows();
    }

    /**
     * Always starts from a new list, so calling it again never appends duplicate keys.
     */
    private void buildRows() {
        layouts = new ArrayList<KeyRow>();

        for (int r = 0; r < LETTER_ROWS.length; r++) {
            // For the shifted keyboard, "asdfghjkl", for example, becomes "ASDFGHJKL".
            String letters = lowercase ? LETTER_ROWS[r] : LETTER_ROWS[r].toUpperCase();
            KeyRow letterRow = new KeyRow();
            // shift and backspace around the last letter row; shift stays drawn pressed in upper case
            if (r == 2) {
                // Shift (code 4) and backspace (code 1) weigh 1.5 each, so this row totals 1.5 + 7
                // + 1.5 = 10, the same as the ten letters of the top row.
                Key shiftKey = new Key(R.mipmap.ic_keyboard_capslock_white_24dp, 1.5f, false, 4);
                shiftKey.setFlags(Key.FLAG_FUNCTION);
                if (!lowercase)
                    shiftKey.setSticky();
                letterRow.addKey(shiftKey);
            }
            for (int i = 0; i < letters.length(); i++) {
                // substring(i, i + 1) makes a one-character label, and code 0 marks a character
                // key whose label is the text typed.
                letterRow.addKey(new Key(letters.substring(i, i + 1), 1f, true, 0));
            }
            if (r == 2) {
                Key backspace = new Key(R.mipmap.ic_backspace_white_24dp, 1.5f, false, 1);
                // In this layout, backspace is the only key that carries FLAG_REPEAT.
                backspace.setFlags(Key.FLAG_FUNCTION | Key.FLAG_REPEAT);
                letterRow.addKey(backspace);
            }
            layouts.add(letterRow);
        }

        KeyRow bottomRow = new KeyRow();
        // The bottom row's weights are 1.5 + 1 + 1 + 4 + 1 + 1.5 = 10, so the space bar gets 40%
        // of the width.
        Key symbolsKey = new Key("123", 1.5f, false, 7);
        symbolsKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(symbolsKey);
        // Code 6 is flagged as a function key, so its text label is not typed.
        Key amharicKey = new Key("ሀሁ", 1f, false, 6);
        amharicKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(amharicKey);
        // The comma and the period use code 0, so they type their label the way a letter key does.
        bottomRow.addKey(new Key(",", 1f, false, 0));
        // space bar
        Key space = new Key("English", 4f, false, 2);
        // Code 2 is the code the keyboard run in StartApp taps between words.
        space.setFlags(Key.FLAG_FUNCTION | Key.FLAG_SMALL_LABEL);
        bottomRow.addKey(space);
        bottomRow.addKey(new Key(".", 1f, false, 0));
        // Enter uses code 3 and an icon instead of a text label.
        Key enterKey = new Key(R.mipmap.ic_subdirectory_arrow_left_white_24dp, 1.5f, false, 3);
        enterKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(enterKey);

        layouts.add(bottomRow);
    }

    @Override
    public void clearRows() {
        layouts = null;
    }

    @Override
    public List<KeyRow> getRows() {
        // Also rebuilds an empty list, although buildRows never leaves the list empty.
        if (layouts == null || layouts.isEmpty())
            buildRows();
        return layouts;
    }

    @Override
    public boolean hasPopup() {
        // This page has no candidate strip, so getCandidates is not expected to offer anything.
        return false;
    }

    @Override
    public String[] getCandidates(String letter) {
        // Returns a new empty array, never null, so callers can loop over the result without
        // checking.
        return new String[0];
    }
}
