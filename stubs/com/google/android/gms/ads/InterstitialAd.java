// Stand-in for the ads SDK's interstitial ad (com.google.android.gms.ads), which no registry
// reachable here serves. No ad ever loads: isLoaded() stays false unless a test sets "loaded".
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * No check; the SDK throws on a second ID.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }
}
