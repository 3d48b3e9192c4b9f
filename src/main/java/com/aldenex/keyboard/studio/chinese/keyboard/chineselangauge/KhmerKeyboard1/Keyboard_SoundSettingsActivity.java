/*
 * Lets the user pick one of seven key-press sounds. Every option is a text view with two
 * behaviours: an up touch on its right-hand icon plays a preview through a new MediaPlayer, while
 * a tap elsewhere reaches onClick, which saves the matching file name through SettingsPreferences,
 * shows a toast and closes the screen. As on the help screen, the banner ad is created in a
 * runnable posted to its container so the container's width is known, and the lifecycle hooks
 * forward pause, resume and destroy only once the ad view exists.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.R;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.common.ActionNotifier;

public class Keyboard_SoundSettingsActivity extends AppCompatActivity
        implements View.OnClickListener {

    // index of the right-hand drawable in getCompoundDrawables()
    private static final int DRAWABLE_RIGHT = 2;

    /**
     * Every SettingsPreferences instance opens the same preferences file, so a sound name saved
     * here is visible to any other instance.
     */
    SettingsPreferences soundPrefs;
    /**
     * One text view per sound; each acts as the save button through onClick and as the preview
     * trigger through its right-hand icon.
     */
    TextView samsungText, androidText, iphoneText, woodText, waterText, hardText, typewriterText;
    AdView adView;
    private FrameLayout adContainer;

    // Each preview makes its own player, released here once its sound has played.
    private final MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Releasing frees the player's native resources; the player must not be used after
            // this call.
            mediaPlayer.release();
        }
    };

    /**
     * Container width in pixels divided by density gives the ad width in dp, for example 720 px at
     * density 2.0 gives 360; an unmeasured container with width 0 falls back to the screen width.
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
        // The ad unit id comes from the banner_id string resource, the same one the help screen
        // uses.
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        // Clearing the container before adding keeps a single ad view in it.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khmerkeyboard_activity_sound_settings);

        adContainer = findViewById(R.id.soundViewContainer);
        // Posting defers loading until the container has been measured, so createAdSize sees a
        // nonzero width; adView stays null until then.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // getSupportActionBar() returns null when the theme has no action bar, so the theme must
        // provide one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        soundPrefs = new SettingsPreferences(Keyboard_SoundSettingsActivity.this);

        //define text views
        samsungText = (TextView) findViewById(R.id.text_samsung);
        androidText = (TextView) findViewById(R.id.text_android);
        iphoneText = (TextView) findViewById(R.id.text_iphone);
        woodText = (TextView) findViewById(R.id.text_wood);
        waterText = (TextView) findViewById(R.id.text_water);
        hardText = (TextView) findViewById(R.id.text_hard);
        typewriterText = (TextView) findViewById(R.id.text_typewriter);

        //add listeners
        samsungText.setOnClickListener(this);
        androidText.setOnClickListener(this);
        iphoneText.setOnClickListener(this);
        woodText.setOnClickListener(this);
        waterText.setOnClickListener(this);
        hardText.setOnClickListener(this);
        typewriterText.setOnClickListener(this);

        // Touch listeners run before click handling. An up event counts as a tap on the right-hand
        // icon when its raw x is at or beyond the view's right edge minus that drawable's width;
        // for a view whose right is 600 with a 48 px icon, x from 552 on qualifies. Returning true
        // consumes the event, so onClick does not fire and a preview never changes the saved
        // sound; returning false lets the tap fall through to onClick. Each text view must carry a
        // right compound drawable, or that array entry is null.
        samsungText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(event.getRawX() >= (samsungText.getRight() - samsungText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        // MediaPlayer.create returns null when the resource cannot be prepared;
                        // the preview is then skipped silently while the touch is still consumed.
                        MediaPlayer mediaPlayer= MediaPlayer.create(Keyboard_SoundSettingsActivity.this,R.raw.samsung);
                        if (mediaPlayer != null) {
                            // Each tap makes a new player, so quick repeated taps play overlapping
                            // sounds; each player releases itself when it finishes.
                            mediaPlayer.setOnCompletionListener(releaseWhenDone);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Same icon test and self-releasing preview as the first option, for the second sound.
        androidText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(event.getRawX() >= (androidText.getRight() - androidText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        MediaPlayer mediaPlayer= MediaPlayer.create(Keyboard_SoundSettingsActivity.this,R.raw.android);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(releaseWhenDone);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        iphoneText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(event.getRawX() >= (iphoneText.getRight() - iphoneText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        MediaPlayer mediaPlayer= MediaPlayer.create(Keyboard_SoundSettingsActivity.this,R.raw.iphone);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(releaseWhenDone);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        woodText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(event.getRawX() >= (woodText.getRight() - woodText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        MediaPlayer mediaPlayer= MediaPlayer.create(Keyboard_SoundSettingsActivity.this,R.raw.wood);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(releaseWhenDone);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        waterText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(event.getRawX() >= (waterText.getRight() - waterText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        MediaPlayer mediaPlayer= MediaPlayer.create(Keyboard_SoundSettingsActivity.this,R.raw.water);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(releaseWhenDone);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        hardText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(event.getRawX() >= (hardText.getRight() - hardText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        MediaPlayer mediaPlayer= MediaPlayer.create(Keyboard_SoundSettingsActivity.this,R.raw.hard);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(releaseWhenDone);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        typewriterText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(event.getRawX() >= (typewriterText.getRight() - typewriterText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        MediaPlayer mediaPlayer= MediaPlayer.create(Keyboard_SoundSettingsActivity.this,R.raw.typewriter);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(releaseWhenDone);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reached only by taps outside the right-hand icon. ActionNotifier is called first, then the
     * view id picks the file name stored under soundName.
     */
    @Override
    public void onClick(View v) {

        ActionNotifier.notifyAction(Keyboard_SoundSettingsActivity.this);

        // An id outside these seven cases stores nothing but still shows the toast and finishes,
        // since both come after the switch.
        switch (v.getId()) {

            //handle sound selection
            case R.id.text_samsung:
                // Stored values are file names with the .mp3 extension, while previews play the
                // raw resources of the same base name.
                soundPrefs.setSoundName("samsung.mp3");
                break;
            case R.id.text_android:
                soundPrefs.setSoundName("android.mp3");
                break;
            case R.id.text_iphone:
                soundPrefs.setSoundName("iphone.mp3");
                break;
            case R.id.text_wood:
                soundPrefs.setSoundName("wood.mp3");
                break;
            case R.id.text_water:
                soundPrefs.setSoundName("water.mp3");
                break;
            case R.id.text_hard:
                soundPrefs.setSoundName("hard.mp3");
                break;
            case R.id.text_typewriter:
                soundPrefs.setSoundName("typewriter.mp3");
                break;
        }

        Toast.makeText(Keyboard_SoundSettingsActivity.this, "Key sound has been updated", Toast.LENGTH_SHORT).show();
        // Finishing right after the save makes one tap both choose the sound and leave the screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // adView may still be null if back is pressed before the posted ad runnable has run.
        if (adView != null)
            adView.destroy();
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same path as back, destroying the ad before finishing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the ad view so it stops its work while the activity is hidden;
        // skipped before the ad exists.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        // Destroying the ad view frees its resources; after onBackPressed has already destroyed
        // it, this path calls destroy a second time.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Resumes the ad view paused in onPause, behind the same null check.
        if (adView != null)
            adView.resume();
        super.onResume();
    }
}
