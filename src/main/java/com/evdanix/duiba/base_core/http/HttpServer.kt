/*
 * Builds and caches Retrofit instances keyed by a base-address string. Each instance has its own
 * OkHttp client, whose interceptor chain rewrites response bodies before Gson converts them.
 * Callers go through createBaseService, which fills the shared map on the first use of a key and
 * then creates the requested service proxy from the cached Retrofit. Later calls with the same key
 * reuse that instance, whatever timeout they pass.
 */
package com.evdanix.duiba.base_core.http

import android.util.Log
import com.evdanix.duiba.base_core.http.cache.HttpCacheInterceptor
import com.evdanix.signature.RequestInspector
import com.evdanix.signature.RequestLogInspector
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 *
 * Description :Http服务，按请求地址类型缓存Retrofit
 *
 */

class HttpServer {

    companion object {

        /**
         * Shared cache from baseType to Retrofit. Every later call with a key gets the first
         * instance built for it, so the timeout and base URL chosen then stay fixed for that key.
         */
        var mRetrofits: HashMap<String, Retrofit>? = HashMap()

        /**
         * 1000条内不需要分页
         */
        var NO_PAGING_IS_REQUIRED_SIZE = 1000
            private set

        /**
         * 正常超时规则 10s
         */
        var readTimeNormal = (10 * 1000).toLong()
        /**
         * 发帖子 超时规则 120s
         */
        var readTimeSendTopic = (120 * 1000).toLong()

        /**
         * 创建Http服务
         *
         * @param baseType           请求地址类型
         * @param T                  服务Interface泛型类
         */
        fun <T> createBaseService(baseType: String, domainInterFace: Class<T>, timeout: Long = readTimeNormal): T {
            // The lookup and the creation share one lock, so two threads asking for the same
            // baseType build only one client. The final read of the cache also happens under the
            // lock.
            val retrofit = synchronized(HttpServer::class)
            {
                // A missing entry and a null map both take this branch. With a null map the put is
                // skipped and the final get yields null.
                if (null == mRetrofits?.get(baseType)) {
                    try {
                        val settings = GsonBuilder()
                                .create()
                        val mOkHttpClient = OkHttpClient.Builder()
                                .addInterceptor(HttpCacheInterceptor())
                                .addNetworkInterceptor(StethoInterceptor())
                                .addInterceptor(RequestInspector())
                                .addInterceptor(RequestLogInspector())
                                // resInfo为-1或空字符串时替换为null
                                .addInterceptor { chain ->
                                    val request = chain!!.request()
                                    // Application interceptors run in the order they were added,
                                    // so this one is the innermost. The cache, inspector and
                                    // logging interceptors see its rewritten body on the way back,
                                    // while the Stetho network interceptor sees the raw body.
                                    val response = chain.proceed(request)
                                    val responseBody = response.body()!!
                                    // string() reads and closes the whole body, so a new
                                    // ResponseBody must replace it below. The match needs resInfo
                                    // directly before the closing brace: {"code":0,"resInfo":-1}
                                    // becomes {"code":0,"resInfo":null}, but "resInfo": -1 } with
                                    // spaces is left as it is.
                                    val responseString = responseBody.string()
                                    var newResponseString: String
                                    if (responseString.contains("resInfo\":-1}")) {
                                        newResponseString = responseString.replace("resInfo\":-1}", "resInfo\":null}")
                                    } else {
                                        newResponseString = responseString
                                    }
                                    if (newResponseString.contains("resInfo\":\"\"}")) {
                                        newResponseString = newResponseString.replace("resInfo\":\"\"}", "resInfo\":null}")
                                    }
                                    val newResponseBody = ResponseBody.create(responseBody.contentType(), newResponseString)
                                    response.newBuilder().body(newResponseBody).build()
                                }
                                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                                .build()
                        Log.e("time", timeout.toString())
                        Log.e("time", baseType)
                        // Only the send-topic timeout switches to the shared API base URL. The
                        // entry is still stored under baseType, so that key then maps to this
                        // client.
                        val baseUrl = if (timeout == readTimeSendTopic) HttpUrlUtils.baseUrl else baseType
                        Log.e("time", baseUrl)
                        val retrofit = Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .client(mOkHttpClient)
                                .addConverterFactory(GsonConverterFactory.create(settings))
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .build()
                        mRetrofits?.put(baseType, retrofit)

                    } catch (e: Exception) {
                        // On failure nothing is cached, the get below returns null, and the
                        // non-null assertion in the return throws.
                        e.printStackTrace()
                    }

                }
                mRetrofits?.get(baseType)
            }
            return retrofit!!.create(domainInterFace)
        }
    }

}
