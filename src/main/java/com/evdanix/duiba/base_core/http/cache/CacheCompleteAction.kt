/*
 * When run, stores response under the key that HttpCacheHelper.newKey builds from url and reqData,
 * which may be null.
 */
package com.evdanix.duiba.base_core.http.cache

import io.reactivex.functions.Action

/**
 * 把一次成功的接口返回写入缓存，键由地址和请求参数组成
 */
class CacheCompleteAction(private val reqData: String?, private val url: String, private val response: String) : Action {
    override fun run() {
        HttpCacheHelper.put(HttpCacheHelper.newKey(url, reqData), response)
    }
}
