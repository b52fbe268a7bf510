/*
 * Resolves per-environment base addresses and normalizes URLs for requests and web pages. Most
 * address getters branch on ApiEnvHelper.API_ENV and fall back to the release constant when no
 * branch matches. The main server address is resolved once, preferring an online configuration
 * value, and cached in companion fields that baseUrl, baseUrl_APP and duiaBangNoLoginUrl build on.
 * The URL helpers complete relative or scheme-less links and percent-encode them while keeping URL
 * delimiters readable.
 */
package com.evdanix.duiba.base_core.http

import android.text.TextUtils
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.onlineconfig.api.OnlineConfigManager
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

class HttpUrlUtils {
    companion object {
        val WEB_VIEW_FAILURE_URL = "about:blank"

        val BANG_SERVER_URL_ONLIN_KEY = "bang_server_url_onlin_key"

        /**
         * Set after the first resolution whatever its outcome, so later reads return
         * BANG_SERVER_URL_ONLIN unchanged, even if it stayed empty or the online value changes.
         */
        var ALREADY_GET_BANG_SERVER_URL = false
        var BANG_SERVER_URL_ONLIN = ""

        /**
         * 获取当前请求的域名（不包含/API/）
         */
        val duiaBangBaseServerUrl: String
            get() {
                if (!ALREADY_GET_BANG_SERVER_URL) {
                    val onlineBangServerUrl = OnlineConfigManager.getInstance()
                            .getValue(ApplicationHelper.mAppContext, BANG_SERVER_URL_ONLIN_KEY)
                    // An online value wins over every environment constant. Only when it is null
                    // or empty does the environment decide, and an environment matching no branch
                    // leaves the address empty.
                    if (TextUtils.isEmpty(onlineBangServerUrl)) {
                        if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                            BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL
                        } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                            BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL_TEST
                        } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                            BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL_READY
                        } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_LOCAL) {
                            BANG_SERVER_URL_ONLIN = System.getProperty("app.local.api").removeSuffix("/")
                        }
                    } else {
                        BANG_SERVER_URL_ONLIN = onlineBangServerUrl
                    }
                    ALREADY_GET_BANG_SERVER_URL = true
                }
                return BANG_SERVER_URL_ONLIN
            }

        /**
         * 获取当前环境接口内容的基础地址
         *
         * @return
         */
        val baseUrl: String
            get() = duiaBangBaseServerUrl + Constants.DUIABANG_API
        /**
         * 获取当前环境App接口的基础地址
         * @return
         */
        val baseUrl_APP: String
            get() = duiaBangBaseServerUrl + Constants.DUIABANG_APP

        val tuBaseUrl: String
            get() {
                // Starts from the release address, so the local environment and any unmatched one
                // also get it.
                var baseUrl = Constants.API_SERVER_TU_URL
                if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    baseUrl = Constants.API_SERVER_TU_URL
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    baseUrl = Constants.API_SERVER_URL_TU_TEST
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    baseUrl = Constants.API_SERVER_URL_TU_READY
                }
                return baseUrl
            }

        /**
         * 检查URL是否以http/https开头，如果没有拼接上http开头使其成为一个完整的URL
         *
         * @param url
         * @return
         */
        fun checkStartHttpUrl(url: String): String {
            var url = url
            val urlBuffer = StringBuffer()
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                urlBuffer.append("http://").append(url)
                url = urlBuffer.toString()
            }
            return url
        }

        /**
         * 验证TUURL是否是完整的URL，如果不是补充成完整的URL
         * 根据URL是否以“http”开头验证是否完整
         *
         * @param url
         * @return
         */
        fun checkTuUrlIsCompleteAlsoCompletion(url: String?): String {
            var url = url
            if (TextUtils.isEmpty(url)) {
                return ""
            }
            // 验证URL是否完整(以http开头)
            if (!url!!.startsWith("http")) {
                url = completionTuRelativePathUrl(url)
            }
            return replaceChineseEncode(url)
        }

        /**
         * 将链接中的中文、特殊字符进行encode
         *
         * @param url
         * @return
         */
        fun replaceChineseEncode(url: String?): String {
            var url = url
            if (url == null) {
                return ""
            }
            try {
                // Encoding escapes every reserved character. URLEncoder writes spaces as +, which
                // is turned into %20 so it reads as a space in a path.
                url = URLEncoder.encode(url, "utf-8")
                        .replace("\\+".toRegex(), "%20")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // Delimiters are restored so the result stays a usable URL, and %25 is undone last so
            // escapes already in the input survive. For example, %20 is first encoded to %2520,
            // the earlier replacements leave it alone, and this step returns it to %20; done
            // first, it would let %253A turn into a literal colon.
            url = url.replace("%3A", ":")
                    .replace("%2F", "/")
                    .replace("%3F", "?")
                    .replace("%3D", "=")
                    .replace("%40", "@")
                    .replace("%26", "&")
                    .replace("%25", "%")

            return url
        }

        /**
         * 将链接中的中文、特殊字符进行decode
         *
         * @param url
         * @return
         */
        fun replaceChineseDecode(url: String?): String {
            var url = url
            if (url == null) {
                return ""
            }
            try {
                // Spaces written as %20 become +, and the delimiters are escaped only to be
                // decoded back, so they come out unchanged while other escapes are decoded. A
                // literal + in the input turns into a space. A malformed % sequence makes the
                // decoder throw IllegalArgumentException, which this catch does not handle.
                url = URLDecoder.decode(url.replace("%20", "+")
                        .replace(":", "%3A")
                        .replace("/", "%2F")
                        .replace("?", "%3F")
                        .replace("=", "%3D")
                        .replace("@", "%40"), "utf-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return url
        }

        /**
         * 拼接成完整的TUurl链接
         *
         * @param relativePathUrl
         * @return
         */
        private fun completionTuRelativePathUrl(relativePathUrl: String): String {
            var relativePathUrl = relativePathUrl
            val urlBuffer = StringBuffer()
            if (relativePathUrl.startsWith("//")) { // http的
                urlBuffer.append("http:").append(relativePathUrl)
                return urlBuffer.toString()
            } else if (relativePathUrl.startsWith("://")) {
                urlBuffer.append("http").append(relativePathUrl)
                return urlBuffer.toString()
            }
            // One leading slash is dropped before appending to tuBaseUrl, so /img/a.png and
            // img/a.png give the same result.
            if (relativePathUrl.startsWith("/")) {
                relativePathUrl = relativePathUrl.substring(1, relativePathUrl.length)
            }
            urlBuffer.append(tuBaseUrl).append(relativePathUrl)
            return urlBuffer.toString()
        }

        /**
         * 拼接成完整的url链接
         *
         * @param relativePathUrl  缺少http:前缀的URL
         * @return
         */
        private fun completionNoHttpUrl(relativePathUrl: String): String {
            val urlBuffer = StringBuffer()
            urlBuffer.append("http:").append(relativePathUrl)
            return urlBuffer.toString()
        }

        /**
         * 当前环境题库的基础地址
         *
         * @return
         */
        val tiKuBaseUrl: String
            get() {
                val nowEnv = ApiEnvHelper.API_ENV
                // Release is the default, so local and unmatched environments use it.
                var baseUrl = Constants.API_SERVER_TIKU_URL
                if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    baseUrl = Constants.API_SERVER_TIKU_URL
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    baseUrl = Constants.API_SERVER_TIKU_TEST
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    baseUrl = Constants.API_SERVER_TIKU_READY
                }
                return baseUrl
            }

        /**
         * 当前环境的基础地址
         *
         * @return
         */
        val duiaUrl: String
            get() {
                // As with the other per-environment getters here, the local environment keeps the
                // release value.
                var baseUrl = Constants.DUIA_URL
                val nowEnv = ApiEnvHelper.API_ENV
                if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    baseUrl = Constants.DUIA_URL
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    baseUrl = Constants.DUIA_URL_TEST
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    baseUrl = Constants.DUIA_URL_RDTEST
                }
                return baseUrl
            }

        /**
         * 云课堂
         *
         * @return
         */
        val keTang: String
            get() {
                val nowEnv = ApiEnvHelper.API_ENV
                var baseUrl = Constants.DUIAKETANG_URL
                if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    baseUrl = Constants.DUIAKETANG_URL
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    baseUrl = Constants.DUIAKETANG_URL_TEST
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    baseUrl = Constants.DUIAKETANG_URL_RDTEST
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_LOCAL) {
                    // Unlike the main server address, the local property is used as it is, with no
                    // trailing slash removed.
                    baseUrl = System.getProperty("app.local.api")
                }
                return baseUrl
            }

        /**
         * 当前环境的免登地址
         *
         * @return
         */
        val duiaNoLoginUrl: String
            get() {
                var baseUrl = Constants.DUIA_NO_LOGIN_URL
                val nowEnv = ApiEnvHelper.API_ENV
                if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    baseUrl = Constants.DUIA_NO_LOGIN_URL
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    baseUrl = Constants.DUIA_NO_LOGIN_URL_TEST
                } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    baseUrl = Constants.DUIA_NO_LOGIN_URL_RDTEST
                }
                return baseUrl
            }

        /**
         * 当前环境的免登地址
         * 请求域名不匹配时使用duiaNoLoginUrl
         *
         * @return
         */
        val duiaBangNoLoginUrl: String
            get() {
                var baseUrl: String
                // Reading duiaBangBaseServerUrl may trigger its one-time resolution. A server
                // address without .example-app. in it, including an empty one, falls back to
                // duiaNoLoginUrl.
                if (!duiaBangBaseServerUrl.contains(".example-app.")) {
                    baseUrl = duiaNoLoginUrl
                } else {
                    baseUrl = Constants.DUIA_BANG_NO_LOGIN_URL
                    val nowEnv = ApiEnvHelper.API_ENV
                    if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                        baseUrl = Constants.DUIA_BANG_NO_LOGIN_URL
                    } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                        baseUrl = Constants.DUIA_BANG_NO_LOGIN_URL_TEST
                    } else if (nowEnv == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                        baseUrl = Constants.DUIA_BANG_NO_LOGIN_URL_RDTEST
                    }
                }
                return baseUrl
            }
    }

}
