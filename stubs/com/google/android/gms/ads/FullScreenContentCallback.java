// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** Called when the ad is dismissed. */
    public void a() {
    }

    /** Called when the ad is shown. */
    public void d() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
