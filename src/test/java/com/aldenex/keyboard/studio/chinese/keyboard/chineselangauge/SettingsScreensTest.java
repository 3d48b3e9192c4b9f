/*
 * Tests the settings screen and what it opens, on the host: switches stored and restored, rows
 * starting their activities and the reload broadcast, the photo row's permission, pick and crop
 * chain, the theme list, the key sound picker, and the help and privacy pages. Native graphics
 * mode gives bitmaps real pixels for the crop checks. The helpers play the system's part by
 * reading the started intent and feeding a result back into the activity.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import static com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.BottomActivityTest.launch;
import static com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.BottomActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.Keyboard_HelpActivity;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.Keyboard_SoundSettingsActivity;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.SettingsPreferences;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.common.ActionNotifier;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    static BottomActivity openSettings() {
        // The "val" extra of "1" opens settings directly, with the keyboard still off.
        return launch(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class).putExtra("val", "1"));
    }

    @Test
    public void switchesAreStoredAtOnceAndShownAgain() {
        BottomActivity activity = openSettings();
        int[] switches = {R.id.switch_key_sound, R.id.switch_key_vibration, R.id.switch_show_suggestions};
        for (int id : switches) {
            // All three start on in a fresh install.
            assertTrue(((Switch) activity.findViewById(id)).isChecked());
            // Each click stores its value at once, with no save step.
            activity.findViewById(id).performClick();
        }
        SettingsPreferences stored = new SettingsPreferences(app);
        assertFalse(stored.isKeySoundEnabled() || stored.isKeyVibrateEnabled() || stored.isSuggestionsEnabled());
        // A fresh launch reads the stored values back into the switches.
        activity = openSettings();
        for (int id : switches) {
            assertFalse(((Switch) activity.findViewById(id)).isChecked());
        }
    }

    static void assertRowOpens(Activity activity, int row, Class<?> screen) {
        activity.findViewById(row).performClick();
        // Compares class names, since the host only records the started intent and never runs it.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        BottomActivity activity = openSettings();
        assertRowOpens(activity, R.id.layout_privacy, WebViewClass.class);
        assertRowOpens(activity, R.id.layout_keyboard_themes, Keyboard_ThemeActivity.class);
        // Privacy and themes send no reload; help, below, is the first row that does.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertRowOpens(activity, R.id.layout_help, Keyboard_HelpActivity.class);
        // Leaving for help or key sound asks the keyboard to reload its settings.
        Intent reload = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(ActionNotifier.ACTION_RELOAD_SETTINGS, reload.getAction());
        // The package is set, matching the limit ActionNotifier puts on the broadcast.
        assertEquals(app.getPackageName(), reload.getPackage());
        assertRowOpens(activity, R.id.layout_key_sound, Keyboard_SoundSettingsActivity.class);
    }

    /** Answers the permission request the photo row made, as the system does for the user. */
    static void answerPermission(Activity activity, int result) {
        // On the host a permission request appears as an activity started for result, its extra
        // naming the permissions asked for.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is recorded on the application, so later permission checks see it; a denial
            // records nothing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // The results array has one entry, so the request must name one permission; the activity
        // takes this as the user's answer.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result}));
    }

    /**
     * Hands the picker a 4:3 photo, green but for red bands at the top and bottom, runs the crop
     * screen it leads to and hands its result back: the stored theme is the photo's green centre.
     */
    static void pickAndCropIntoTheme(Activity activity, Intent picker) throws IOException {
        // 400 by 300 is 4:3.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // The green block spans rows 37 to 261, 225 rows, leaving red bands of 37 and 38 rows; 225
        // is 400 × 9 / 16, the height of a full-width 16:9 crop of the middle.
        new Canvas(photo).drawRect(0, 37, 400, 262, green);
        // Saved to the cache directory, so the pick result can be a plain file URI.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing back the file URI makes the activity start the crop screen for result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cropper is only created; its result code and intent, read from it, are returned as
        // the crop screen's answer.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).create().get());
        shadowOf(activity).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());

        SettingsPreferences stored = new SettingsPreferences(activity);
        assertTrue(stored.isCustomTheme());
        // The stored theme is a URI string naming the saved crop file.
        Bitmap theme = BitmapFactory.decodeFile(Uri.parse(stored.getTheme()).getPath());
        // 400 × 9 = 225 × 16 = 3600, so the crop is 16:9 at the photo's full width.
        assertEquals(400 * 9, theme.getHeight() * 16);
        // Both corners of the 400 by 225 crop, (0, 0) and (399, 224), must be green, so the red
        // bands were cut away.
        assertTrue(Color.red(theme.getPixel(0, 0)) < 64 && Color.red(theme.getPixel(399, 224)) < 64);
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoRowAsksForStorageThenStoresTheCroppedPhoto() throws IOException {
        BottomActivity activity = openSettings();
        // With no permission yet, the first tap asks for storage instead of opening the picker.
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission denied to write your External storage", ShadowToast.getTextOfLatestToast());
        // Denied: a toast, and no picker started.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        // Granted: the picker comes as a chooser wrapped around an ACTION_PICK intent.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        pickAndCropIntoTheme(activity, picker);

        // The read permission granted above is enough the next time: the picker opens at once.
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void themesListStoresTheTappedThemeOrACroppedPhoto() throws IOException {
        Keyboard_ThemeActivity activity = Robolectric.buildActivity(Keyboard_ThemeActivity.class).setup().get();
        settle();
        // The container's first child is the banner ad view.
        assertTrue(((ViewGroup) activity.findViewById(R.id.themeViewContainer)).getChildAt(0) instanceof AdView);
        RecyclerView list = activity.findViewById(R.id.themeRecycer);
        // 13 rows: the photo entry plus 12 themes.
        assertEquals(13, list.getAdapter().getItemCount());

        // Row 0 picks a photo, so row 2 is the second theme.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        SettingsPreferences stored = new SettingsPreferences(activity);
        // The second icon's entry name.
        assertEquals("ic_2", stored.getTheme());
        // A named theme clears the flag a photo crop sets.
        assertFalse(stored.isCustomTheme());
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());

        // Row 0 opens the picker for request code 1, and the same pick and crop chain stores a
        // photo as the theme.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        pickAndCropIntoTheme(activity, picker.intent);

        // The up button finishes the theme screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundRowTextStoresTheSoundWhileItsIconOnlyPlaysIt() {
        // The host's media player knows every sound; this records the players made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Collects the shadow of every player made, in order.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity activity = Robolectric.buildActivity(Keyboard_SoundSettingsActivity.class).setup().get();
        TextView wood = activity.findViewById(R.id.text_wood);

        // A lone up event one pixel inside the right edge at y 10, where the row's icon sits; it
        // plays the sound without storing it or closing the screen.
        wood.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, wood.getRight() - 1, 10, 0));
        // The first player made plays the wood sound and has started.
        assertEquals(R.raw.wood, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        SettingsPreferences stored = new SettingsPreferences(activity);
        assertNull(stored.getSoundName());
        assertFalse(activity.isFinishing());

        // A click on the text stores the sound's file name, shows a toast and closes the screen.
        wood.performClick();
        assertEquals("wood.mp3", stored.getSoundName());
        assertEquals("Key sound has been updated", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpShowsItsBannerAndPrivacyPolicyTheBundledPage() throws IOException {
        Activity help = Robolectric.buildActivity(Keyboard_HelpActivity.class).setup().get();
        settle();
        // As on the theme screen, the container's first child is the banner ad view.
        assertTrue(((ViewGroup) help.findViewById(R.id.helpViewContainer)).getChildAt(0) instanceof AdView);

        Activity privacy = Robolectric.buildActivity(WebViewClass.class).setup().get();
        // The page is the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        // Loaded from the app's bundled assets, not over the network.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        // open throws IOException if the page is not bundled, which fails the test.
        privacy.getAssets().open("privacypolicy.html").close();
    }
}
