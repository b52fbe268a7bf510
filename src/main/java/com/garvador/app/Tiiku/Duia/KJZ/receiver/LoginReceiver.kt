/*
 * Reacts to login-module broadcasts. A logout action ends the user session and returns at once.
 * Any other action first opens a product page when a commodity id is recorded. Then, if a user is
 * logged in, it loads the stored user into the session and posts MessageEvent 1010.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper

import duia.duiaapp.login.core.helper.TongjiHelper
import duia.duiaapp.login.core.helper.UserInfoHelper
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager

import org.greenrobot.eventbus.EventBus

import pay.clientZfb.paypost.creater.PayCreater
import pay.freelogin.WapJumpUtils

class LoginReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The login module deleted the account: the app logs out.
        if ("duia.login.outside.logout.success" == intent?.action) {
            UserSessionHelper.logoutUser()
            return
        }
        var commondityId = TongjiHelper.getInstance().getBundle().getString("commodityid")
        // Book pay takes precedence; otherwise an empty or "false" qbankZiXunHide config passes 1,
        // and any other value passes 0.
        if (!TextUtils.isEmpty(commondityId)) {
            val type = OnlineConfigManager.getInstance().getConfig(context, "qbankZiXunHide")
            if (PayCreater.getInstance().isBookPay) {
                WapJumpUtils.jumpToBookDetail(context, commondityId, "goodes_list")
            } else if (TextUtils.isEmpty(type) || "false" == type) {
                WapJumpUtils.jumpToGoodsDetail(context, commondityId, 1, "goods_list")
            } else {
                WapJumpUtils.jumpToGoodsDetail(context, commondityId, 0, "goods_list")

            }
        }

        // Runs even after a page jump above, so one broadcast can do both.
        if (UserInfoHelper.getInstance().isLogin) {
            val userEntity = LoginDataManager.queryUser(context)
            UserSessionHelper.onLoginSuccess(userEntity)
            EventBus.getDefault().post(MessageEvent(1010, null))
        }

    }
}
