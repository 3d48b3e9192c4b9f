/*
 * Asks the user to rate the app every Nth time it is constructed, keeping the count in
 * ReviewPreferences. Only the constructor decides whether to show it: the stored launch count must
 * be divisible by launch_num and the rated flag unset. onCreate fills the layout when the dialog
 * is first shown, and onClick handles its two buttons. The positive button opens the store listing
 * and sets the rated flag, so later instances stay hidden.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils.ReviewPreferences;

public class RateDialog extends Dialog implements View.OnClickListener {
    private static String tag = RateDialog.class.getName();
    Context context;
    TextView messageView;
    TextView titleView;
    Button positiveButton;
    Button negativeButton;
    ReviewPreferences reviewStore;
    private static String titleText = "Rate Us !!";
    private static String rateLabel = "Yess !";
    private static String laterLabel = "Not Now";
    private static String reviewMessage = "Since we have your attention now, would you please review on our app :)";

    /**
     * launch_num must be non-zero, since it divides the count. With 6, a stored count of 12 shows
     * the dialog and is then raised to 13, while 13 shows nothing. The count rises whether or not
     * the dialog appears.
     */
    public RateDialog(Context context, int launch_num) {
        super(context);
        this.context = context;
        this.reviewStore = new ReviewPreferences(context);
        if(this.reviewStore.getLaunchCount() % launch_num == 0) {
            if(!this.reviewStore.isRated()) {
                // Any exception from show is logged, so the constructor still finishes and the
                // count still rises.
                try {
                    this.show();
                } catch (Exception e) {
                    Log.e(tag, e.toString());
                }
            }
        }
        this.reviewStore.increaseLaunchCount();
    }

    public void onClick(View view) {
        try {
            switch(view.getId()) {
                case R.id.btn_negative:
                    Toast.makeText(this.context, "Just to inform you, we are still in love with you :)", Toast.LENGTH_LONG).show();
                    this.cancel();
                    break;
                case R.id.btn_positive:
                    try {
                        // The cast needs an Activity context; any other context throws a
                        // ClassCastException, which the outer handler catches and logs.
                        Activity activity = (Activity)this.context;
                        Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        activity.startActivity(storeIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText((Activity)this.context, " unable to find market app", Toast.LENGTH_LONG).show();
                    }

                    // The rated flag is set even when no store app was found, so the prompt does
                    // not return for this install.
                    if(this.reviewStore != null) {
                        this.reviewStore.setRated(true);
                    }

                    this.cancel();
            }

        } catch (RuntimeException e) {
            Log.d(tag, e.toString());
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.khmerkeyboard_fragment_review_dialog);
        this.titleView = (TextView)this.findViewById(R.id.text_title);
        this.messageView = (TextView)this.findViewById(R.id.text_msg);
        this.positiveButton = (Button)this.findViewById(R.id.btn_positive);
        this.negativeButton = (Button)this.findViewById(R.id.btn_negative);
        this.titleView.setText(titleText);
        this.messageView.setText(reviewMessage);
        this.positiveButton.setText(rateLabel);
        this.negativeButton.setText(laterLabel);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
    }
}
