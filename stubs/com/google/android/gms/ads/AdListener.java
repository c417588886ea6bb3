// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener has more callbacks, such as onAdClicked and onAdClosed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
