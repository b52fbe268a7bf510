/*
 * Lazily builds one shared OkHttpClient with 15-second connect, read and write timeouts. The
 * method is synchronized, so concurrent first calls still create a single client.
 */
package pay.clientZfb.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private static OkHttpClient okHttpClient;

    /** One client for every pay host. */
    public static synchronized OkHttpClient getOkHttp() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
