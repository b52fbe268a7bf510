/*
 * Holds one share configuration record, keyed by app, SKU and share type, with titles, text and
 * links for general and Weibo sharing; every field is mutable.
 */
package com.evdanix.duiba.luntan.voiceplay.entity

data class CommandShareInfo(var id: Int,
                     var appId: Int,
                     var skuId: Int,
                     var shareTypeId: Int,
                     var txTitle: String,
                     var txContent: String,
                     var txLink: String,
                     var txUrl: String,
                     var weiboLink: String,
                     var weiboContent: String,
                     var shareTypeName: String,
                     var userOriLink: Int)
