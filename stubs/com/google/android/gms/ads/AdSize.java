// Stand-in for the Google Mobile Ads SDK, written from the app's calls only.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    /**
     * Has no width or height, unlike the real 320x50 banner.
     */
    private AdSize() {
    }
}
