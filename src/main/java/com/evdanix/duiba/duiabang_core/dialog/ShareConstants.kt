/*
 * Holds key names for share data. All keys except topicSize are private and can only be read
 * inside this object.
 */
package com.evdanix.duiba.duiabang_core.dialog

 object ShareConstants {

     private val wevViewUrlKey = "wevViewUrl"//WebViewUrl
     private val shareUrlKey = "shareUrl"//分享链接
     private val sharePicUrlKey = "sharePicUrl"//分享图时sharePicUrl
     private val shareContentEvolutionKey = "sharecontentevolution"//分享内容
     private val isShareKey = "isShare"
     private val titleKey = "title"
     private val hasQiuzhuKey = "IsHasQiuzhu"
     private val dataTypeKey = "datatype"

    /**
     * Readable from anywhere but assignable only inside this object.
     */
    var topicSize = "TopicSize"
        private set



}
