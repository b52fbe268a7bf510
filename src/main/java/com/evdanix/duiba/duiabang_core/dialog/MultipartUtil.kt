/*
 * Multipart helpers: a MIME lookup by file name and a builder for one form part per image file.
 */
package com.evdanix.duiba.duiabang_core.dialog

import java.io.File
import java.net.URLConnection
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MultipartUtil {

    /**
     * Falls back to the generic binary type when the platform's file-name map has no entry for the
     * extension.
     */
    fun getMimeType(path: String): String =
            URLConnection.getFileNameMap().getContentTypeFor(path) ?: "application/octet-stream"

    fun buildImageParts(files: List<File>): List<MultipartBody.Part>{
        val parts = ArrayList<MultipartBody.Part>(files.size)
        for (idx in files.indices) {
            // Every file is sent as image/jpg, whatever its real type. Field names count from 1,
            // so three files become img_1, img_2 and img_3.
            val requestBody = RequestBody.create(MediaType.parse("image/jpg"), files[idx])
            parts.add(MultipartBody.Part.createFormData("img_" + (idx + 1), files[idx].name, requestBody))
        }
        return parts
    }
}
