/*
 * Tests the rate prompt driven by the launch count in ReviewPreferences: it first appears after a
 * few home taps, rating opens the store page and stops later prompts, and not now only closes it.
 * Later counts are stepped by building RateDialog directly with 6, which bypasses navigation.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import static com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.BottomActivityTest.launch;
import static com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.BottomActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils.ReviewPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Home taps count twice each: once for the tap, once for the screen it shows. */
    static RateDialog tapHomeUntilPrompt(BottomActivity activity) {
        // The loop has no bound; it ends only once a prompt is the latest dialog.
        while (!(ShadowDialog.getLatestDialog() instanceof RateDialog)) {
            activity.findViewById(R.id.navigation_home).performClick();
            settle();
        }
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void promptShowsAtTheSixthCountAndRatingEndsIt() {
        BottomActivity activity = launch(null);
        // A new install's first screen shows no prompt.
        assertNull(ShadowDialog.getLatestDialog());
        RateDialog dialog = tapHomeUntilPrompt(activity);
        // The third tap met count 6; it and the screen it showed counted on to 8.
        assertEquals(8, new ReviewPreferences(activity).getLaunchCount());
        assertTrue(dialog.isShowing());

        // Rating starts the store page, closes the dialog and stores the rated flag.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(new ReviewPreferences(activity).isRated());
        // Rated, so the twelfth count passes without a prompt.
        while (new ReviewPreferences(activity).getLaunchCount() <= 12) {
            // Each construction counts once, which the loop condition relies on; count 12, a
            // multiple of 6, goes by unprompted while rated.
            new RateDialog(activity, 6);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notNowClosesAndThePromptReturnsAtTheNextMultiple() {
        BottomActivity activity = launch(null);
        RateDialog dialog = tapHomeUntilPrompt(activity);
        dialog.findViewById(R.id.btn_negative).performClick();
        // Not now only toasts and closes; the rated flag stays false, so the prompt can return.
        assertEquals("Just to inform you, we are still in love with you :)", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(new ReviewPreferences(activity).isRated());
        // After the prompt the count is 8 and each new dialog counts once, so only the fifth,
        // built at count 12, shows.
        for (int count = 8; count <= 13; count++) {
            assertEquals(count == 12, new RateDialog(activity, 6).isShowing());
        }
    }
}
