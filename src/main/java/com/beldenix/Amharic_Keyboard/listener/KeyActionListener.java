/*
 * Decouples the key view from the input service: the view reports each tap as typed text, as a
 * candidate commit, or as the callback for one function key, and the implementation decides what
 * each does to the text field.
 */
package com.beldenix.Amharic_Keyboard.listener;

/**
 * What the key view calls when a key or a candidate is tapped; the keyboard service implements it.
 */
public interface KeyActionListener {

    /** A character key (code 0): its label is the text to type. */
    void onTextInput(String text);

    /** A candidate from the strip above the keys: it replaces the letter typed just before. */
    void onTextCommit(String text);

    void onBackspaceKey();

    void onSpaceKey();

    void onEnterKey();

    void onShiftKey();

    void onThemeKey();

    void onAmharicKey();

    void onSymbolsKey();

    void onNumbersKey();

    void onLatinKey();
}
