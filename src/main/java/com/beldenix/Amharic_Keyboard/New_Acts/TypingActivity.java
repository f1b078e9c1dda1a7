/*
 * Screen with a single text field for trying the keyboard: it sets the typing layout and focuses
 * the field.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.beldenix.keyboard.amharic.english.typing.app.R;

/**
 * Typing test opened from the main screen: a text field to try the keyboard in.
 */
public class TypingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typing);
        EditText typingField = findViewById(R.id.typing_field);
        // Focusing on create makes the field the target for typed input as soon as the screen
        // opens.
        typingField.requestFocus();
    }
}
