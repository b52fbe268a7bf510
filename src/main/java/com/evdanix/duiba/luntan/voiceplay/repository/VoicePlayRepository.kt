/*
 * Runs the voice play screen's two background loads with RxJava: a share-config request through
 * ApiProvider, and a URL-to-bitmap decode. Both run on the io scheduler, deliver on the main
 * thread and are bound to the given activity's lifecycle. As a result, callers' observers run on
 * the UI thread and stop receiving once that lifecycle ends.
 */
package com.evdanix.duiba.luntan.voiceplay.repository

import android.graphics.Bitmap
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.util.getBitmapByUrlAndCompress
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.voiceplay.entity.CommandShareInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class VoicePlayRepository {


    fun fetchShareInfo(appId: Int, skuId: Int, context: RxAppCompatActivity,
                       subscriber: Observer<BaseModle<CommandShareInfo>>){

        ApiProvider.keTangHttpApi.findCommonShareList(appId, skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(subscriber)

    }


    fun loadBlurBitmap(netUrl: String, context: RxAppCompatActivity,
                       blurview: Observer<Bitmap>){

        // Wrapping the URL in a one-item Observable makes the decode in UrlBitmapFunction run on
        // the io thread rather than on the caller's thread.
        Observable.just(netUrl).map(UrlBitmapFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(blurview as Observer<Bitmap?>)

    }




    /**
     * url转换成Bitmap
     */
    private object UrlBitmapFunction : Function<String, Bitmap?> {

        override fun apply(t: String): Bitmap?  {
            return decodeBitmap(t)

        }

        fun decodeBitmap(netUrl:String):Bitmap?{
            return getBitmapByUrlAndCompress(netUrl)

        }
    }
}
