/*
 * Binds the theme selector dialog's list view into its mThemeList field and routes the done and
 * reset-to-default views to the dialog's handlers through debounced listeners. The constructor
 * does every lookup at once. unbind undoes them by clearing the field, detaching both listeners
 * and dropping the view references.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldenix.keyboard.amharic.english.typing.app.R;

public class ThemeSelectorDialog_ViewBinding implements Unbinder {
  private ThemeSelectorDialog target;

  private View doneView;

  private View resetDefaultView;

  public ThemeSelectorDialog_ViewBinding(final ThemeSelectorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks that the view exists and casts it to RecyclerView, throwing if
    // either step fails, so mThemeList is non-null once construction ends.
    target.mThemeList = Utils.findRequiredViewAsType(source, R.id.themesList, "field 'mThemeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.donetOption, "method 'onDoneClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetDefaultOption, "method 'onResetToDefaultOptionClicked'");
    resetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetToDefaultOptionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local so the field can be nulled at once, while the local still
    // reaches mThemeList; a repeated unbind is caught by the check that follows.
    ThemeSelectorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThemeList = null;

    doneView.setOnClickListener(null);
    doneView = null;
    resetDefaultView.setOnClickListener(null);
    resetDefaultView = null;
  }
}
