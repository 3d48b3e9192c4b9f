/*
 * Collects preference XML ids, then rebuilds the screen handed to init from all of them on each
 * resume call, in the order they were added. init must run before resume, since resume uses the
 * stored activity and screen.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.preferences;

import android.app.Activity;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the preference XML a BasePreferenceFragment asks for, and fills its screen from it afresh
 * on every resume, so what is shown follows the stored values.
 */
public class PreferenceDelegate {

    /**
     * Duplicates are kept, so an id added twice inflates its preferences twice.
     */
    private final List<Integer> xmlResIds = new ArrayList<>();
    private Activity activity;
    private PreferenceScreen screen;

    public void addPreferenceXml(int xmlResId) {
        xmlResIds.add(xmlResId);
    }

    /** Replaces whatever XML was given before. */
    public void setPreferenceXml(int xmlResId) {
        xmlResIds.clear();
        xmlResIds.add(xmlResId);
    }

    public void init(Activity activity, PreferenceScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    public void resume() {
        // Clearing first keeps repeated resumes from stacking copies.
        screen.removeAll();
        for (int xmlResId : xmlResIds) {
            // Inflating into the given screen is hidden API; PreferenceFragment itself uses it.
            screen.getPreferenceManager().inflateFromResource(activity, xmlResId, screen);
        }
    }
}
