package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * 发帖图片列表的一项：picPath 为原图（空串为“添加”按钮），picCatePath 为压缩后的缓存图，resId 为按钮图标
 */
class SendPicEntity(var picPath: String, var picCatePath: String, var resId: Int)
