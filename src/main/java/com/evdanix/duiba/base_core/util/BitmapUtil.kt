/*
 * Downloads an image over HTTP and decodes it at a reduced size using two passes over one buffered
 * stream. The first pass decodes only the bounds, a loop then picks a power-of-two sample size,
 * and the stream is rewound for the real decode. Any exception is printed and the function returns
 * null. The stream is closed on every path.
 */
package com.evdanix.duiba.base_core.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation

import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 下载网络图片并按采样率压缩，涉及网络请求，需在子线程中调用
 */
fun getBitmapByUrlAndCompress(neturl: String): Bitmap? {
    var `is`: InputStream? = null
    var bitmap: Bitmap? = null
    try {
        val par = 70//设置压缩参数
        val url = URL(neturl)
        val httpURLConnection = NBSInstrumentation.openConnection(url.openConnection()) as HttpURLConnection//链接服务器
        `is` = BufferedInputStream(httpURLConnection.inputStream)
        // The mark lets the second decode rewind to the start. The bounds pass must stay within
        // this 1 MB read limit for the reset below to succeed.
        `is`!!.mark(1024 * 1024)//占时存储
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
        // memory is allocated.
        options.inJustDecodeBounds = true
        NBSBitmapFactoryInstrumentation.decodeStream(`is`, null, options)//输入流转换为bitmap的方法
        //--------------------------option为了下面的压缩方法------------------
        var sampling = 1
        var w = options.outWidth
        var h = options.outHeight
        // Each halving that keeps both sides at 70 or more doubles it. For example, 800x600 goes to
        // 400x300, 200x150 and 100x75, giving sampling 8.
        while (w / 2 >= par && h / 2 >= par) {
            w /= 2
            h /= 2
            sampling *= 2
        }

        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = false
        opt.inSampleSize = sampling //采样率
        // Rewinds to the mark so the full decode reads from the image's first byte.
        `is`!!.reset()
        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(`is`, null, opt)//输入流转换为bitmap的方法

        httpURLConnection.disconnect()//中断网络连接
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            `is`?.close()//关闭流
        } catch (e: Exception) {
        }

    }
    return bitmap
}
