/*
 * Builds the OkHttp client for RegisterApiFactory, with 60-second connect and read timeouts.
 * Interceptors run in the order they are added, so responses pass back through them in reverse.
 * The resInfo rewriter sits inside HttpCacheInterceptor2, so the cache stores rewritten text. The
 * debug body logger is added last and sees the raw response.
 */
package duia.duiaapp.login.core.net;

import android.util.Log;

import com.evdanix.signature.RequestInspector;
import com.evdanix.xntongji.RegisterInterceptor;

import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.Environment2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RegisterHttpClientFactory {

    public static OkHttpClient createClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        // RegisterInterceptor receives the application from ApplicationHolder. Moving the cache
        // interceptor after the rewriter would make it store unrewritten bodies.
        okHttpBuilder
                .addInterceptor(new RegisterInterceptor(ApplicationHolder.getApplication()))
                .addInterceptor(new HttpCacheInterceptor2())
                .addInterceptor(new RequestInspector())
                .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // string() reads and closes the whole body, which is why a new body is built
                // below. Example: {"state":0,"resInfo":""} becomes {"state":0,"resInfo":null}, and
                // so does a resInfo of -1 right before a closing brace.
                Response response = chain.proceed(chain.request());
                ResponseBody body = response.body();
                String content = body.string();
                if (content.contains("resInfo\":-1}")) {
                    content = content.replace("resInfo\":-1}", "resInfo\":null}");
                }
                if (content.contains("resInfo\":\"\"}")) {
                    content = content.replace("resInfo\":\"\"}", "resInfo\":null}");
                }
                body = ResponseBody.create(body.contentType(), content);
                response = response.newBuilder().body(body).build();
                return response;
            }
        });

        if (Environment2.isDebug()) {
            okHttpBuilder.addInterceptor(RegisterHttpClientFactory.createLoggingInterceptor());
        }
        return okHttpBuilder.build();
    }

    /**
     * Logs request and response headers and bodies to both logcat and xlog under the tag
     * login_http. createClient adds it only when Environment2 reports debug.
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("login_http", message);
                LogUtils.XLogUtils.info("login_http", message + "");
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }
}
