/*
 * Connects the about dialog's close view to closeDialog through a debounced click listener, and
 * keeps that view so unbind can detach the listener later.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldenix.keyboard.amharic.english.typing.app.R;

public class AboutDialog_ViewBinding implements Unbinder {
  private AboutDialog target;

  private View closeDialogView;

  public AboutDialog_ViewBinding(final AboutDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the inflated layout has no closeDialog view, and the description
    // string names this binding in that error.
    view = Utils.findRequiredView(source, R.id.closeDialog, "method 'closeDialog'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here instead of dereferencing the view reference that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
