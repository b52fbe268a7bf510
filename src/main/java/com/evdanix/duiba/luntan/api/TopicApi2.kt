/*
 * Declares Retrofit endpoints that post forum topics and replies, each returning an RxJava
 * Observable of the server's wrapped reply. One topic call sends form fields. The multipart calls
 * take their fields as a map, plus a list of image parts and, where declared, an AAC audio part.
 */
package com.evdanix.duiba.luntan.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

interface TopicApi2 {
    @POST("topic/publish")
    @FormUrlEncoded
    fun publishTopic(
            @Field("uid") uid: Long,
            @Field("gid") gid: Long,
            @Field("t") t: Int,
            @Field("cid") cid: Int,
            @Field("tl") tl: String,
            @Field("ct") content: String,
            @Field("s") s: Int,
            @Field("at") at: Int,
            @Field("aus") aus: Int
    ): Observable<BaseModle<String>>

    /**
     * QueryMap puts these entries in the URL query string, not in the multipart body.
     */
    @POST("topic/publish")
    @Multipart
    fun publishTopicMultipart(
            @QueryMap params: Map<String, String>,
            @Part parts: List<MultipartBody.Part>
    ): Observable<BaseModle<String>>


    /**
     * The part name slips a filename into the Content-Disposition header, so the server gets the
     * audio as a file named audio.aac under the field au.
     */
    @POST("topic/publish")
    @Multipart
    fun publishTopicWithAudio(
            @QueryMap params: Map<String, String>,
            @Part parts: List<MultipartBody.Part>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody
    ): Observable<BaseModle<String>>


    @POST("topic/publish")
    @Multipart
    fun publishTopicAudioOnly(
            @QueryMap params: Map<String, String>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody
    ): Observable<BaseModle<String>>


    /**
     * Retrofit leaves out a null audio body, so one call covers replies with or without sound.
     */
    @POST("reply/publish")
    @Multipart
    fun publishReply(
            @QueryMap params: Map<String, String>,
            @Part parts: List<MultipartBody.Part>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody?
    ): Observable<BaseModleNoinfo>

    @POST("st-reply/publish")
    @Multipart
    fun publishStReply(
            @QueryMap params: Map<String, String>,
            @Part parts: List<MultipartBody.Part>,
            @Part("au\"; filename=\"audio.aac") audio: RequestBody?
    ): Observable<BaseModleNoinfo>
}
