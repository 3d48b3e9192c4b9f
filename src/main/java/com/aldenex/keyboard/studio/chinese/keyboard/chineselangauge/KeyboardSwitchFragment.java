/*
 * Builds the keyboard setup screen: onCreateView inflates the layout, starts entrance and
 * attention animations, and wires four touch targets to the system input-method picker, a settings
 * screen, a text share chooser and a developer page URL. The switch row's flash animation loops
 * because this fragment is its own YoYo end callback: startSwitchAnimation registers it, and call
 * starts it again while the view still exists. isDefaultKeyboard compares the package of the
 * system's current default input method with this app's package; here its result is only logged.
 * Each of the three non-picker listeners sets the static isActionClicked flag before starting its
 * activity.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class KeyboardSwitchFragment extends Fragment implements YoYo.AnimatorCallback {


    /**
     * Shared across every instance and set to true by the settings, share and developer-page
     * listeners; nothing here resets it, and as a boxed Boolean it stays null until the first such
     * click.
     */
    public static Boolean isActionClicked;


    ImageView handImageView;
      LinearLayout switchLayout, settingsLayout,themesLayout,moreAppsLayout;


      TextView titleText,subtitleText;




     /**
      * Assigned on each picker tap by showInputMethodPicker rather than once in onCreateView.
      */
     InputMethodManager inputMethodManager;



    public KeyboardSwitchFragment() {
    }

    /**
     * The setting holds a flattened component name, so it is unflattened and only its package is
     * compared; for example "com.example.ime/.ImeService" against "com.example.ime" yields true. A
     * null or empty setting yields false without any parsing.
     */
    public static boolean isPackageDefaultIme(String currentDefaultIme, String packageName) {
        return !TextUtils.isEmpty(currentDefaultIme) &&
                ComponentName.unflattenFromString(currentDefaultIme).getPackageName().equals(packageName);
    }

    public static boolean isDefaultKeyboard(Context context) {
        return isPackageDefaultIme(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD), context.getPackageName());
    }

    class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            isActionClicked = true;
            startActivity(new Intent(getActivity(), BottomActivity.class).putExtra("val", "settings"));


        }
    }




    class ShareClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            isActionClicked = true;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The shared text ends with a store link built from this app's package name, so the
            // link follows the package without edits.
            String shareBody = "Download soft keyboard from the below link : \n http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Sharing Option"));

        }
    }

    class PlayStoreClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            isActionClicked = true;
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Apps%20Studio&hl=en"));
                startActivity(intent);
            } catch (ActivityNotFoundException localActivityNotFoundException) {
                Toast.makeText(getActivity(), "Unable to find market app", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * The null check covers a call before onCreateView has assigned switchLayout. onEnd(this)
     * sends the animation's finish to call, which is what forms the loop.
     */
    private void startSwitchAnimation() {
        if (switchLayout != null) {

            YoYo.with(Techniques.Flash)
                    .onEnd(this)
                    .duration(3500)
                    .repeat(1)
                    .playOn(switchLayout);
        }
    }

    public static KeyboardSwitchFragment newInstance() {
        return new KeyboardSwitchFragment();
    }



    /**
     * Looks up the InputMethodManager on every call and opens the system dialog for choosing the
     * active keyboard; a null service means nothing is shown.
     */
    private void showInputMethodPicker() {
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.inputMethodManager != null) {
            this.inputMethodManager.showInputMethodPicker();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.khmerkeyboard_activity_keyboad_switch, container, false);

        this.handImageView = (ImageView) rootView.findViewById(R.id.act_keyboard_switch_iv_hand);
        // Pulses the hand image after a one second delay with a repeat count of 100, so it keeps
        // moving long after the title and subtitle have settled.
        YoYo.with(Techniques.Pulse)

                .repeat(100)
                .delay(1000)
                .playOn(this.handImageView);

        this.titleText = (TextView) rootView.findViewById(R.id.text1);
        this.subtitleText = (TextView) rootView.findViewById(R.id.text2);

        // The title is made visible before its zoom-in starts; title and subtitle enter from
        // opposite sides after the same one second delay.
        titleText.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.ZoomInLeft)

                .repeat(0)
                .pivot(0, 100)
                .delay(1000)
                .playOn(this.titleText);

        YoYo.with(Techniques.ZoomInRight)

                .repeat(0)
                .pivot(100, 1)
                .delay(1000)
                .playOn(this.subtitleText);

        this.switchLayout = (LinearLayout) rootView.findViewById(R.id.layout_switch);
        LinearLayout switchDetailsLayout = (LinearLayout) rootView.findViewById(R.id.layout_switch_details);
        LinearLayout switchIconLayout = (LinearLayout) rootView.findViewById(R.id.layout_switch_icon);

        this.settingsLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_settings);
        this.themesLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_themes);
        moreAppsLayout = (LinearLayout) rootView.findViewById(R.id.more_apps);

        new RateDialog(getActivity(), 6);

        startSwitchAnimation();




        // The default-keyboard result is only written to the debug log and changes nothing on
        // screen.
        Boolean isEnabled = KeyboardSwitchFragment.isDefaultKeyboard(getActivity());

        Log.d("TAG", isEnabled ? "true" : "false");


        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputMethodPicker();
            }
        });




        this.settingsLayout.setOnClickListener(new SettingsClickListener());
        this.themesLayout.setOnClickListener(new ShareClickListener());
        this.moreAppsLayout.setOnClickListener(new PlayStoreClickListener());

        return rootView;
    }



    @Override
    public void call(Animator animator) {
        // getView() is null once the view has been destroyed, so the flash loop stops there
        // instead of animating a detached layout.
        if (getView() != null) {
            startSwitchAnimation();
        }
    }


}
