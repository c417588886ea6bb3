/*
 * Holds app-wide static strings tied to the remote config, and reports whether a connected network
 * is available.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    /**
     * The key that this app's config stands under on the config server: its package name.
     */
    public static String configKey = "velleren.thropical.tool";
    /**
     * Links from the fetched config, set by AdsActivity.fetchConfig.
     */
    public static String acLink;
    public static String privacyLink;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        return network != null && network.isConnected();
    }
}
