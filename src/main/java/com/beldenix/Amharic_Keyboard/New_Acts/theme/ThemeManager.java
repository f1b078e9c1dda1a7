/*
 * Builds the ordered theme list from two constant colour tables and turns any theme into a
 * drawable. getThemes builds a new list on each call. KeyboardView and ThemeSelectorDialog both
 * treat a position in that list as the theme id, so reordering either table changes what stored
 * indices mean.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard themes: 30 plain colours followed by 24 gradients. The theme screen's defaults index
 * this list directly (25 pressed, 49 unpressed), so its order is fixed.
 */
public class ThemeManager {

    /**
     * These become indices 0 to 29 of the theme list, so KeyboardView's pressed-key default of 25
     * falls among the plain colours.
     */
    private static final int[] PLAIN_COLORS = {
            0xFF212121, 0xFF263238, 0xFF37474F, 0xFF455A64, 0xFF607D8B,
            0xFF000000, 0xFF3E2723, 0xFF5D4037, 0xFF795548, 0xFF1A237E,
            0xFF283593, 0xFF303F9F, 0xFF0D47A1, 0xFF1565C0, 0xFF01579B,
            0xFF006064, 0xFF00695C, 0xFF004D40, 0xFF1B5E20, 0xFF2E7D32,
            0xFF33691E, 0xFF827717, 0xFFF57F17, 0xFFE65100, 0xFFBF360C,
            0xFF9E9E9E, 0xFFB71C1C, 0xFFC62828, 0xFF880E4F, 0xFF4A148C,
    };

    /**
     * These become indices 30 to 53. Most entries have two colours and a few have three; with no
     * positions given, GradientDrawable spaces the colours evenly.
     */
    private static final int[][] GRADIENT_COLORS = {
            {0xFF1A2980, 0xFF26D0CE}, {0xFF614385, 0xFF516395}, {0xFF02AAB0, 0xFF00CDAC},
            {0xFFDA22FF, 0xFF9733EE}, {0xFF348F50, 0xFF56B4D3}, {0xFF3CA55C, 0xFFB5AC49},
            {0xFFCC2B5E, 0xFF753A88}, {0xFFEC6F66, 0xFFF3A183}, {0xFF1D2B64, 0xFFF8CDDA},
            {0xFFFF512F, 0xFFDD2476}, {0xFF4568DC, 0xFFB06AB3}, {0xFF43C6AC, 0xFF191654},
            {0xFF093028, 0xFF237A57}, {0xFF43CEA2, 0xFF185A9D}, {0xFFFF5F6D, 0xFFFFC371},
            {0xFF4B79A1, 0xFF283E51}, {0xFF834D9B, 0xFFD04ED6}, {0xFF0099F7, 0xFFF11712},
            {0xFF2980B9, 0xFF6DD5FA, 0xFFFFFFFF}, {0xFF12C2E9, 0xFFC471ED, 0xFFF64F59},
            {0xFF8E2DE2, 0xFF4A00E0}, {0xFF0F2027, 0xFF203A43, 0xFF2C5364},
            {0xFF000000, 0xFF434343}, {0xFF141E30, 0xFF243B55},
    };

    public List<KeyboardTheme> getThemes() {
        List<KeyboardTheme> themes = new ArrayList<KeyboardTheme>();
        for (int color : PLAIN_COLORS) {
            themes.add(new KeyboardTheme(color));
        }
        for (int i = 0; i < GRADIENT_COLORS.length; i++) {
            // Alternates between top-to-bottom and diagonal gradients.
            GradientDrawable.Orientation orientation = i % 2 == 0
                    ? GradientDrawable.Orientation.TOP_BOTTOM
                    : GradientDrawable.Orientation.TL_BR;
            themes.add(new KeyboardTheme(orientation, GRADIENT_COLORS[i]));
        }
        return themes;
    }

    /**
     * A new drawable on every call, so several views can show the same theme.
     */
    public Drawable getDrawable(KeyboardTheme theme) {
        if (theme.orientation == null) {
            return new ColorDrawable(theme.colors[0]);
        }
        // The theme's colour array is handed to the GradientDrawable as it is.
        return new GradientDrawable(theme.orientation, theme.colors);
    }
}
