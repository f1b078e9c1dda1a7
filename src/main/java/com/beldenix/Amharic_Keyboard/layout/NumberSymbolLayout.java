/*
 * Supplies the keyboard's number and symbol page as five rows: digits, math and bracket signs,
 * special characters, a punctuation row between a function key and a backspace, and a bottom row
 * chosen by TextProgressBar.amharicMode. buildRows fills a fresh list in the constructor,
 * clearRows discards it and getRows rebuilds it on demand. The mode-dependent bottom row therefore
 * matches the flag at the most recent build. hasPopup and getCandidates report no popups and no
 * candidates.
 */
package com.beldenix.Amharic_Keyboard.layout;

import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.beldenix.Amharic_Keyboard.widget.TextProgressBar;

import java.util.ArrayList;
import java.util.List;

public class NumberSymbolLayout extends KeyboardLayout {

    private List<KeyRow> layouts;

    public NumberSymbolLayout() {
        buildRows();
    }

    private void buildRows() {
        // A new list on each build keeps rebuilt rows from being appended to stale ones.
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

        KeyRow mathRow=new KeyRow();
        mathRow.addKey(new Key("+",1f,true,0));
        mathRow.addKey(new Key("×",1f,true,0));
        mathRow.addKey(new Key("÷",1f,true,0));
        mathRow.addKey(new Key("[",1f,true,0));
        mathRow.addKey(new Key("]",1f,true,0));
        mathRow.addKey(new Key("{",1f,true,0));
        mathRow.addKey(new Key("}",1f,true,0));
        mathRow.addKey(new Key("_",1f,true,0));
        mathRow.addKey(new Key("<",1f,true,0));
        mathRow.addKey(new Key(">",1f,true,0));


        KeyRow specialRow = new KeyRow();
        specialRow.addKey(new Key("@",1f,true,0));
        specialRow.addKey(new Key("#",1f,true,0));
        specialRow.addKey(new Key("$",1f,true,0));
        specialRow.addKey(new Key("%",1f,true,0));
        specialRow.addKey(new Key("&",1f,true,0));
        specialRow.addKey(new Key("*",1f,true,0));
        specialRow.addKey(new Key("-",1f,true,0));
        specialRow.addKey(new Key("=",1f,true,0));
        specialRow.addKey(new Key("(",1f,true,0));
        specialRow.addKey(new Key(")",1f,true,0));

        KeyRow punctuationRow = new KeyRow();
        // Carries the same icon as the sticky key in ExtraSymbolLayout, but with a different code
        // and no setSticky call.
        Key fnKey = new Key(R.mipmap.ic_keyboard_capslock_white_24dp,1f,false,8);
        fnKey.setFlags(Key.FLAG_FUNCTION);
        punctuationRow.addKey(fnKey);
        punctuationRow.addKey(new Key("!",1f,true,0));
        punctuationRow.addKey(new Key("\"",1f,true,0));
        punctuationRow.addKey(new Key("'",1f,true,0));
        punctuationRow.addKey(new Key(":",1f,true,0));
        punctuationRow.addKey(new Key(";",1f,true,0));
        punctuationRow.addKey(new Key("/",1f,true,0));
        punctuationRow.addKey(new Key("?",1f,true,0));
        // Backspace gets 2f against 1f for character keys, and it alone on this page also gets
        // FLAG_REPEAT.
        Key backspace=new Key(R.mipmap.ic_backspace_white_24dp,2f,false,1);
        backspace.setFlags(Key.FLAG_FUNCTION | Key.FLAG_REPEAT);
        punctuationRow.addKey(backspace);


        KeyRow bottomRow = new KeyRow();
        // Evaluated once per build; a later change to amharicMode shows only after clearRows and
        // getRows rebuild the rows.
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
        // The period takes true as its third argument here, matching the character keys above.
        bottomRow.addKey(new Key(".",1f,true,0));
        Key enterKey = new Key(R.mipmap.ic_subdirectory_arrow_left_white_24dp, 1f, false, 3);
        enterKey.setFlags(Key.FLAG_FUNCTION);
        bottomRow.addKey(enterKey);

        layouts.add(numberRow);
        layouts.add(mathRow);
        layouts.add(specialRow);
        layouts.add(punctuationRow);
        layouts.add(bottomRow);
    }

    @Override
    public void clearRows() {
        // Rows are recreated lazily by getRows rather than here.
        layouts = null;
    }

    @Override
    public List<KeyRow> getRows() {
        // A null list after clearRows and an empty list both lead to a rebuild, so the returned
        // list is never null.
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
        // Returns a new empty array rather than null, so callers can iterate the result without a
        // check.
        return new String[0];
    }
}
