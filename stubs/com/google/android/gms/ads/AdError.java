// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

public class AdError {
    final String message;

    /**
     * The SDK's AdError also takes a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
