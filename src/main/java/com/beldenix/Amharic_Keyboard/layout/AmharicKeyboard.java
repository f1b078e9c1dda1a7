/*
 * Builds the Amharic layout: four rows with one key per letter, then a bottom row of function keys
 * whose codes route through KeyboardView.sendKey. The constructor builds the rows, and getRows
 * rebuilds them lazily after clearRows drops them. getCandidates derives a letter's orders from
 * its code point, relying on the Ethiopic block placing each consonant's forms consecutively after
 * the base form.
 */
package com.beldenix.Amharic_Keyboard.layout;

import com.beldenix.keyboard.amharic.english.typing.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Amharic keyboard: the first order (base letter) of each Amharic consonant row of the Ethiopic
 * block, then a row of function keys. A tapped letter offers its orders as candidates.
 */
public class AmharicKeyboard extends KeyboardLayout {

    /**
     * Every letter in these strings is a single UTF-16 unit, so substring(i, i + 1) takes one
     * whole letter.
     */
    private static final String[] LETTER_ROWS = {
            "ሀለሐመሠረሰሸቀ",
            "በቨተቸኀነኘአከ",
            "ኸወዐዘዠየደጀ",
            "ገጠጨጰጸፀፈፐ"
    };

    private List<KeyRow> layouts;

    public AmharicKeyboard() {
        buildRows();
    }

    private void buildRows() {
        layouts = new ArrayList<KeyRow>();

        for (String letters : LETTER_ROWS) {
            KeyRow letterRow = new KeyRow();
            for (int i = 0; i < letters.length(); i++) {
                // Letter keys have weight 1, show a preview bubble and use code 0, so the label
                // itself is the text typed.
                letterRow.addKey(new Key(letters.substring(i, i + 1), 1f, true, 0));
            }
            layouts.add(letterRow);
        }

        KeyRow bottomRow = new KeyRow();
        // The bottom row's weights add up to 9.5, and the space bar's 3 gives it almost a third of
        // the row.
        Key symbolsKey = new Key("123", 1.5f, false, 7);
        symbolsKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(symbolsKey);
        Key latinKey = new Key("Eng", 1f, false, 9);
        latinKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(latinKey);
        // space bar
        Key space = new Key("አማርኛ", 3f, false, 2);
        space.setFlags(Key.FLAG_FUNCTION | Key.FLAG_SMALL_LABEL);
        bottomRow.addKey(space);
        Key enterKey = new Key(R.mipmap.ic_subdirectory_arrow_left_white_24dp, 1.5f, false, 3);
        enterKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(enterKey);
        Key backspace = new Key(R.mipmap.ic_backspace_white_24dp, 1.5f, false, 1);
        // Backspace is the only repeating key in this layout.
        backspace.setFlags(Key.FLAG_FUNCTION | Key.FLAG_REPEAT);
        bottomRow.addKey(backspace);
        Key themeKey = new Key("◐", 1f, false, 5);
        themeKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(themeKey);
        layouts.add(bottomRow);
    }

    @Override
    public void clearRows() {
        layouts = null;
    }

    @Override
    public List<KeyRow> getRows() {
        // An empty list is rebuilt as well, so getRows never returns an empty layout.
        if (layouts == null || layouts.isEmpty())
            buildRows();
        return layouts;
    }

    @Override
    public boolean hasPopup() {
        return true;
    }

    /**
     * The orders of a base letter, from its code point: base+0 to base+6, and base+7 (the -wa or -oa
     * form) where the Ethiopic block defines one.
     */
    @Override
    public String[] getCandidates(String letter) {
        // Only the first code point of the letter is used. For a base b, offsets 0 to 6 always add
        // b to b+6. b+7 is added only if Character.isDefined accepts it, giving 7 or 8 candidates.
        int base = letter.codePointAt(0);
        List<String> orders = new ArrayList<String>();
        for (int i = 0; i < 8; i++) {
            if (i < 7 || Character.isDefined(base + i)) {
                orders.add(new String(Character.toChars(base + i)));
            }
        }
        return orders.toArray(new String[0]);
    }
}
