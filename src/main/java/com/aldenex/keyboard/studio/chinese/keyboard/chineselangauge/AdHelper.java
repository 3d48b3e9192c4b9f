/*
 * Holds one interstitial ad whose only load request is made in the constructor; isAdReady just
 * reports whether that load has finished. Nothing here shows the ad or asks for another.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Starts loading the interstitial ad as soon as it is made; BottomActivity's back press asks
 * whether it is ready.
 */
public class AdHelper {

    InterstitialAd interstitialAd;

    public AdHelper(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isAdReady() {
        return interstitialAd.isLoaded();
    }
}
