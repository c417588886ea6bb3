// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void k() {
    }

    /** Called when the ad has loaded. */
    public void o() {
    }

    public void s() {
    }

    public void z() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
