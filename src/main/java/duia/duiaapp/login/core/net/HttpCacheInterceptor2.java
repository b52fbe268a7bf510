/*
 * Watches each call and captures form-style request parameters, then lets the request go ahead. If
 * the successful response body contains "state":0, the body text is saved through HttpCache under
 * the URL plus those parameters. GET, JSON and multipart requests add no parameters, so their key
 * is the URL alone. The response is buffered and read from a clone, so later code still receives
 * the full body.
 */
package duia.duiaapp.login.core.net;

import android.text.TextUtils;

import duia.duiaapp.login.core.helper.Environment2;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class HttpCacheInterceptor2 implements Interceptor {
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  public HttpCacheInterceptor2() {
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    String url = request.url().toString();
    LogUtils.debug("DUIA_CACHE", "HttpCacheInterceptor url:" + url);
    RequestBody format_body = request.body();
    String method = request.method().toUpperCase();
    String subtype = "";
    MediaType type = format_body != null ? format_body.contentType() : null;
    if (format_body != null && format_body.contentType() != null) {
      subtype = format_body.contentType().subtype();
      subtype = subtype.toUpperCase();
    }

    String url_params = null;
    // Written into a scratch buffer so the parameters can be read as text. The request object
    // passed on is the original one.
    Buffer requestBuffer2 = new Buffer();
    if (format_body != null) {
      format_body.writeTo(requestBuffer2);
    }
    Charset charset = UTF_8;
    if (type != null) {
      charset = type.charset(UTF_8);
    }

    // A body is read as parameters only when the method is not GET, the content is not JSON or
    // multipart, and its first code points are free of control characters. A POST form such as
    // "a=1&b=2" qualifies.
    if (method.contains("GET") || (subtype != null && subtype.contains("JSON")) || format_body instanceof MultipartBody) {
      //DO NOTHING
    } else if (isPlainText(requestBuffer2)) {
      url_params = requestBuffer2.readString(charset);
    }

    if (Environment2.isDebug()) {
      LogUtils.debug("DUIA_CACHE", "HttpCacheInterceptor url_params:" + url_params);
    }

    // Copied into a final local so the anonymous action below can use it.
    final String temp_params = url_params;

    Response result = chain.proceed(request);
    if (result.isSuccessful()) {
      ResponseBody value = result.body();

      BufferedSource source = value.source();
      // Buffers the whole body. Reading a clone of that buffer leaves the original bytes in place
      // for the caller.
      source.request(Long.MAX_VALUE);
      Buffer responseBuffer = source.buffer();
      Charset charset1 = UTF_8;
      MediaType contentType = value.contentType();
      if (contentType != null) {
        charset1 = contentType.charset(UTF_8);
      }
      final String content = responseBuffer.clone().readString(charset1);
      // A plain text match: "state": 0 written with a space is not cached.
      if (content != null && content.contains("\"state\":0")) {
        // Observable.empty completes at once, and observeOn moves the completion onto an io
        // thread. Key building and the disk write therefore run after intercept has returned the
        // response.
        Observable.empty()
                .observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                  @Override public void run() throws Exception {
                    String params = null;
                    if (!TextUtils.isEmpty(temp_params)) {
                      params = temp_params;
                      // The captured text is URL-decoded before it becomes part of the key.
                      // Example: "name=a%20b" becomes "name=a b".
                      params = URLDecoder.decode(params, "UTF-8");
                    }
                    String key = HttpCache.newKeyFromQuery(url, params);
                    LogUtils.debug("DUIA_CACHE", "HttpCacheInterceptor key:" + key);
                    HttpCache.put(key, content);
                  }
                })
                .subscribe();
      }
    }

    return result;

  }

  /**
   * Returns true if {@code buffer} is likely to be a UTF-8 encoded character sequence.
   * 判断给定的buffer是否是正常的字符序列，判断依据：
   * 首先获取最多前64个字节进行偏移量为0的copy，得到一个新的buffer，
   * 对新的buffer进行判断最多不超过16个码点的字符是否都不是控制字符，
   * 如果存在控制字符那么认为该buffer不是正常的字符序列，
   */
  static boolean isPlainText(Buffer buffer) {
    try {
      Buffer prefix = new Buffer();
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      buffer.copyTo(prefix, 0, byteCount);
      // An empty buffer breaks out at once and counts as plain text.
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted()) {
          break;
        }
        //Returns the next character in this buffer as a Unicode code point.
        //返回当前buffer中的下一个Unicode码点
        int codePoint = prefix.readUtf8CodePoint();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
      return true;
    } catch (EOFException e) {
      return false; // Truncated UTF-8 sequence.
    }
  }
}
