/*
 * Starts AlertDialogActivity when the enable screen's broadcast arrives; FLAG_ACTIVITY_NEW_TASK is
 * required because a receiver's context is not an activity.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Keyboard_DialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts the Activity
        Intent dialogIntent = new Intent(context,
                AlertDialogActivity.class);
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }
}
