// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads), which no registry reachable
// here serves. A request carries nothing: there is no ad service to send it to.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
