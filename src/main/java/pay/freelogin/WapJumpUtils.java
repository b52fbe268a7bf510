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
 * the given user in and shows the page the type code names: "1" commodity list, "2" commodity
 * detail, "3" book detail, "5"/"6" order paid/not paid, "44"/"45" book order paid/not paid, "46"
 * order list. The jumpTo methods open the page in PayWebActivity; their int argument tells the page
 * whether to offer the consult button (detail: 1 yes, 0 no; list: 2 no).
 */
public class WapJumpUtils {

    public static void jumpToGoodsDetail(Context context, String comId, int consult, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setAppType(PayCreater.getInstance().appType);
        free.setComId(comId);
        PayCreater.getInstance().setBookPay(false);
        open(context, withConsult(getWapUrl("2", free), consult), "2", scene);
    }

    public static void jumpToBookDetail(Context context, String comId, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setAppType(PayCreater.getInstance().appType);
        free.setComId(comId);
        PayCreater.getInstance().setBookPay(true);
        open(context, getWapUrl("3", free), "3", scene);
    }

    public static void jumpToGoodsList(Context context, int skuId, String scene) {
        jumpToGoodsList(context, skuId, 1, scene);
    }

    public static void jumpToGoodsList(Context context, int skuId, int consult, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setAppType(PayCreater.getInstance().appType);
        free.setSku(String.valueOf(skuId));
        PayCreater.getInstance().setBookPay(false);
        open(context, withConsult(getWapUrl("1", free), consult), "1", scene);
    }

    /** The user's orders; asks to sign in first when the app has no signed-in user. */
    public static void jumpToOrderList(Context context) {
        WapLoginFreeUser user = PayCreater.getInstance().callBack.getWapUserInfo();
        if (!CommonUtils.checkString(user.getPsw())) {
            Toast.makeText(context, "请登录后查看", Toast.LENGTH_LONG).show();
            return;
        }
        WapLoginFree free = new WapLoginFree();
        free.setAppType(PayCreater.getInstance().appType);
        open(context, getWapUrl("46", free, user), "46", "my_index");
    }

    /** Opens a page whose address getWapUrl made, with the consult switch as for the list. */
    public static void jumpToWapUrl(Context context, String url, int consult, String urlType, String scene) {
        open(context, withConsult(url, consult), urlType, scene);
    }

    private static String withConsult(String url, int consult) {
        return Uri.parse(url).buildUpon().appendQueryParameter("consult", String.valueOf(consult)).build().toString();
    }

    private static void open(Context context, String url, String urlType, String scene) {
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
    }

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
