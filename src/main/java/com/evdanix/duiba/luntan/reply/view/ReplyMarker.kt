package com.evdanix.duiba.luntan.reply.view

/**
 * 空的标记接口
 */

interface ReplyMarker
