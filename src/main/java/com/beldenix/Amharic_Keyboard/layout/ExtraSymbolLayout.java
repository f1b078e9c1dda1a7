/*
 * Supplies a keyboard page of five rows: digits, assorted symbols, currency and trademark signs, a
 * punctuation row framed by a sticky function key and a backspace, and a bottom row whose mode key
 * and space label follow TextProgressBar.amharicMode. The constructor builds the rows, clearRows
 * drops them and getRows builds them again lazily. The Amharic or English bottom row therefore
 * reflects the flag's value at the last build. The page offers no popups and no candidates.
 */
package com.beldenix.Amharic_Keyboard.layout;

import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.beldenix.Amharic_Keyboard.widget.TextProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ExtraSymbolLayout extends KeyboardLayout {

    private List<KeyRow> layouts;

    public ExtraSymbolLayout() {
        buildRows();
    }

    /**
     * Starts a fresh list every time, so a rebuild replaces the previous rows rather than
     * appending to them.
     */
    private void buildRows() {
        layouts = new ArrayList<KeyRow>();

        //number
        KeyRow numberRow = new KeyRow();
        numberRow.addKey(new Key("1",1f,true,0));
        numberRow.addKey(new Key("2",1f,true,0));
        numberRow.addKey(new Key("3",1f,true,0));
        numberRow.addKey(new Key("4",1f,true,0));
        numberRow.addKey(new Key("5",1f,true,0));
        numberRow.addKey(new Key("6",1f,true,0));
        numberRow.addKey(new Key("7",1f,true,0));
        numberRow.addKey(new Key("8",1f,true,0));
        numberRow.addKey(new Key("9",1f,true,0));
        numberRow.addKey(new Key("0",1f,true,0));

        KeyRow symbolRow=new KeyRow();
        symbolRow.addKey(new Key("~",1f,true,0));
        symbolRow.addKey(new Key("±",1f,true,0));
        symbolRow.addKey(new Key("♤",1f,true,0));
        symbolRow.addKey(new Key("♡",1f,true,0));
        symbolRow.addKey(new Key("•",1f,true,0));
        symbolRow.addKey(new Key("°",1f,true,0));
        symbolRow.addKey(new Key("`",1f,true,0));
        symbolRow.addKey(new Key("´",1f,true,0));
        symbolRow.addKey(new Key("《",1f,true,0));
        symbolRow.addKey(new Key("》",1f,true,0));

        KeyRow currencyRow=new KeyRow();
        currencyRow.addKey(new Key("©",1f,true,0));
        currencyRow.addKey(new Key("£",1f,true,0));
        currencyRow.addKey(new Key("€",1f,true,0));
        currencyRow.addKey(new Key("^",1f,true,0));
        currencyRow.addKey(new Key("®",1f,true,0));
        currencyRow.addKey(new Key("¥",1f,true,0));
        currencyRow.addKey(new Key("₩",1f,true,0));
        currencyRow.addKey(new Key("☆",1f,true,0));
        currencyRow.addKey(new Key("♢",1f,true,0));
        currencyRow.addKey(new Key("♧",1f,true,0));

        KeyRow punctuationRow = new KeyRow();
        // Latched through setSticky, unlike the first key of NumberSymbolLayout, which shares its
        // icon but is only flagged as a function key.
        Key sympolKey = new Key(R.mipmap.ic_keyboard_capslock_white_24dp,1f,false,7);
        sympolKey.setFlags(Key.FLAG_FUNCTION);
        sympolKey.setSticky();
        punctuationRow.addKey(sympolKey);
        punctuationRow.addKey(new Key("¡",1f,true,0));
        punctuationRow.addKey(new Key("□",1f,true,0));
        punctuationRow.addKey(new Key("■",1f,true,0));
        punctuationRow.addKey(new Key("¢",1f,true,0));
        punctuationRow.addKey(new Key("|",1f,true,0));
        punctuationRow.addKey(new Key("\\",1f,true,0));
        punctuationRow.addKey(new Key("¿",1f,true,0));
        // Backspace is given 2f where the character keys take 1f, and it is the only key on this
        // page flagged FLAG_REPEAT.
        Key backspace=new Key(R.mipmap.ic_backspace_white_24dp,2f,false,1);
        backspace.setFlags(Key.FLAG_FUNCTION | Key.FLAG_REPEAT);
        punctuationRow.addKey(backspace);


        KeyRow bottomRow = new KeyRow();
        // The flag is read only here, at build time; changing it has no effect on rows already
        // built until clearRows and a later getRows rebuild them.
        if(TextProgressBar.amharicMode) {
            bottomRow.addKey(new Key("ሀሁ",1f,false,6));
            bottomRow.addKey(new Key(",",1f,false,0));
            // space bar
            Key space=new Key("አማርኛ",3f,false,2);
            space.setFlags(Key.FLAG_FUNCTION | Key.FLAG_SMALL_LABEL);
            bottomRow.addKey(space);
        }
        else {
            bottomRow.addKey(new Key("Eng", 1f, false, 9));
            bottomRow.addKey(new Key(",", 1f, false, 0));
            // space bar
            Key space = new Key("English", 3f, false, 2);
            space.setFlags(Key.FLAG_FUNCTION | Key.FLAG_SMALL_LABEL);
            bottomRow.addKey(space);
        }
        // Shared by both branches, so whichever mode is active the row ends with the period and
        // then enter.
        bottomRow.addKey(new Key(".", 1f, false, 0));
        Key enterKey = new Key(R.mipmap.ic_subdirectory_arrow_left_white_24dp, 1f, false, 3);
        enterKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(enterKey);

        layouts.add(numberRow);
        layouts.add(symbolRow);
        layouts.add(currencyRow);
        layouts.add(punctuationRow);
        layouts.add(bottomRow);
    }

    @Override
    public void clearRows() {
        // Only drops the rows; getRows rebuilds them on its next call.
        layouts = null;
    }

    @Override
    public List<KeyRow> getRows() {
        // A cleared or empty list triggers a rebuild, so callers never get null back.
        if (layouts == null || layouts.isEmpty())
            buildRows();
        return layouts;
    }

    @Override
    public boolean hasPopup() {
        return false;
    }

    @Override
    public String[] getCandidates(String letter) {
        return new String[0];
    }
}
