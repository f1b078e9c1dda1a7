/*
 * Dialog that lists every theme from ThemeManager in a four-column grid. Tapping a cell moves the
 * selected index and rebinds the grid so the frame follows the tap. The Done and Reset handlers
 * pass the result to the ThemeSelectionListener and close the dialog. The index is a position in
 * ThemeManager's list: the caller passes one in and gets one back. setThemeSelectionListener must
 * be called before either handler runs, because both call the listener directly.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldenix.Amharic_Keyboard.New_Acts.theme.KeyboardTheme;
import com.beldenix.Amharic_Keyboard.New_Acts.theme.ThemeManager;
import com.beldenix.Amharic_Keyboard.dialog.BaseDialog;
import com.beldenix.keyboard.amharic.english.typing.app.R;

import java.util.List;

/**
 * A grid of the keyboard themes with the selected one framed; Done reports the selection, Reset
 * asks for the default.
 */
public class ThemeSelectorDialog extends BaseDialog {

    /**
     * Receives the outcome. onThemeSelected gets an index into ThemeManager's theme list, and
     * onDefaultSelected asks for the default instead.
     */
    public interface ThemeSelectionListener {
        void onThemeSelected(int position);

        void onDefaultSelected();
    }

    // Set by ThemeSelectorDialog_ViewBinding while BaseDialog's constructor runs, so it has no
    // initialiser here (one would clear it again).
    RecyclerView mThemeList;

    /**
     * Index of the framed theme. It starts at the constructor's selectedIndex and changes on every
     * cell tap.
     */
    private int selected;
    private ThemeManager themeManager;
    private List<KeyboardTheme> themes;
    private ThemeSelectionListener listener;

    public ThemeSelectorDialog(Context context, int selectedIndex) {
        super(context);
        selected = selectedIndex;
        themeManager = new ThemeManager();
        themes = themeManager.getThemes();
        // themes is loaded before the adapter is set because getItemCount and binding read it; the
        // grid has four cells per row.
        mThemeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mThemeList.setAdapter(new ThemeAdapter());
        // Scrolls so the theme selected at the start is in view.
        mThemeList.scrollToPosition(selected);
    }

    public void setThemeSelectionListener(ThemeSelectionListener listener) {
        this.listener = listener;
    }

    void onDoneClicked() {
        listener.onThemeSelected(selected);
        dismiss();
    }

    void onResetToDefaultOptionClicked() {
        listener.onDefaultSelected();
        dismiss();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getMaxHeight() {
        // Caps the dialog at 80% of the screen height: a screen 1920 pixels tall gives 1536.
        return Math.round(getContext().getResources().getDisplayMetrics().heightPixels * 0.8f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_theme_selector;
    }

    class ThemeHolder extends RecyclerView.ViewHolder {
        ImageView preview;

        ThemeHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.themePreview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is the tapped cell's index in the theme list. Notifying
                    // the whole data set rebinds every cell, which removes the old frame and draws
                    // the new one.
                    selected = getAdapterPosition();
                    mThemeList.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    class ThemeAdapter extends RecyclerView.Adapter<ThemeHolder> {

        @Override
        public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThemeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_theme, parent, false));
        }

        @Override
        public void onBindViewHolder(ThemeHolder holder, int position) {
            // getDrawable returns a fresh drawable on each call, so no two cells share one.
            holder.preview.setBackgroundDrawable(themeManager.getDrawable(themes.get(position)));
            // The selected theme is framed in the primary colour.
            holder.itemView.setSelected(position == selected);
            holder.itemView.setBackgroundColor(position == selected
                    ? ContextCompat.getColor(getContext(), R.color.colorPrimaryDark)
                    : Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }
}
