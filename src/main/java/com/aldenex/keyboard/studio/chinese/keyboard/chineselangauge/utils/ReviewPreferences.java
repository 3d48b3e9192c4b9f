/*
 * Reads and writes two values in the "review.prefs" file; the getters read the file anew each
 * time, so separate instances see each other's writes.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch count and rated flag behind the rate prompt, kept in the app's private preferences.
 */
public class ReviewPreferences {

    SharedPreferences prefs;

    public ReviewPreferences(Context context) {
        prefs = context.getSharedPreferences("review.prefs", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        // Starts at 1, so a fresh install first meets the prompt at the sixth count, not at once.
        return prefs.getInt("launchCount", 1);
    }

    public void increaseLaunchCount() {
        // apply updates the in-memory value at once, so the next read sees it; from a fresh file
        // this stores 2.
        prefs.edit().putInt("launchCount", getLaunchCount() + 1).apply();
    }

    public boolean isRated() {
        return prefs.getBoolean("isRated", false);
    }

    public void setRated(boolean value) {
        prefs.edit().putBoolean("isRated", value).apply();
    }
}
