/*
 * Template for screens built from one layout. onCreate sets the subclass's layout, binds the
 * views, then calls initContent with the saved state and the launching intent.
 */
package com.beldenix.Amharic_Keyboard.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.beldenix.keyboard.amharic.english.typing.app.R;

/**
 * Base of the screens built from one layout: sets it, binds its views with ButterKnife, then hands
 * over to initContent.
 */
public abstract class KeyboardBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it. Binding must
        // finish before initContent so subclasses can use the bound fields there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initContent(savedInstanceState, getIntent());
    }

    protected abstract int getLayoutId();

    protected void initContent(Bundle savedInstanceState, Intent args) {
    }

    /**
     * The layout's back arrow closes the screen.
     */
    protected void setupViews() {
        // Requires a back_btn view in the subclass's layout, so call this after setContentView,
        // for example from initContent.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setStatusBarColor(int colorRes) {
        // Takes a colour resource id, not a colour value.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
