/*
 * Builds a new Retrofit instance on every call, each with a Gson converter and a callback executor
 * that posts onto the main looper.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * A Retrofit for the given base URL that reads JSON with Gson. Callbacks run on the main
     * thread, as on a device.
     */
    public static Retrofit getClient(String baseUrl) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a baseUrl that does not end in "/", and relative paths such as
        // "{key}.json" resolve beneath it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
