/*
 * Tests the main activity on the host: the screen launch picks, the bottom tabs, the exit dialog
 * on back press and the ad counter. Its static helpers also serve the other tests and AppLauncher,
 * and all of them rely on frames being paused first and on settle to move the clock.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.SettingsFragment;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils.ReviewPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BottomActivityTest {

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        // The home screen's hint animation restarts itself: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
    }

    /** What the system reports once the user has switched this app's keyboard on. */
    static void enableKeyboard() {
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the enabled list with one entry under this app's package; a later launch then
        // shows the home screen instead of the enable screen.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(), "Ime", "Chinese Keyboard", null)));
    }

    /** Lets a second pass on the main thread, in steps short enough for animations to run. */
    static void settle() {
        // Each call moves the clock one second in ten steps, running whatever falls due at each.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static BottomActivity launch(Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible; a null
        // intent gets a default one with no extras, which is the plain launch.
        BottomActivity activity = Robolectric.buildActivity(BottomActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static Fragment shown(BottomActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Makes startActivity throw ActivityNotFoundException for intents nothing handles. */
    static void nothingHandlesLinks() {
        // For the rest of the test, a start with no matching resolve entry fails instead of being
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void launchShowsEnableScreenHomeScreenOrSettings() {
        assertTrue(shown(launch(null)) instanceof EnableKeyboardFragment);
        // The "val" extra of "1" opens settings even though the keyboard is still off.
        assertTrue(shown(launch(new Intent(app, BottomActivity.class).putExtra("val", "1"))) instanceof SettingsFragment);
        enableKeyboard();
        assertTrue(shown(launch(null)) instanceof KeyboardSwitchFragment);
    }

    @Test
    public void homeTabCountsSetsFontAndFollowsKeyboardState() {
        BottomActivity activity = launch(null);
        // Read after launch, so the launch's own count is already in the baseline.
        int count = new ReviewPreferences(app).getLaunchCount();
        // Captured before the tap, to show afterwards that the home screen put a different object
        // in this static field.
        Typeface systemFont = Typeface.DEFAULT;
        // Enabled after launch: the tap itself must check the keyboard state for the home screen
        // to show.
        enableKeyboard();
        activity.findViewById(R.id.navigation_home).performClick();
        settle();
        assertTrue(shown(activity) instanceof KeyboardSwitchFragment);
        // One count for the tap and one for the home screen it shows.
        assertEquals(count + 2, new ReviewPreferences(app).getLaunchCount());
        assertNotSame(systemFont, Typeface.DEFAULT);

        activity.findViewById(R.id.navigation_setting).performClick();
        settle();
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void moreAndShareTabsLeaveTheShownScreen() {
        BottomActivity activity = launch(null);
        // More starts a view intent for the developer's store page, and afterwards
        // KeyboardSwitchFragment's static isActionClicked flag is true.
        activity.findViewById(R.id.navigation_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(KeyboardSwitchFragment.isActionClicked);

        activity.findViewById(R.id.navigation_share).performClick();
        // Share goes through a chooser, whose EXTRA_INTENT holds the actual share intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        // Neither tab replaced the screen, still the enable screen since the keyboard is off.
        assertTrue(shown(activity) instanceof EnableKeyboardFragment);

        nothingHandlesLinks();
        activity.findViewById(R.id.navigation_more).performClick();
        // With nothing resolving the store link, the failure becomes a toast rather than a crash.
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    static AlertDialog backPressed(BottomActivity activity) {
        // The latest dialog the host saw being shown; if this press showed none, an earlier one
        // comes back, so callers check isShowing.
        activity.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int button) {
        // getButton needs the dialog already shown; settling afterwards lets the button's work,
        // such as a started activity, finish.
        dialog.getButton(button).performClick();
        settle();
    }

    @Test
    public void exitDialogFinishesStaysOrOpensTheStore() {
        BottomActivity activity = launch(null);
        AlertDialog dialog = backPressed(activity);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Neutral first tries the store app through the market scheme.
        click(backPressed(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a market app the web store page opens instead.
        nothingHandlesLinks();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Only the web link resolves, so the market attempt fails and the web page is started
        // instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        click(backPressed(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        click(backPressed(activity), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readyAdLetsTheCounterDecideOnTheDialog() {
        BottomActivity activity = launch(null);
        // The ads stand-in loads nothing by itself.
        ReflectionHelpers.setField(activity.adHelper.interstitialAd, "loaded", true);
        // Once the ad is ready, a back press shows a dialog and stores "1" as a string under
        // counter in the counterad file.
        assertTrue(backPressed(activity).isShowing());
        assertEquals("1", app.getSharedPreferences("counterad", Context.MODE_PRIVATE).getString("counter", ""));

        ShadowDialog.getLatestDialog().dismiss();
        // Written as a string, matching the "1" read above; at "2" the next back press shows no
        // dialog.
        app.getSharedPreferences("counterad", Context.MODE_PRIVATE).edit().putString("counter", "2").apply();
        assertFalse(backPressed(activity).isShowing());
    }
}
