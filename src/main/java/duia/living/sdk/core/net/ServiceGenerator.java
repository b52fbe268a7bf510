/*
 * Builds Retrofit service proxies that parse JSON with Gson and return RxJava2 Observables. All of
 * them share one OkHttpClient with 15-second connect and read timeouts. getService targets the URL
 * from DevelopHelper.apiURL(), and getCustomService targets any base URL.
 */
package duia.living.sdk.core.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Retrofit services of the living SDK, one Retrofit per host.
 */
public class ServiceGenerator {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static <T> T getCustomService(String baseUrl, Class<T> serviceClass) {
        // A new Retrofit and proxy are built on each call; only the OkHttpClient and its
        // connection pool are shared. Retrofit rejects a baseUrl whose path does not end in a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * A service on the SDK's main (duiaApp) gateway.
     */
    public static <T> T getService(Class<T> serviceClass) {
        return getCustomService(duia.living.sdk.core.helper.common.DevelopHelper.apiURL(), serviceClass);
    }
}
