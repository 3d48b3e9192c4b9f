/*
 * Shows the screen that asks the user to enable this keyboard, with pulse and zoom animations on
 * its hand icon and titles. A tap on the enable area plays a short shake, then opens the system
 * input method settings with request 0. It also broadcasts to Keyboard_DialogReceiver so a dialog
 * appears over settings. When settings returns, onActivityResult checks whether an input method
 * from this package is now enabled. If so, it restarts BottomActivity, which then picks the switch
 * screen.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Iterator;
import java.util.List;

public class EnableKeyboardFragment extends Fragment {
    private ImageView handImage;
    TextView titleView1;
    TextView titleView2;


    public static EnableKeyboardFragment newInstance() {
        return new EnableKeyboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view  =
                inflater.inflate(R.layout.khmerkeyboard_activity_keyboard_enable, container, false);


        handImage = (ImageView) view.findViewById(R.id.act_keyboard_iv_hand);
        // Starts after 2000 ms and repeats 100 times, so the hint keeps pulsing while the user
        // looks at the screen.
        YoYo.with(Techniques.Pulse)
                .delay(2000)
                .repeat(100)
                .playOn(handImage);
        // Building it counts a launch on every view creation and may show the rating prompt on its
        // own.
        final RateDialog rateDialog = new RateDialog(getActivity(), 6);

        final RelativeLayout enableLayout = (RelativeLayout) view.findViewById(R.id.layout_enable);
        enableLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the input method settings once the tap animation ends
                class AnimationEndCallback implements YoYo.AnimatorCallback {
                    /**
                     * Runs only after the 700 ms shake ends, so settings opens once the tap
                     * feedback has played.
                     */
                    public void call(Animator animator) {
                        EnableKeyboardFragment.this.startActivityForResult(new Intent("android.settings.INPUT_METHOD_SETTINGS"), 0);
                        Intent dialogIntent = new Intent(EnableKeyboardFragment.this.getActivity(), Keyboard_DialogReceiver.class);
                        dialogIntent.setAction("com.receiver.dialog");
                        EnableKeyboardFragment.this.getActivity().sendBroadcast(dialogIntent);

                    }
                }

                YoYo.with(Techniques.Tada)
                        .onEnd(new AnimationEndCallback())
                        .duration(700)
                        .repeat(1)
                        .playOn(enableLayout);
            }
        });


        titleView1 = (TextView) view.findViewById(R.id.text1);
        titleView2 = (TextView) view.findViewById(R.id.text2);

        // Both titles zoom in once after a 1000 ms delay, from opposite sides and with opposite
        // pivots.
        YoYo.with(Techniques.ZoomInLeft)
                .repeat(0).pivot(0.0f, 100.0f)
                .delay(1000)
                .playOn(titleView1);

        YoYo.with(Techniques.ZoomInRight)
                .repeat(0).pivot(100.0f, 1.0f)
                .delay(1000)
                .playOn(titleView2);




        return view;

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is what an activity returns when it finishes without setting a result;
        // request code 0 matches the settings launch above.
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
            List enabledMethods = inputMethodManager.getEnabledInputMethodList();
            Iterator iterator = enabledMethods.iterator();

            while (iterator.hasNext()) {
                InputMethodInfo info = (InputMethodInfo) iterator.next();
                if (info.getPackageName().equals(getActivity().getPackageName())) {
                    // A fresh BottomActivity re-runs its enabled check and shows the switch
                    // fragment, and finishing the current host keeps the old screen off the back
                    // stack.
                    this.startActivity(new Intent(EnableKeyboardFragment.this.getActivity(), BottomActivity.class));
                    getActivity().finish();

                }
            }
        }
    }
}
