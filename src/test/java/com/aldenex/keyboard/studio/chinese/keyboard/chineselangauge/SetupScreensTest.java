/*
 * Robolectric tests of the setup screens: the enable panel's trip through the input method
 * settings, the home screen rows, and the check that this package's keyboard is the default.
 * Helpers such as launch, settle and enableKeyboard come from BottomActivityTest. Frames are
 * paused before each test, so work that waits on an animation runs only when a test calls settle.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import static com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.BottomActivityTest.enableKeyboard;
import static com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.BottomActivityTest.launch;
import static com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.BottomActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    /**
     * The Robolectric application. The tests use it for the package name, the input method service
     * and the secure settings.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        // While paused, posted frame callbacks wait for the test to advance them. This keeps the
        // tap animation in tapEnablePanel from ending by itself, so the assertNull there can see
        // that nothing has started yet.
        ShadowChoreographer.setPaused(true);
    }

    /** Taps the enable panel; returns the intents it starts, the newest first. */
    static Intent[] tapEnablePanel(BottomActivity activity) {
        activity.findViewById(R.id.layout_enable).performClick();
        // Nothing opens until the tap's animation has ended.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        // Two settle calls pass before both starts are read. Each getNextStartedActivityForResult
        // call consumes one intent, so the array holds the two latest starts.
        settle();
        settle();
        return new Intent[] {shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(activity).getNextStartedActivityForResult().intent};
    }

    @Test
    public void enablePanelLeadsThroughInputMethodSettings() {
        BottomActivity activity = launch(null);
        Intent[] started = tapEnablePanel(activity);
        // The receiver puts the instructions over the settings; their button closes them.
        assertEquals(AlertDialogActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", started[1].getAction());
        // Builds the instructions screen from the very intent the panel started, so it gets the
        // same extras, and runs it to resumed so its dialog is up.
        Activity instructions = Robolectric.buildActivity(AlertDialogActivity.class, started[0]).setup().get();
        BottomActivityTest.click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(instructions.isFinishing());

        // Back from settings without the keyboard switched on, the enable screen stays.
        shadowOf(activity).receiveResult(started[1], Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        started = tapEnablePanel(activity);
        enableKeyboard();
        // This is the same RESULT_CANCELED as before but now leads on, so the activity goes by
        // whether the keyboard is enabled, not by the result code. It starts a fresh
        // BottomActivity and finishes itself.
        shadowOf(activity).receiveResult(started[1], Activity.RESULT_CANCELED, null);
        assertEquals(BottomActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The host's input method manager, which remembers whether its picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * False until the shadowed showInputMethodPicker runs; no picker is actually shown.
         */
        boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void homeScreenRowsPickSettingsShareAndStore() {
        enableKeyboard();
        BottomActivity activity = launch(null);
        activity.findViewById(R.id.layout_switch).performClick();
        PickerShadow picker = Shadow.extract(app.getSystemService(Context.INPUT_METHOD_SERVICE));
        assertTrue(picker.pickerShown);

        // The settings row starts a plain intent. Launching it through BottomActivityTest.launch
        // must show KhmerKeyboard1.SettingsFragment.
        activity.findViewById(R.id.keyboard_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertTrue(BottomActivityTest.shown(launch(settings)) instanceof
                com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.SettingsFragment);

        activity.findViewById(R.id.keyboard_themes).performClick();
        // The keyboard_themes row starts an intent that wraps the share intent in EXTRA_INTENT.
        // The shared text must end with details?id= followed by app.getPackageName().
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        activity.findViewById(R.id.more_apps).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // After nothingHandlesLinks, the same tap must end in the toast checked below.
        BottomActivityTest.nothingHandlesLinks();
        activity.findViewById(R.id.more_apps).performClick();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultKeyboardIsOnlyOneFromTheGivenPackage() {
        String own = app.getPackageName();
        // A null or empty setting and another package's component all give false rather than
        // throwing.
        assertFalse(KeyboardSwitchFragment.isPackageDefaultIme(null, own));
        assertFalse(KeyboardSwitchFragment.isPackageDefaultIme("", own));
        assertFalse(KeyboardSwitchFragment.isPackageDefaultIme("com.other.keyboard/.Ime", own));
        assertFalse(KeyboardSwitchFragment.isDefaultKeyboard(app));
        // Before this write, the answer is false. Writing own + "/.Ime", a component id whose
        // package part is this app's, turns it true.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, own + "/.Ime");
        assertTrue(KeyboardSwitchFragment.isDefaultKeyboard(app));
    }
}
