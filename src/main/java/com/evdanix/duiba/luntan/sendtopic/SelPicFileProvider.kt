package com.evdanix.duiba.luntan.sendtopic

import android.support.v4.content.FileProvider

/**
 * 发帖拍照时交给相机的文件地址（authority：包名 + .luntan.sel.pic.fileprovider）
 */
class SelPicFileProvider : FileProvider()
