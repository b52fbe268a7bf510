/*
 * Builds the OkHttp client for SignedApiFactory. It matches RegisterHttpClientFactory's client but
 * has no RegisterInterceptor. The file also turns a parameter map into a signature string:
 * signParams joins sorted key=value pairs with '&' and passes them to sign. sign URL-encodes the
 * text, asks SignatureUtils for a signature, and keeps the text after "signature=".
 */
package duia.duiaapp.login.core.net;

import android.util.Log;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.SignatureUtils;

import duia.duiaapp.login.core.helper.Environment2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SignedHttpClientFactory {

  public static OkHttpClient createClient() {
    OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS);

    // HttpCacheInterceptor2 comes first here, so it receives responses after the resInfo rewriter
    // below has changed them.
    okHttpBuilder
      .addInterceptor(new HttpCacheInterceptor2())
      .addInterceptor(new RequestInspector())
      .addInterceptor(new Interceptor() {
        // Reads the whole body, replaces a resInfo of -1 or "" that closes an object with null,
        // and wraps the text in a new body. This is needed because string() consumes the original.
        @Override
        public Response intercept(Chain chain) throws IOException {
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
      okHttpBuilder.addInterceptor(SignedHttpClientFactory.createLoggingInterceptor());
    }
    return okHttpBuilder.build();
  }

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

  /**
   * 参数按key=value排序拼接后生成签名
   */
  public static String signParams(Map<String, String> paramsMap) {
    // A null map throws NullPointerException. An empty map signs the empty string.
    List<String> paramsList = new ArrayList<>();
    Iterator iterator = paramsMap.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = (Map.Entry) iterator.next();
      paramsList.add(entry.getKey() + "=" + entry.getValue() + "&");
    }

    // Sorted as whole "k=v&" strings. Example: {b=2, a=1} becomes "a=1&b=2" after the trailing '&'
    // is removed.
    Collections.sort(paramsList);
    StringBuilder newParams = new StringBuilder();
    for (String s : paramsList) {
      newParams.append(s);
    }

    //去掉结尾的'&'
    if (newParams.length() > 0)
      newParams.deleteCharAt(newParams.length() - 1);
    return sign(newParams.toString());
  }

  /**
   * 生成签名，返回"signature="之后的部分
   */
  public static String sign(String urldecoderStr) {
    String input = "";
    try {
      // UTF-8 is always supported in Java, so the catch is not expected to run. If it did, input
      // would stay empty and the method would return "".
      input = SignatureUtils.getSignature(URLEncoder.encode(urldecoderStr, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Returns the text between the first and second "signature=", or "" if the marker is absent.
    // Example: "x&signature=abc" gives "abc".
    String[] split = input.split("signature=");

    if (split != null && split.length > 1) {
      return split[1];
    }
    return "";
  }
}
