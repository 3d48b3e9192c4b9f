/*
 * Wraps one private SharedPreferences file holding keyboard settings: sound name, theme, text
 * colour, last opened keyboard and on/off switches for key sound, vibration and suggestions. Every
 * instance opens the same file name, so values written through one are read by all. Each setter
 * writes through a single shared editor and calls apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {

    SharedPreferences prefs;
    /**
     * One editor is created in the constructor and reused by every setter; apply does not
     * invalidate it, so later puts keep working.
     */
    SharedPreferences.Editor editor;

    public SettingsPreferences(Context context) {
        prefs = context.getSharedPreferences("urdudictionary.com.exampledev.mykeyboard.prefs",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getFontName() {
        // Returns null when no font name has been stored.
        return prefs.getString("fontName", null);
    }

    public void setSoundName(String name) {
        editor.putString("soundName", name);
        editor.apply();
    }

    public void setCustomTheme(boolean value) {
        editor.putBoolean("isCustomTheme", value);
        editor.apply();
    }

    public String getSoundName() {
        return prefs.getString("soundName", null);
    }

    public void setLastOpenedKeyboard(String name) {
        editor.putString("lastOpenedKeyboard", name);
        editor.apply();
    }

    public void setKeySoundEnabled(boolean value) {
        editor.putBoolean("isKeySoundEnable", value);
        editor.apply();
    }

    public String getLastOpenedKeyboard() {
        // Falls back to "urdu" when no keyboard name has been saved.
        return prefs.getString("lastOpenedKeyboard", "urdu");
    }

    public void setTextColor(String value) {
        editor.putString("textColor", value);
        editor.apply();
    }

    public void setKeyVibrateEnabled(boolean value) {
        editor.putBoolean("isKeyVibrateEnable", value);
        editor.apply();
    }

    public String getTheme() {
        // Without a stored theme, a fixed fallback name is returned rather than null.
        return prefs.getString("theme", "ic_9");
    }

    public void setTheme(String value) {
        editor.putString("theme", value);
        editor.apply();
    }

    public void setSuggestionsEnabled(boolean value) {
        editor.putBoolean("isSuggestionsEnable", value);
        editor.apply();
    }


    /**
     * Defaults to false when never set, while the three switches below default to true.
     */
    public boolean isCustomTheme() {
        return prefs.getBoolean("isCustomTheme", false);
    }

    public boolean isKeySoundEnabled() {
        return prefs.getBoolean("isKeySoundEnable", true);
    }

    public boolean isKeyVibrateEnabled() {
        return prefs.getBoolean("isKeyVibrateEnable", true);
    }

    public boolean isSuggestionsEnabled() {
        return prefs.getBoolean("isSuggestionsEnable", true);
    }
}
