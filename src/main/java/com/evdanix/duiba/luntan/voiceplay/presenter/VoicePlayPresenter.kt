/*
 * Connects the voice play screen to its repository. Each load call passes the repository an
 * observer, and only that observer's success path forwards the result to the view. Share info goes
 * through an ApiObserver to view.getShareInfo. A bitmap goes through a plain Observer to
 * view.getBlurView. Failures, subscriptions and completions are ignored, so the view hears nothing
 * when a load fails.
 */
package com.evdanix.duiba.luntan.voiceplay.presenter

import android.content.Context
import android.graphics.Bitmap
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.voiceplay.entity.CommandShareInfo
import com.evdanix.duiba.luntan.voiceplay.repository.VoicePlayRepository
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VoicePlayPresenter(private var context: Context,
                         var view: VoicePlayView,
                         private val voiceplaymodel: VoicePlayRepository = VoicePlayRepository()) {


    /**
     * The activity is passed separately from the constructor context because the repository needs
     * an RxAppCompatActivity to bind the request to its lifecycle.
     */
    fun loadShareInfo(appId: Int, skuId: Int, context: RxAppCompatActivity){

        voiceplaymodel.fetchShareInfo(appId, skuId, context,object : ApiObserver<BaseModle<CommandShareInfo>>(false){
            override fun onFailure(modle: BaseModle<CommandShareInfo>?, e: Throwable) {
            }

            override fun onSuccess(baseModule: BaseModle<CommandShareInfo>) {
                view.getShareInfo(baseModule)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
            }
        })

    }

    fun loadBlurView(netUrl: String, context: RxAppCompatActivity){

        voiceplaymodel.loadBlurBitmap(netUrl,context,object : Observer<Bitmap>{
            // The repository emits a single URL, so this runs at most once per loadBlurView call.
            override fun onNext(blurview: Bitmap) {
                view.getBlurView(blurview)
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }
        })
    }


}
