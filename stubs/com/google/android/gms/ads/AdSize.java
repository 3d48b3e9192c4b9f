// Stand-in for the ads SDK's AdSize (com.google.android.gms.ads), which no registry reachable here
// serves: it only holds the width asked for, at the standard banner height.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed height; the SDK adapts it to the width.
        return new AdSize(width, 50);
    }
}
