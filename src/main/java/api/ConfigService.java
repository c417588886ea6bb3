/*
 * A Retrofit interface that fetches one app's AdConfig by key; its calls come from a Retrofit
 * built by ApiClient.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ConfigService {
    /**
     * The config of the app whose key is given, as a static file <key>.json on the server.
     */
    @GET("{key}.json")
    Call<AdConfig> getSerResponse(@Path("key") String key);
}
