/*
 * Launches the main activity on the host, lets it settle, then reports the shown fragment's class
 * name, every visible non-empty text in view-tree order, and a full-window PNG. Frames are paused
 * and the keyboard state is set before launch, since launch decides which screen appears.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;

/**
 * The app's start, run by the README's start command (not a test: surefire's pattern skips it).
 * Robolectric is the host: BottomActivity goes through its lifecycle as the system would run it,
 * then the shown screen and its texts are printed and a screenshot is written to
 * target/screenshot.png. With -Dkeyboard.enabled=true the host reports this app's keyboard as
 * enabled, as the system would once the user has switched it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Frames run only as the clock moves on: the home screen's hint animation never ends.
        ShadowChoreographer.setPaused(true);
        // A JVM system property: any value but "true" leaves the keyboard off, and the enable
        // screen shows.
        if (Boolean.getBoolean("keyboard.enabled")) {
            BottomActivityTest.enableKeyboard();
        }
        BottomActivity activity = BottomActivityTest.launch(null);
        // Lets the screen's entry animations finish.
        BottomActivityTest.settle();
        // With the settle inside launch, the clock has moved three seconds before anything is
        // read.
        BottomActivityTest.settle();

        System.out.println("Screen: " + activity.currentFragment.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; FileOutputStream fails if the
        // target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with its whole subtree, whatever its children's own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and fields are TextViews too, so their labels and contents print; empty ones are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
