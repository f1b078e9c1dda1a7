/*
 * Base for the keyboard's pages: subclasses supply the rows and any popup candidates, and
 * release() empties a page through clearRows(), relying on getRows() to build the rows again when
 * they are next asked for.
 */
package com.beldenix.Amharic_Keyboard.layout;

import java.util.List;

/**
 * One page of keys shown by the key view: its rows top to bottom, and the candidates its character
 * keys offer in the strip above the keys when hasPopup() is true.
 */
public abstract class KeyboardLayout {

    public abstract List<KeyRow> getRows();

    /** Drops the rows; the next getRows() builds them again. */
    public abstract void clearRows();

    public abstract boolean hasPopup();

    public abstract String[] getCandidates(String letter);

    public void release() {
        clearRows();
    }
}
