/*
 * Description of one key, shared by the layouts and KeyboardView. The constructor fixes the label
 * or icon, the weight, the preview setting and the code. setFlags and setSticky change drawing and
 * repeat behaviour afterwards.
 */
package com.beldenix.Amharic_Keyboard.layout;

/**
 * One key: a text label or an icon, its width as a weight within its row, and its code.
 *
 * Codes: 0 a character (the label is the text typed), 1 backspace, 2 space, 3 enter, 4 shift,
 * 5 the theme screen, 6 the Amharic keyboard, 7 the first symbol page, 8 the second symbol page,
 * 9 the English keyboard.
 *
 * What the key view does with the rest:
 * - preview (the boolean of the constructors): while the key is held, its label is shown enlarged in
 *   a bubble above it. True on character keys, false on function keys.
 * - flags, bits that add up: FLAG_SMALL_LABEL (1) draws the label in a smaller text size (the space
 *   bar's language name), FLAG_REPEAT (4) types the key again and again while it is held (backspace),
 *   FLAG_FUNCTION (8) draws the key with the darker function-key shade.
 * - sticky: the key is always drawn in its pressed state (the second symbol page's key back to the
 *   first, showing that the "shift" of the symbol pages is on).
 */
public class Key {

    /**
     * Because flags are bits, FLAG_FUNCTION | FLAG_REPEAT is 12, and each test in KeyboardView
     * masks out a single bit.
     */
    public static final int FLAG_SMALL_LABEL = 1;
    public static final int FLAG_REPEAT = 4;
    public static final int FLAG_FUNCTION = 8;

    public final String label;
    public final int iconResId;
    public final float weight;
    public final boolean preview;
    public final int code;
    public int flags;
    public boolean sticky;

    public Key(String label, float weight, boolean preview, int code) {
        this.label = label;
        // Exactly one of label and iconResId is set: a text key has iconResId 0 and an icon key a
        // null label. KeyboardView draws the icon only when label is null.
        this.iconResId = 0;
        this.weight = weight;
        this.preview = preview;
        this.code = code;
    }

    public Key(int iconResId, float weight, boolean preview, int code) {
        this.label = null;
        this.iconResId = iconResId;
        this.weight = weight;
        this.preview = preview;
        this.code = code;
    }

    public void setFlags(int flags) {
        // Replaces all flags rather than adding to them, so combine the bits in one call.
        this.flags = flags;
    }

    public void setSticky() {
        // Once set, sticky cannot be cleared through this class.
        sticky = true;
    }
}
