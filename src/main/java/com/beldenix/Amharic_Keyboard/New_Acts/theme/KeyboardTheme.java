/*
 * Value holder for one theme's colours and gradient direction, read by ThemeManager.getDrawable.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.theme;

import android.graphics.drawable.GradientDrawable;

/**
 * A keyboard background made in code: one colour, or a gradient of two or more colours running in
 * the given orientation.
 */
public class KeyboardTheme {
    public final int[] colors;
    public final GradientDrawable.Orientation orientation;

    public KeyboardTheme(int color) {
        this.colors = new int[]{color};
        // A null orientation marks a plain-colour theme, for which getDrawable uses only
        // colors[0].
        this.orientation = null;
    }

    public KeyboardTheme(GradientDrawable.Orientation orientation, int... colors) {
        this.colors = colors;
        this.orientation = orientation;
    }
}
