/*
 * Builds a title-less dialog whose subclasses supply the layout, the cancel behaviour and the
 * maximum height. The constructor runs initWindow, which inflates the layout, binds views with
 * ButterKnife and installs a layout listener that clamps the window to getMaxWidth and
 * getMaxHeight. onCreate then sets the starting width from getDefaultMaxWidth and the height from
 * getDialogHeight. onDialogCreated and onShown are hooks that subclasses can override for setup
 * after creation and after showing.
 */
package com.beldenix.Amharic_Keyboard.dialog;

import androidx.appcompat.view.ContextThemeWrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.beldenix.keyboard.amharic.english.typing.app.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context){
        this(context, android.R.style.Theme_Holo_Light_Dialog);
    }

    /**
     * The context is wrapped in a ContextThemeWrapper with the theme before Dialog receives it, and initWindow runs
     * inside this constructor.
     */
    public BaseDialog(Context context, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId));
        // Because initWindow runs from this constructor, subclass overrides of isCancelable and
        // getLayoutResId are called before the subclass's own fields are initialized, so they must
        // not depend on them.
        initWindow(context);
    }

    protected void initWindow(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(isCancelable());
        setContentView(getLayoutResId());

        //limit the content size
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Window window = getWindow();
                window.setGravity(Gravity.CENTER);
                int width = window.getDecorView().getWidth();
                int height = window.getDecorView().getHeight();
                WindowManager.LayoutParams params = window.getAttributes();
                int maxWidth = getMaxWidth();
                // Runs on every layout pass; for example a 1200 px wide decor with a 900 px
                // maximum gets params.width 900, while a narrower decor keeps its width parameter
                // unchanged.
                if(width > maxWidth) {
                    params.width = maxWidth;
                }

                int maxHeight = getMaxHeight();
                if(height > maxHeight) {
                    params.height = maxHeight;
                }
                window.setAttributes(params);
            }
        });

        // Bound after setContentView so the annotated views already exist in the inflated layout.
        ButterKnife.bind(this);

        // Dialog holds a single show listener, so a subclass calling setOnShowListener itself
        // would stop onShown from firing.
        setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                onShown();
            }
        });
    }

    protected void onShown() {

    }

    public abstract boolean isCancelable();

    public abstract int getMaxHeight();

    public int getMaxWidth() {
        return getDefaultMaxWidth();
    }

    public int getDefaultMaxWidth() {
        return Math.round(getContext().getResources().getDimensionPixelSize(R.dimen.max_dialog_width));
    }

    protected abstract int getLayoutResId();

    protected void onDialogCreated(Bundle savedInstanceState)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = getDialogHeight();
        // Uses getDefaultMaxWidth rather than getMaxWidth, so a smaller overridden maximum is
        // applied only later, by the layout listener, once the drawn width exceeds it.
        params.width = getDefaultMaxWidth();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        params.windowAnimations = R.style.AboutDialogAnimation;

        onDialogCreated(savedInstanceState);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
