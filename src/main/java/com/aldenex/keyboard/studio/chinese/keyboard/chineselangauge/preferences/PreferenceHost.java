/*
 * An empty marker interface with no methods, implemented by BasePreferenceFragment.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.preferences;

public interface PreferenceHost {
}
