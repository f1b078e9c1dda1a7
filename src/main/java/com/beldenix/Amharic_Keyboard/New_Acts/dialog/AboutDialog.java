package com.beldenix.Amharic_Keyboard.New_Acts.dialog;

import com.beldenix.Amharic_Keyboard.dialog.BaseDialog;

/**
 * Dialog whose close control is bound by AboutDialog_ViewBinding, which calls closeDialog on
 * click.
 */
public class AboutDialog extends BaseDialog {

    @Override
    protected int getLayoutResId() {
        throw new AbstractMethodError();
    }

    void closeDialog() {
        throw null;
    }

    protected AboutDialog() {
        super(null);
    }
}
