/*
 * Launches the live or replay screen from a LivingVodBean. Each entry calls shutLivingActivity and
 * clears the shared per-session data, validates the bean, starts the activity in a new task and
 * stores the bean in LVDataTransfer. Replay launches also pick intent extras from the provider and
 * online/offline bits of actionConfig. A failed check shows a toast and returns before the bean is
 * stored.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.library.util.NetworkUtil;

import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

/**
 * ================================================
 * 跳转直播间的工具类
 * ================================================
 */
public class LivingVodHelper {

    public static void jumpLivingSDK(Context context, LivingVodBean bean) {
        LivingJumpAppUtils.shutLivingActivity();//跳转直播间 关闭聊天SDK 和 回放SDK
        // The reset runs before the checks, so a failed launch leaves the transfer with no bean.
        LVDataTransfer.getInstance().resetLVData();//清空LVData的数据


        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showShort("当前网络不可用");
            return;
        }

        // liveId is the one required field, and an empty subStrNull result aborts; an empty
        // signature or teacher name just gets the field default back.
        if (StringUtils.subStrNull(bean.liveId).equals("")) {
            ToastHelper.showShort("参数错误");
            return;
        }
        if (StringUtils.subStrNull(bean.liveRoomSignature).equals("")) {
            bean.liveRoomSignature = "重塑职业未来";
        }
        if (StringUtils.subStrNull(bean.teacherName).equals("")) {
            bean.teacherName = "示例课堂老师";
        }


        // On this path the bean is stored before startActivity, unlike the replay path.
        LVDataTransfer.getInstance().setLvData(bean);
        Intent jumpLivingIntent = new Intent(context, LivingActivity.class);
        jumpLivingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(jumpLivingIntent);


        Log.e("LivingVodHelper", "jumpLivingSDK:直播参数:" + bean.toString());
        com.tencent.mars.xlog.Log.e("LivingVodHelper", "jumpLivingSDK:直播参数:" + bean.toString());
    }

    public static void jumpLivingHuiFang(Context context, LivingVodBean bean) {
        LivingJumpAppUtils.shutLivingActivity();//跳转回放间 关闭聊天SDK 和 直播SDK
        LVDataTransfer.getInstance().resetLVData();


        Intent intent = new Intent(context.getApplicationContext(), RecordActivity.class);
        // CAST bits win over CC bits: actionConfig 32|64 = 96 takes this branch.
        if (containAction(bean.actionConfig, LivingVodAction.ACTION_TYPE_CAST_ONLINE) || containAction(bean.actionConfig, LivingVodAction.ACTION_TYPE_CAST_OFFLINE)) {
            //回放类型网宿回放或者网宿下载回放
            if (containAction(bean.actionConfig, LivingVodAction.ACTION_TYPE_CAST_ONLINE)) {
                intent.putExtra("recordRoomId", StringUtils.subStrNull(bean.vodPostChatID).trim());
                intent.putExtra("record_playurl", StringUtils.subStrNull(bean.vodPlayUrl).trim());
                // Only online CAST replay checks the network and play URL; the offline CAST branch
                // plays filePath with neither check.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastHelper.showCenterMessage("当前网络不可用");
                    return;
                }
                if (StringUtils.subStrNull(bean.vodPlayUrl).equals("")) {
                    ToastHelper.showCenterMessage("回放生成中");
                    return;
                }
            } else {
                intent.putExtra("record_playurl", StringUtils.subStrNull(bean.filePath).trim());
                intent.putExtra("recordRoomId", StringUtils.subStrNull(bean.vodPostChatID).trim());
            }
        } else {
            // CC offline plays the local filePath with no network check. Any bean without CAST or
            // CC_OFFLINE bits, including one with no bits at all, falls to the online CC path
            // below.
            if (containAction(bean.actionConfig, LivingVodAction.ACTION_TYPE_CC_OFFLINE)) {
                intent.putExtra("record_playurl", StringUtils.subStrNull(bean.filePath).trim());
                intent.putExtra("CurrentLiveId", StringUtils.subStrNull(bean.vodccLiveId).trim());
            } else {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastHelper.showCenterMessage("当前网络不可用");
                    return;
                }
                // Online CC needs both a play URL and a record id; if either is empty, the toast
                // reports the replay as still being generated.
                if (StringUtils.subStrNull(bean.vodPlayUrl).equals("") || StringUtils.subStrNull(bean.vodccRecordId).equals("")) {
                    ToastHelper.showCenterMessage("回放生成中");
                    return;
                }
                intent.putExtra("record_playurl", StringUtils.subStrNull(bean.vodPlayUrl).trim());
                intent.putExtra("CurrentLiveId", StringUtils.subStrNull(bean.vodccLiveId).trim());

            }
        }


        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


        // Defaults and the transfer are set only after startActivity, and only on paths that reach
        // it; early returns leave the transfer reset to empty.
        if (StringUtils.subStrNull(bean.liveRoomSignature).equals("")) {
            bean.liveRoomSignature = "重塑职业未来";
        }
        if (StringUtils.subStrNull(bean.teacherName).equals("")) {
            bean.teacherName = "示例课堂老师";
        }


        LVDataTransfer.getInstance().setLvData(bean);//增加一个中转站

        Log.e("LivingVodHelper", "jumpLivingSDK:回放参数:" + bean.toString());
        com.tencent.mars.xlog.Log.e("LivingVodHelper", "jumpLivingSDK:回放参数:" + bean.toString());
    }

    /**
     * Same any-bit test as LivingVodBean.containAction, but on a raw int, so it needs no bean.
     */
    public static boolean containAction(int actionConfig, int action) {
        return (actionConfig & action) != 0;
    }
}
