/*
 * Turns a resource id or web address into a Uri, sets up loading, and shows a Uri in a
 * SimpleDraweeView.
 */
package com.evdanix.duiba.base_core.api.fresco

import android.content.Context
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 图片加载的基本能力
 */
interface IFrescoApi {
    fun getUriByRes(res: Int): Uri

    fun getUriByNetUrl(url: String): Uri

    fun initialize(context: Context)

    fun setImageURI(simpleDraweeView: SimpleDraweeView, uri: Uri)
}
