/*
 * Shows a cancelable dialog from the about layout whose height may grow to the full screen height.
 * closeDialog is package-visible so the binding class in the same package can call it from the
 * close button.
 */
package com.beldenix.Amharic_Keyboard.New_Acts.dialog;

import android.content.Context;

import com.beldenix.Amharic_Keyboard.dialog.BaseDialog;
import com.beldenix.keyboard.amharic.english.typing.app.R;

public class AboutDialog extends BaseDialog {

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_about;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getMaxHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    void closeDialog() {
        dismiss();
    }

    public AboutDialog(Context context) {
        super(context);
    }
}
