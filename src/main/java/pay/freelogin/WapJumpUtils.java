package pay.freelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import pay.clientZfb.net.ServiceGenerator;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * Mall page addresses. Every page opens through the sign-in-free entry of the SSO host, which signs
 * the given user in and shows the page the type code names: "2" commodity detail, "5"/"6" order
 * paid/not paid, "44"/"45" book order paid/not paid, "46" order list.
 */
public class WapJumpUtils {

    /** Signs in the user the host app reports (with its device id). */
    public static String getWapUrl(String type, WapLoginFree free) {
        return getWapUrl(type, free, PayCreater.getInstance().callBack.getWapUserInfo());
    }

    public static String getWapUrl(String type, WapLoginFree free, WapLoginFreeUser user) {
        return getWapUrl(user.getId(), user.getPsw(), user.getToken(), user.getDeviceId(), type, free);
    }

    /** userId 0 and blank values are left out: the page then opens signed out. */
    public static String getWapUrl(int userId, String password, String token, String deviceId, String type, WapLoginFree free) {
        Uri.Builder builder = Uri.parse(ServiceGenerator.apiWapFreeURL()).buildUpon()
                .appendPath("freeLogin")
                .appendQueryParameter("type", type)
                .appendQueryParameter("appType", String.valueOf(free.getAppType()));
        put(builder, "userId", userId > 0 ? String.valueOf(userId) : null);
        put(builder, "password", password);
        put(builder, "token", token);
        put(builder, "deviceId", deviceId);
        put(builder, "orderId", free.getOrderId());
        put(builder, "comId", free.getComId());
        put(builder, "sku", free.getSku());
        return builder.build().toString();
    }

    /** Reports that the user shared the commodity to WeChat (type 1) or Moments, which unlocks buying it. */
    public static String getGoodsDetailShareUrl(String comId, int type) {
        WapLoginFreeUser user = PayCreater.getInstance().callBack.getWapUserInfo();
        return Uri.parse(ServiceGenerator.apiWapFreeURL()).buildUpon()
                .appendPath("shareBuy")
                .appendQueryParameter("comId", comId)
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("userId", String.valueOf(user.getId()))
                .build().toString();
    }

    private static void put(Uri.Builder builder, String name, String value) {
        if (CommonUtils.checkString(value)) {
            builder.appendQueryParameter(name, value);
        }
    }
}
