/*
 * Plain holder of one history row's id and text. ClipboardDatabase.getAll builds these, and
 * deleteEntry takes one back to remove its row.
 */
package com.beldenix.Amharic_Keyboard.data;

/**
 * One copied text kept in the clipboard history, with the id of its row in ClipboardDatabase.
 */
public class ClipboardEntry {
    private long id;
    private String text;

    public ClipboardEntry(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
