/*
 * Success and failure callbacks SendTopicPresenter2 calls, one pair for each verification request,
 * plus loading UI from LoadingView.
 */
package com.evdanix.duiba.luntan.sendtopic.ui

import com.evdanix.duiba.duiabang_core.LoadingView

interface UserVerifyView: LoadingView{
    fun getUserInfo(isNeed:Boolean)
    fun getUserInfoFail()
    fun returnVerifyCode()
    fun returnVerifyCodeFail()
    fun checkCode()
    fun checkCodeFail()
    fun updateInfo()
    fun updateInfoFail()
}
