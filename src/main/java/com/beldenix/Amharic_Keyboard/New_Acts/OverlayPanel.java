/*
 * Popup window built from the clipboard-clear layout and anchored at the bottom of the given root
 * view. The Yes button clears the keyboard service's clipboard history and then dismisses; No only
 * dismisses. Callers size it with resize before calling show, and reset closes it only when it is
 * open.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.beldenix.Amharic_Keyboard.service.AmharicKeyboardService;
import com.beldenix.keyboard.amharic.english.typing.app.R;

/**
 * A popup over the keyboard that asks whether to clear the clipboard history: Yes clears it, No closes.
 */
public class OverlayPanel extends PopupWindow {
    /**
     * The view that show anchors the popup against.
     */
    private View rootView;

    public OverlayPanel(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        View view = LayoutInflater.from(context).inflate(R.layout.clipboard_clear_panel, null);
        setContentView(view);

        view.findViewById(R.id.clear_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The history is cleared before dismiss, so the popup closes only after clearing
                // is done.
                AmharicKeyboardService.clearClipboard();
                dismiss();
            }
        });
        view.findViewById(R.id.clear_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void reset() {
        // The guard makes reset on a panel that is not showing do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void resize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void show() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
