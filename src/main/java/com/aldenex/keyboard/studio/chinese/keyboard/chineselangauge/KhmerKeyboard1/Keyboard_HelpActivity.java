/*
 * Shows the help layout with an up button and an adaptive banner ad placed in a container view.
 * The banner is built in a runnable posted to that container, so it runs after layout and
 * createAdSize can read the container's real width. Until that runnable runs, adView is null,
 * which is why every lifecycle hook checks it before forwarding pause, resume or destroy.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.R;

public class Keyboard_HelpActivity extends AppCompatActivity {

    AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to density-independent pixels, the unit the
     * adaptive size call expects; for example 1080 px at density 2.625 gives 411. A width of 0,
     * meaning the container is not yet laid out, falls back to the full screen width.
     */
    private AdSize createAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        // Create an ad view
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        // The container is emptied first so only this ad view sits in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Calculate ad size
        AdSize adSize = createAdSize();

        // Set ad view size
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.khmerkeyboard_activity_help);

        adContainer = findViewById(R.id.helpViewContainer);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        // getSupportActionBar() returns null when the activity's theme has no action bar, so the
        // theme must provide one for this call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        if (adView != null)
            adView.destroy();
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed so it also destroys the ad and finishes the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (adView != null)
            adView.resume();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (adView != null)
            adView.resume();
        super.onConfigurationChanged(newConfig);
    }
}
