/*
 * Hosts the app's main screen: a bottom navigation bar over a frame that holds one fragment at a
 * time. onCreate and the home tab both ask isKeyboardEnabled whether any enabled input method
 * belongs to this package. If one does, they show the switch screen, and if not, the enable
 * screen. The settings tab swaps in the settings fragment, while the more and share tabs only
 * launch outside intents and leave the current fragment in place. Back goes through an
 * ad-readiness check and a stored counter before the exit dialog, whose three buttons use the
 * nested listener classes.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.SettingsFragment;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils.FontsOverride;

import java.util.List;

public class BottomActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Both this field and packageName are refilled each time isKeyboardEnabled runs, and nothing
     * else here reads them.
     */
    InputMethodManager inputMethodManager;
    String packageName;
    /**
     * Fragment last placed in frame_layout; each switch branch that breaks out to the transaction
     * must set it first, or the previous fragment would be replaced again.
     */
    Fragment currentFragment = null;
    /**
     * Created in onCreate and read by onBackPressed.
     */
    AdHelper adHelper;
    /**
     * Handles taps on the bottom bar; every branch returns true, which keeps the tapped item shown
     * as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            Boolean result = true;
            switch(itemId) {
                case R.id.navigation_home:
                    // Building the dialog counts this visit and shows it only when the stored
                    // count is a multiple of 6 and the app is not yet rated, so a count of 12
                    // shows it and 13 does not.
                    new RateDialog(BottomActivity.this, 6);
                    FontsOverride.setDefaultFont(BottomActivity.this, "DEFAULT", "fonts/simpo.ttf");
                    // Checked again on every home tap, so enabling the keyboard in system settings
                    // changes which screen home shows next time.
                    if (isKeyboardEnabled()) {
                        currentFragment = KeyboardSwitchFragment.newInstance();
                    }else {
                        currentFragment = EnableKeyboardFragment.newInstance();
                    }
                    break;
                case R.id.navigation_more:
                    // Set on KeyboardSwitchFragment before leaving the app; the share tab sets the same
                    // flag.
                    KeyboardSwitchFragment.isActionClicked = true;
                    try {
                        Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                        BottomActivity.this.startActivity(storeIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(BottomActivity.this, "Unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    // Returns before the fragment transaction, so the current fragment stays on
                    // screen behind the store page.
                    return result;
                case R.id.navigation_setting:
                    currentFragment = SettingsFragment.newInstance();
                    break;
                case R.id.navigation_share:
                    KeyboardSwitchFragment.isActionClicked = result;
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    // The link is built from the running package name, so it follows the app id.
                    String shareText = "Download Chinese Keyboard for free : \n http://play.google.com/store/apps/details?id=" + BottomActivity.this.getPackageName();
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "Subject here");
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                    BottomActivity.this.startActivity(Intent.createChooser(shareIntent, "Sharing Option"));
                    return result;
                default:
                    return result;
            }
            // Only the home and settings branches reach this point; replace drops whatever
            // fragment frame_layout held.
            BottomActivity activity = BottomActivity.this;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, activity.currentFragment);
            transaction.commit();
            return result;
        }
    };


    /**
     * With an ad ready, a stored counter that is empty or "1" is saved as "1" and the exit dialog
     * follows, but any other stored value returns without handling back at all. With no ad ready,
     * the dialog shows directly.
     */
    public void onBackPressed() {
        if(adHelper.isAdReady()){
            SharedPreferences prefs = getSharedPreferences("counterad", MODE_PRIVATE);
            String restoredText = prefs.getString("counter", "");
            if(restoredText.equals(""))
            {
                getSharedPreferences("counterad", MODE_PRIVATE).edit().putString("counter",""+1).apply();
            }
            else if(Integer.parseInt(restoredText)==1)
            {
                getSharedPreferences("counterad", MODE_PRIVATE).edit().putString("counter",""+1).apply();
            }
            else {
                return;
            }
        }
        showExitDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.khmerkeyboard);
        adHelper = new AdHelper(this);
        BottomNavigationView navigationView = (BottomNavigationView)this.findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(this.navListener);
        // A non-null "val" extra opens straight on settings; otherwise the screen depends on the
        // enabled check, as on the home tab.
        if(getIntent().getStringExtra("val") != null) {
            currentFragment =  SettingsFragment.newInstance();
        } else if (isKeyboardEnabled()) {
            currentFragment = KeyboardSwitchFragment.newInstance();
        }else {
            currentFragment = EnableKeyboardFragment.newInstance();
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, this.currentFragment);
        transaction.commit();
    }




    /**
     * Looks only at enabled input methods, not the one currently selected, so true means this
     * keyboard is enabled in settings even if another is in use; an empty list gives false.
     */
    public boolean isKeyboardEnabled() {
        packageName = getPackageName();
        inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodList =
                inputMethodManager.getEnabledInputMethodList();
        boolean enabled = false;
        for (InputMethodInfo inputMethodInfo : inputMethodList) {
            if (inputMethodInfo.getPackageName().equals(packageName)) {
                enabled = true;
                break;
            }
        }
        if (enabled) {
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Positive button: closes this activity.
     */
    class ExitClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            BottomActivity activity = BottomActivity.this;
            activity.finish();
        }
    }
    /**
     * Negative button does nothing itself; the alert dialog dismisses on any button press.
     */
    class NoClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
        }
    }
    /**
     * Tries the market: scheme first and, if no app handles it, opens the https listing for the
     * same package instead.
     */
    class RateClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {

            try {
                Uri marketUri = Uri.parse("market://details?id=" + BottomActivity.this.getPackageName());
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                BottomActivity.this.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + BottomActivity.this.getPackageName());
                Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                BottomActivity.this.startActivity(webIntent);
            }
        }
    }
    public void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        // Not cancelable, so back or an outside tap cannot close it; the user must choose Ok, No
        // or Rate us.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new BottomActivity.ExitClickListener());
        builder.setNegativeButton("No", new BottomActivity.NoClickListener());
        builder.setNeutralButton("Rate us", new BottomActivity.RateClickListener());
        builder.create().show();
    }


}
