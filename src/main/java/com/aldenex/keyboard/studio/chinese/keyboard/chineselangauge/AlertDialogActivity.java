/*
 * Shows a single non-cancelable dialog as soon as the activity is created, and its one button
 * finishes the activity, so the screen beneath is left in view.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Started over the input method settings by Keyboard_DialogReceiver. Its theme is translucent, so
 * the list of keyboards stays in view behind the dialog.
 */
public class AlertDialogActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Switch Chinese Keyboard on in this list, then press back to return to the app.");
        // The dialog ignores back and touches outside it, so the button is the only way to close
        // this screen.
        builder.setCancelable(false);
        builder.setPositiveButton("Got it", new CloseClickListener());
        builder.create().show();
    }

    class CloseClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }
}
