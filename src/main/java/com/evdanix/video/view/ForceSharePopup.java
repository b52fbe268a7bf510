/*
 * Shows a full-screen dimmed popup with landscape and portrait layouts, each with a button that
 * starts a share. Either button reads the share link and text from online config, passes them with
 * a share icon to DateUtils.share, and dismisses the popup at once. Results reach the caller only
 * as empty messages on the supplied Handler. Showing the popup and a successful share also log
 * analytics events tagged with the user's SKU id.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.R;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.DateUtils;
import com.evdanix.video.utils.SpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.evdanix.video.utils.VideoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ForceSharePopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private RelativeLayout landLayout, portLayout;
    private Button landButton, portButton;
    private Context context;
    private Handler handler;
    /**
     * The application context stays valid after dismissal, so config lookups, toasts, analytics
     * and the share listener all use it.
     */
    private Context appContext;

    /**
     * The handler may be null, and each send below checks it first. Both buttons act identically,
     * since onClick never looks at which view was pressed.
     */
    public ForceSharePopup(Activity activity, Handler handler) {
        super(activity);
        this.context = activity;
        this.handler = handler;
        appContext = context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_force_share, null);
        landLayout = (RelativeLayout) contentView.findViewById(R.id.pop_force_share_land_rl);
        portLayout = (RelativeLayout) contentView.findViewById(R.id.pop_force_share_port_rl);
        landButton = (Button) contentView.findViewById(R.id.pop_force_share_land_btn);
        portButton = (Button) contentView.findViewById(R.id.pop_force_share_port_btn);
        landButton.setOnClickListener(this);
        portButton.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.topPopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * INVISIBLE keeps the landscape layout's space, and no method here switches back to it.
     */
    public void showPortraitLayout() {
        landLayout.setVisibility(View.INVISIBLE);
        portLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        String shareUrl = OnlineConfigManager.getInstance().getValue(appContext, "Force_Share_Url");
        String text = OnlineConfigManager.getInstance().getValue(appContext, "Force_Share_Text");
        // Falls back to the default text when the config value is null, empty, or the literal
        // string "null".
        if (text == null || "".equals(text) || "null".equals(text)) {
            text = appContext.getResources().getString(R.string.default_share_text);
        }
        String imageUrl = VideoUtils.getShareIcon();
        final PlatformActionListener listener = new PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                SpUtils.put(appContext, "lastShow", -1L);
                // The SKU id is appended to the event name, so SKU 12 gives qiangzhifxcg_12.
                MobclickAgent.onEvent(appContext, "qiangzhifxcg_" + UserVideoInfoDao.getInstence()
                        .getUser(appContext).getSkuId());
                ToastUtils.showToast(appContext, "分享成功", 0);
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }

            public void onError(Platform platform, int i, Throwable throwable) {
                String clsName = throwable.getClass().getSimpleName();
                // Only these three failures notify the handler, matched by simple class name
                // whatever the package: message 2184 at once, then message 3 after 500 ms. Any
                // other error sends nothing.
                if ("WechatClientNotExistException".equals(clsName) || "WechatTimelineNotSupportedException".equals(clsName) || "WechatFavoriteNotSupportedException".equals(clsName)) {
                    if (handler != null) {
                        handler.sendEmptyMessage(2184);
                        handler.sendEmptyMessageDelayed(3, 500L);
                    }

                }
            }

            public void onCancel(Platform platform, int i) {
                // Cancelling sends the same message 3 as success, so the message code alone cannot
                // tell the two apart.
                ToastUtils.showToast(appContext, "取消分享", 0);
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        };
        DateUtils.share(appContext, text, shareUrl, null, null, imageUrl, listener);
        // Dismissal follows the share call at once, and the listener touches only appContext and
        // handler, never this window's views.
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        MobclickAgent.onEvent(appContext, "qiangzhifx_" + UserVideoInfoDao.getInstence().getUser(appContext)
                .getSkuId());
    }

}
