/*
 * Sends a bare broadcast with only an action and no extras, so a receiver learns that some setting
 * changed but not which one, and must reread them all.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.common;

import android.content.Context;
import android.content.Intent;

/**
 * Asks the keyboard to reload its stored settings after one of them has changed or the user leaves
 * a settings screen. The keyboard's input method service, outside these sources, receives it.
 */
public class ActionNotifier {

    /**
     * Receivers register for this exact string.
     */
    public static final String ACTION_RELOAD_SETTINGS =
            "com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.RELOAD_SETTINGS";

    public static void notifyAction(Context context) {
        // Limited to this app's package, so no other app hears it.
        context.sendBroadcast(new Intent(ACTION_RELOAD_SETTINGS).setPackage(context.getPackageName()));
    }
}
