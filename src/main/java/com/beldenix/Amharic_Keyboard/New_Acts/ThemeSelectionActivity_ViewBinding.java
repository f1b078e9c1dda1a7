/*
 * Binds the activity's ad banner, preview images, title and label views from its layout, and
 * connects the two selector areas to the activity's pressed and unpressed theme handlers through
 * debouncing click listeners. The constructor must run before the activity uses those fields.
 * unbind clears every field and listener it set, and it may be called only once.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdView;

public class ThemeSelectionActivity_ViewBinding implements Unbinder {
    private ThemeSelectionActivity target;

    private View selectKeyUnpressedStateView;

    private View selectKeyPressedStateView;

    /**
     * Each lookup is required: a missing id or a view of the wrong type fails here, instead of
     * leaving a null field for later code.
     */
    public ThemeSelectionActivity_ViewBinding(final ThemeSelectionActivity target, View source) {
        this.target = target;

        View view;
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.pressedKeyBG = Utils.findRequiredViewAsType(source, R.id.previewPressedKeyBG, "field 'pressedKeyBG'", ImageView.class);
        target.unpressedKeyBG = Utils.findRequiredViewAsType(source, R.id.previewUnpressedKeyBG, "field 'unpressedKeyBG'", ImageView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.theme_title_tv, "field 'title_tv'", TextView.class);
        target.pressed_theme_tv = Utils.findRequiredViewAsType(source, R.id.pressed_theme_tv, "field 'pressed_theme_tv'", TextView.class);
        target.unpressed_theme_tv = Utils.findRequiredViewAsType(source, R.id.unpressed_theme_tv, "field 'unpressed_theme_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectKeyUnpressedState, "method 'onSelectUnpressedKeyStateBg'");
        selectKeyUnpressedStateView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap opens one
        // selector dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectUnpressedKeyStateBg();
            }
        });
        view = Utils.findRequiredView(source, R.id.selectKeyPressedState, "method 'onSelectPressedKeyStateBg'");
        selectKeyPressedStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectPressedKeyStateBg();
            }
        });
    }

    /**
     * target is cleared first, so a second call throws instead of running twice; the listeners are
     * removed so the views stop calling into the activity.
     */
    @Override
    public void unbind() {
        ThemeSelectionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAdView = null;
        target.pressedKeyBG = null;
        target.unpressedKeyBG = null;
        target.title_tv = null;
        target.pressed_theme_tv = null;
        target.unpressed_theme_tv = null;

        selectKeyUnpressedStateView.setOnClickListener(null);
        selectKeyUnpressedStateView = null;
        selectKeyPressedStateView.setOnClickListener(null);
        selectKeyPressedStateView = null;
    }
}
