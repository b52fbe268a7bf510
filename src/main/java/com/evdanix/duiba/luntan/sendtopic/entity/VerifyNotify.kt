/*
 * A message carrying one integer code, which starts at 0.
 */
package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * 手机验证层的通知：code 1 为验证层已打开，需开始验证
 */
class VerifyNotify {
    var code = 0
}
