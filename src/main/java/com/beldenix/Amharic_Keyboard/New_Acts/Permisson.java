/*
 * Asks for the record-audio permission and closes itself once the permission is held. onCreate
 * starts the check, and the system result comes back through onRequestPermissionsResult with
 * request code 100. A denial leads to a dialog that cannot be cancelled: its Allow button requests
 * again and its Don't Allow button finishes the screen. A stored ALLOWED flag skips the system
 * prompt and goes straight to that dialog.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldenix.keyboard.amharic.english.typing.app.R;

public class Permisson extends Activity {
    RelativeLayout mainLayout;



    /**
     * If the permission is granted, the screen finishes; otherwise another request is made. The
     * grant callback comes back here and the dialog's Allow button asks the system again, so the
     * loop ends only on a grant or on Don't Allow.
     */
    private void checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestAudioPermission();

        } else {
            finish();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        // A granted permission finishes the screen right away, but the rest of onCreate still runs
        // and attaches the layout listener.
        checkAudioPermission();

        mainLayout = findViewById(R.id.main_layout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Only request code 100, the value every request in this class uses, is handled. A grant
        // goes back through checkAudioPermission, which finishes the screen; an empty or denied
        // result shows the dialog.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    checkAudioPermission();

                } else {
                    showPermissionDialog(getResources().getString(R.string.audio_permission_dialoug_message),false);
                }
            }

        }
    }
    private void requestAudioPermission() {

        if (ContextCompat.checkSelfPermission(Permisson.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // A true ALLOWED flag in the camera_pref preferences sends the user to the dialog
            // instead of the system prompt.
            if (readBooleanPref(Permisson.this, "ALLOWED")) {
                showPermissionDialog(getResources().getString(R.string.audio_permission_dialoug_message),false);
            } else if (ContextCompat.checkSelfPermission(Permisson.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Both branches make the same request, so whether a rationale should be shown does
                // not change the outcome.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Permisson.this,
                        Manifest.permission.RECORD_AUDIO)) {

                    ActivityCompat.requestPermissions(Permisson.this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            100);


                } else {
                    ActivityCompat.requestPermissions(Permisson.this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            100);

                    // 100 is an
                    // app-defined int constant. The callback method gets the
                    // result of the request.
                }
            }
        }

    }

    /**
     * Reads from the private camera_pref preferences file; an absent key returns false.
     */
    public static Boolean readBooleanPref(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }


    private void showPermissionDialog(String message, Boolean value2) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        // Because the dialog is not cancelable, back presses and outside taps are ignored, so the
        // user must pick one of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);


        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Don't Allow",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Allow", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                ActivityCompat.requestPermissions(Permisson.this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 100);
            }
        });
        alertDialog.show();
    }



}
