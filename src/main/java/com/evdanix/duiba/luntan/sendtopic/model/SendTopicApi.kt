/*
 * Wraps the forum requests for posting a topic. One call fetches the topic categories for the
 * current group, and the other uploads a new topic. Both build an Rx chain that runs the request
 * on a fresh background thread and delivers the result on the Android main thread. The chain is
 * tied to the activity's lifecycle through bindToLifecycle, and the result goes to the caller's
 * observer.
 */
package com.evdanix.duiba.luntan.sendtopic.model

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.dialog.MultipartUtil
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class SendTopicApi {
    /**
     * Categories are requested by SkuHelper.GROUP_ID alone, converted to Long.
     */
    fun getTopicCates(context: RxAppCompatActivity, observer: ApiObserver<BaseModle<List<TopicCates>>>){
        var map = HashMap<String,String>()
        map.put("a",SkuHelper.SKU_ID_CURRENT.toString())
        map.put("b","0")
        map.put("c","1")
        ApiProvider.forumHttpApi.getTopicCates(SkuHelper.GROUP_ID.toLong())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle<BaseModle<List<TopicCates>>>())
                    .subscribe(observer)
    }


    fun sendTopic(context: RxAppCompatActivity, observer: ApiObserver<BaseModle<String>>, cateId: Int, title: String, content : String, audioSize : Long, picList : ArrayList<File> , audio: File?, topicType: Int){
        // These form fields are shared by the three multipart endpoints. The plain endpoint in the
        // last branch takes the same values as separate arguments instead.
        val map = HashMap<String, String>()
        map.put("uid",UserHelper.USERID.toString())
        map.put("gid",SkuHelper.GROUP_ID.toString())
        map.put("t",topicType.toString())
        map.put("cid",cateId.toString())
        map.put("tl",title)
        map.put("ct",content)
        map.put("s",2.toString())
        map.put("at", AppTypeHelper.APP_TYPE.toString())
        map.put("aus",audioSize.toString())
        val multipartHelper = MultipartUtil()
        // Image parts are built before the branch is chosen, so they are ready for either endpoint
        // that carries images.
        val parts = multipartHelper.buildImageParts(picList)

        // 按是否带音频、图片选择不同的发布接口
        if(audio!=null && picList.size > 0){
            // The audio body's media type is derived from the file name by
            // MultipartUtil.getMimeType, not from the file's contents.
            val tempMimeType = multipartHelper.getMimeType(audio.name)
            val body = RequestBody.create(MediaType.parse(tempMimeType), audio)
            ApiProvider.forumSendTopicApi.publishTopicWithAudio(map, parts, body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle<BaseModle<String>>())
                    .subscribe(observer)
        }else if(audio != null){
            val tempMimeType = multipartHelper.getMimeType(audio.name)
            val body = RequestBody.create(MediaType.parse(tempMimeType), audio)
            ApiProvider.forumSendTopicApi.publishTopicAudioOnly(map, body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle<BaseModle<String>>())
                    .subscribe(observer)
        }else if (picList.size > 0){
            ApiProvider.forumSendTopicApi.publishTopicMultipart(map, parts)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle<BaseModle<String>>())
                    .subscribe(observer)
        }else{
            // With no files at all, the values go as plain arguments rather than the map, and
            // audioSize is narrowed from Long to Int.
            ApiProvider.forumSendTopicApi.publishTopic(UserHelper.USERID.toLong(),SkuHelper.GROUP_ID.toLong(),topicType,cateId,title,content,2,AppTypeHelper.APP_TYPE,audioSize.toInt())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle<BaseModle<String>>())
                    .subscribe(observer)
        }
    }

}
