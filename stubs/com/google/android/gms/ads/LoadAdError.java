// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /**
     * Carries only a message, while the real error also has a code and domain.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
