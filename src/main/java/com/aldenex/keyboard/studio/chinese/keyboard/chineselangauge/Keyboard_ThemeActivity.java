/*
 * Lists the theme choices in a vertical RecyclerView and shows an adaptive banner ad from the
 * Mobile Ads SDK. The twelve icon resources go to ThemeAdapter in array order. A result for
 * request 1 carries an image URI, which is sent to the cropper locked to 16:9. The crop result
 * saves its URI as a custom theme in SettingsPreferences and calls ActionNotifier. The banner is
 * built only after the container's first layout, so each ad lifecycle method checks adView for
 * null.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.SettingsPreferences;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils.ThemeAdapter;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.common.ActionNotifier;

public class Keyboard_ThemeActivity extends androidx.appcompat.app.AppCompatActivity {
    RecyclerView.Adapter themeAdapter;
    RecyclerView themeRecycler;
    RecyclerView.LayoutManager layoutManager;
    SettingsPreferences themePreferences;
    /**
     * Null until the runnable posted in onCreate has run loadBannerAd.
     */
    AdView adView;

    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to dp: 1080 px at density 2.75 gives 392 dp, since
     * the cast truncates 392.7. A zero width, before layout, falls back to the full display width.
     */
    private AdSize getAdSize() {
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

        // Get the ad size for that width and return it for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call puts a fresh AdView in place of any views already in the container; the unit id
     * comes from the banner_id string resource.
     */
    private void loadBannerAd() {
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // Set the ad size and make an ad request.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private int[] themeIcons;

    /**
     * Fills themeIcons at construction, so the array exists before onCreate hands it to
     * ThemeAdapter.
     */
    public Keyboard_ThemeActivity(){

        themeIcons = new int[]{R.drawable.ic_1,R.drawable.ic_2,R.drawable.ic_3,R.drawable.ic_4,R.drawable.ic_5,R.drawable.ic_6,R.drawable.ic_7,R.drawable.ic_8,R.drawable.ic_9,R.drawable.ic_10,R.drawable.ic_11,R.drawable.ic_12};
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            if(resultCode == RESULT_OK){
                // data.getData() is the picked image; the crop is forced to a fixed,
                // centre-cropped 16:9 frame with guidelines on, and the cropper reports back under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE below.
                CropImage.ActivityBuilder cropBuilder = CropImage.activity(data.getData());
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                cropBuilder.setAspectRatio(16,9);
                cropBuilder.setFixAspectRatio(true);
                cropBuilder.setCenterCrop(true);
                cropBuilder.start(this);
            }
        }
        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            if(resultCode == RESULT_OK){
                Uri croppedUri = CropImage.getActivityResult(data).getUri();
                // The custom flag is set before the URI string is stored, and ActionNotifier is
                // told only after both are saved.
                themePreferences.setCustomTheme(true);
                themePreferences.setTheme(croppedUri.toString());
                Toast.makeText(this,"Theme has been updated successfully",Toast.LENGTH_SHORT).show();
                ActionNotifier.notifyAction(this);
            }
        }


    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.khmerkeyboard_activity_theme);
        this.setTitle("Themes Activity");

        adContainer = findViewById(R.id.themeViewContainer);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        themePreferences = new SettingsPreferences(this);
        this.themeRecycler = (RecyclerView)this.findViewById(R.id.themeRecycer);
        this.layoutManager = new LinearLayoutManager(this);
        themeRecycler.setLayoutManager(layoutManager);
        // The adapter receives this activity and the icon array built in the constructor.
        this.themeAdapter = new ThemeAdapter(this, themeIcons);
        themeRecycler.setAdapter(themeAdapter);
    }

    /**
     * Releases the banner before the activity goes away; adView is still null if the activity is
     * destroyed before loadBannerAd ran.
     */
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        this.finish();
        super.onDestroy();
    }

    /**
     * The action bar up arrow acts as back; other items get the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.onBackPressed();
        return true;
    }

    /**
     * The banner is paused and resumed along with the activity; the null checks cover the time
     * before loadBannerAd has run.
     */
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }



    public void onConfigurationChanged(Configuration newConfig) {
        if (adView != null) {
            adView.resume();
        }
        super.onConfigurationChanged(newConfig);
    }
}
