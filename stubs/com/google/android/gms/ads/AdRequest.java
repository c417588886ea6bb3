// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Shared by every loader: posts the answer for adUnitId to the main looper. The answer is null
     * when the id has the form ca-app-pub-<digits>/<digits>, else the LoadAdError saying why.
     */
    public void answer(String adUnitId, final Consumer<LoadAdError> answer) {
        // Decides the answer from the id's form alone, while the real SDK requests an ad over the
        // network.
        final LoadAdError error = adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")
                ? null : new LoadAdError("'" + adUnitId + "' is not a valid ad unit id");
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(error));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
