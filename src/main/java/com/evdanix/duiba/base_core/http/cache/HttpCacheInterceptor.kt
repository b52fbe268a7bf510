/*
 * An OkHttp interceptor that, for each call, records the request URL and, for some bodies, the
 * request text. It then lets the call proceed. For a successful response whose text contains
 * "state":0, it passes URL, request text and response text to CacheCompleteAction, which runs on
 * an RxJava IO thread. The response is read from a clone of its buffered source, so the caller
 * still receives the whole unread body. isPlaintext decides whether the request body bytes may be
 * turned into a string.
 */
package com.evdanix.duiba.base_core.http.cache

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response

import okio.Buffer

/**
* @Description 接口的缓存，存用户的请求以及他的返回数据，用于网络的封装
*/
class HttpCacheInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //记录请求的真实地址
        val url = request.url().toString()
        val requestBody = request.body()


        // The method is upper-cased so the "GET" check ignores case.
        val method = request.method().toUpperCase()
        var requestSubtype = ""
        if (requestBody != null && requestBody.contentType() != null) {
            // Upper-casing the subtype lets the "JSON" substring test match both "json" and
            // suffixed forms such as "vnd.api+json".
            requestSubtype = requestBody.contentType()!!.subtype().toUpperCase()
        }
        val buffer = Buffer()
        // The body is written into a separate buffer, so it can be inspected while the request
        // itself is forwarded untouched.
        requestBody?.writeTo(buffer)
        var charset = UTF8
        val contentType = requestBody?.contentType()
        if (contentType != null) {
            // This uses the charset named in Content-Type, falling back to UTF-8 when none is
            // given.
            charset = contentType.charset(UTF8)
        }
        //记录的请求数据
        val reqData: String?

        //没有请求体、GET、JSON 或 MultipartBody 时不记录请求数据
        if (requestBody == null
            || method.contains("GET")
            || requestSubtype.contains("JSON")
            || requestBody is MultipartBody
        ) {
            reqData = null
        } else if (isPlaintext(buffer)) {
            //是文本编码并且是字符串
            reqData = buffer.readString(charset!!)
        } else {
            reqData = null
        }

        val proceed = chain.proceed(request)

        if (proceed.isSuccessful) {
            val responseBody = proceed.body()
            val source = responseBody!!.source()
            // Requesting Long.MAX_VALUE bytes loads the entire response body into the source's
            // buffer before it is inspected.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer()
            var charset = UTF8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF8)
            }
            // The clone is read, not the source buffer, which keeps the body intact for whoever
            // consumes the response next.
            val clone = buffer.clone()
            val response = clone.readString(charset!!)
            // This is a literal text match: {"state":0,...} qualifies, but {"state": 0} with a
            // space does not.
            if (response != null && response.contains("\"state\":0")) {

                // An empty Observable completes at once, so doOnComplete runs the action a single
                // time on an IO thread, off the network call's thread.
                Observable.empty<Any>()
                    .observeOn(Schedulers.io())
                    .doOnComplete(CacheCompleteAction(reqData, url, response))
                    .subscribe()
            }

        }
        return proceed
    }


    companion object {
        private val UTF8 = Charset.forName("UTF-8")

        /**
         * Returns true if the body in question probably contains human readable text. Uses a small sample
         * of code points to detect unicode control characters commonly used in binary file signatures.
         */
        internal fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                // At most 64 bytes are sampled, and copyTo does not consume the source, so the
                // full body stays readable afterwards.
                val byteCount = if (buffer.size < 64) buffer.size else 64L
                buffer.copyTo(prefix, 0, byteCount)
                var i = 0
                // Up to 16 code points are checked: a NUL byte fails as a non-whitespace control
                // character, while '\n' or '\t' pass.
                while (i < 16 && !prefix.exhausted()) {
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: EOFException) {
                return false // Truncated UTF-8 sequence.
            }

        }
    }
}
