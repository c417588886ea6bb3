// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the interstitial and app-open ads share: their content callback and show().
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Over a finishing activity, reports a failure to show; else reports shown at once and
     * dismissed later on the main looper.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        if (shown != null && activity.isFinishing()) {
            shown.onAdFailedToShowFullScreenContent(new AdError("The activity is finishing"));
        } else if (shown != null) {
            shown.onAdShowedFullScreenContent();
            // Dismisses on the next main-loop turn, while the real SDK waits for the user to close
            // the ad.
            new Handler(Looper.getMainLooper()).post(shown::onAdDismissedFullScreenContent);
        }
    }
}
