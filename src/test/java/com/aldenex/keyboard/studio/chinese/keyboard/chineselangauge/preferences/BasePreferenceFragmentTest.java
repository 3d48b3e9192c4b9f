/*
 * Robolectric test that a BasePreferenceFragment subclass fills its screen from the XML resources
 * it registers. It also checks that the screen is rebuilt with the stored values each time the
 * fragment resumes.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BasePreferenceFragmentTest {

    /** A screen of the tests' own, from src/test/res: the app ships no preference XML. */
    public static class FlagPreferences extends BasePreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            addPreferenceXml(R.xml.test_preferences);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void subclassXmlFillsTheScreenAfreshWithStoredValuesOnEachResume() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FlagPreferences fragment = new FlagPreferences();
        // commitNow creates the fragment at once, so its preferences exist for the check that
        // follows; with nothing stored, the flag is unchecked.
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertFalse(((CheckBoxPreference) fragment.findPreference("test_flag")).isChecked());

        // commit writes synchronously, so the value is stored before the resume rebuilds the
        // screen.
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putBoolean("test_flag", true).commit();
        fragment.addPreferenceXml(R.xml.test_preferences);
        controller.pause().resume();
        // Two adds of a one-preference XML give two entries, so adds pile up, and the rebuild
        // reads the stored true.
        assertEquals(2, fragment.getPreferenceScreen().getPreferenceCount());
        assertTrue(((CheckBoxPreference) fragment.findPreference("test_flag")).isChecked());

        // A set replaces what was added before.
        fragment.setPreferenceXml(R.xml.test_preferences);
        controller.pause().resume();
        assertEquals(1, fragment.getPreferenceScreen().getPreferenceCount());
    }
}
