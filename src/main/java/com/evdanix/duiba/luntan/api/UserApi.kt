/*
 * Declares Retrofit calls for reading and updating a user profile, sending and checking phone
 * verification codes, and reading share settings. Each returns an RxJava Observable of the wrapped
 * server reply. A code sent with sendVerifyCode is later checked with checkVerifyCode for the same
 * phone and verifyCodeType.
 */
package com.evdanix.duiba.luntan.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode
import com.evdanix.duiba.luntan.voiceplay.entity.CommandShareInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {
    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/users/getUserInfo")
    @FormUrlEncoded
    fun getUserInfo(
            @Field("userId") userId: Int
    ): Observable<BaseModle<getUserInfo>>


    @POST("/users/updateUserInfo")
    @FormUrlEncoded
    fun updateUserInfo(
            @Field("userId") userId: Int,
            @Field("mobileConfirm") mobileConfirm: Int
    ): Observable<BaseModle<String>>

    @POST("/phone/sendVerifyCode")
    @FormUrlEncoded
    fun sendVerifyCode(
            @Field("phone") phone: String,
            @Field("sendType") sendType: Int,
            @Field("verifyCodeType") verifyCodeType: Int
    ): Observable<BaseModle<getVerifyCode>>

    @POST("/phone/checkVerifyCode")
    @FormUrlEncoded
    fun checkVerifyCode(
            @Field("phone") phone: String,
            @Field("code") code: String,
            @Field("verifyCodeType") verifyCodeType: Int
    ): Observable<BaseModleNoinfo>

    /**
     * The result is wrapped as a single CommandShareInfo even though the endpoint name says list.
     */
    @POST("/appShare/findCommonShareList")
    @FormUrlEncoded
    fun findCommonShareList(
            @Field("appType") appType: Int,
            @Field("shareTypeId") shareTypeId: Int
    ): Observable<BaseModle<CommandShareInfo>>
}
