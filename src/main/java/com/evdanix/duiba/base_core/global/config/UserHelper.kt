/*
 * Holds the signed-in user's state in mutable global fields and builds the login screen launch and
 * several user IDs from it. Both login launchers end in the four-argument form, which puts the
 * scene, position and current sku into one bundle and passes it under the "scheme" extra. The ID
 * getters return strings, using "-1" for an absent WeChat ID or a CRM user ID of 0.
 */
package com.evdanix.duiba.base_core.global.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.evdanix.xn.MeiqiaHelper
import duia.duiaapp.login.core.helper.TongjiHelper2
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import org.jetbrains.anko.bundleOf
import kotlin.properties.Delegates

/**
 *
 * 类描述: 用户相关信息的工具类
 */
object UserHelper {
    var USER_IS_SKUVIP = false//判断当前skuID是否是会员
    var USERID = -1//用户ID
    var PASSWORD = ""//用户PSW
    /**
     * Reading this before it is first assigned throws IllegalStateException, because
     * Delegates.notNull has no default value.
     */
    var POST_PERSON_UID by Delegates.notNull<Long>()

    /**
     * 根据crm场景、点位ID 启动登录页
     */
    fun startDuiaLoginActivity(context: Context, crmScene: String = "other", crmPosition: String = "r_other") {
        // Passes a null bundle, so the other overload creates a new empty one.
        startDuiaLoginActivity(context, crmScene, crmPosition, null)
    }

    /**
     * 根据crm场景、点位ID 启动登录页，可附带额外参数
     */
    fun startDuiaLoginActivity(context: Context, crmScene: String = "other", crmPosition: String = "r_other", loginExtraBundle: Bundle? = null) {
        val intent = Intent(context, LoginActivity::class.java)
        //不是activity的启动，加flag
        if (context !is Activity) {
            // Android requires a new task when an activity is started from a non-Activity context
            // such as the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val bundle: Bundle?
        if (loginExtraBundle == null) {
            bundle = bundleOf()
        } else {
            // The caller's own bundle is reused, so the scene, position and sku keys are written
            // into the object the caller passed.
            bundle = loginExtraBundle
        }
        // If either value is a default, both are reset: scene "home" with position "r_other" is
        // sent as "other" and "r_other".
        if ("other" == crmScene || "r_other" == crmPosition) {
            bundle!!.putString("scene", "other")
            bundle.putString("position", "r_other")
        } else {
            bundle!!.putString("scene", crmScene)
            bundle.putString("position", crmPosition)
        }
        bundle.putInt("sku", SkuHelper.SKU_ID_CURRENT)
        intent.putExtra("scheme", bundle)
        context.startActivity(intent)
    }

    /**
     * 获取用户微信信息
     */
    fun getUserWeiXin(): String {
        var id = TongjiHelper2.getWeixinId()
        // A null or empty ID becomes "-1".
        if (TextUtils.isEmpty(id)) {
            id = "-1"
        }
        return id
    }

    /**
     * 获取美洽用户id
     * @return
     */
    fun getMeChatUserId(context: Context, userId: Int, skuId: Int): String {
        if (userId <= 0) { //如果用户没登录，使用美洽id
            // The two branches join in opposite orders: a Meiqia ID "abc" with sku 5 gives "abc5",
            // while sku 5 with user 123 gives "5123".
            return MeiqiaHelper.getMeiqiaId(context) + skuId
        } else {
            return skuId.toString() + "" + userId
        }
    }

    /**
     * 获取CRM需要的USERID
     * @return
     */
    fun getCRMUserId():String{
        // Only 0 is mapped here; the default -1 prints as "-1" anyway, and 42 gives "42".
        return if (USERID == 0) "-1" else USERID.toString()
    }



}
