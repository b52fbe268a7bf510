/*
 * A share panel that shows one of two sets of share buttons: a bottom panel in portrait or a
 * right-side panel in landscape. A click is checked for cancel, then for network access, then
 * mapped to a channel string and passed to the static onShare. onShare builds the title, source
 * label, URL and tag type from the LVDataTransfer data and sends them as a broadcast. The owner
 * injects the LivingFunctionLayout and ControlView through the setters; dismiss hides whichever of
 * them is set.
 */
package duia.living.sdk.core.functionview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.widget.LivingFunctionLayout;

public class LivingShareView
    extends FrameLayout
    implements BaseViewImpl.OnClickListener
{
    /**
     * Last chosen channel, empty until a share button is clicked; the delayed share task reads
     * this field when it fires, not when it is posted.
     */
    String                    channel = "";
    protected ImmersionBar mImmersionBar;
    private LinearLayout mLl_share_p;
    private LinearLayout mLl_share_l;
    private LivingFunctionLayout mLivingFunctionLayout;
    private ControlView mControlView;
    Context context;

    public LivingShareView(@NonNull Context context)
    {
        super(context);
        this.context = context;
        initView(context);
    }

    public LivingShareView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }


    public LivingShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout straight into this view and wires both button sets, portrait and
     * landscape, to this listener. It then calls updataView to show the panel for the current
     * orientation.
     */
    public void initView(Context context) {
        //加载视图
        View view = LayoutInflater.from(context).
                inflate(R.layout.lv_dialog_share, this);
        //初始化控件
        TextView mTv_share_weixin= (TextView) view.findViewById(R.id.tv_share_weixin);
        TextView mTv_share_qq= (TextView) view.findViewById(R.id.tv_share_qq);
        TextView mTv_share_moments= (TextView) view.findViewById(R.id.tv_share_moments);
        TextView mTv_share_qzone= (TextView) view.findViewById(R.id.tv_share_qzone);
        TextView mTv_share_weixin_p= (TextView) view.findViewById(R.id.tv_share_weixin_p);
        TextView mTv_share_qq_p= (TextView) view.findViewById(R.id.tv_share_qq_p);
        TextView mTv_share_moments_p= (TextView) view.findViewById(R.id.tv_share_moments_p);
        TextView mTv_share_qzone_p= (TextView) view.findViewById(R.id.tv_share_qzone_p);
        TextView mTv_cancel_p= (TextView) view.findViewById(R.id.tv_cancel_p);

         mLl_share_p = (LinearLayout) view.findViewById(R.id.ll_share_p);
        mLl_share_l = (LinearLayout) view.findViewById(R.id.ll_share_l);
        //初始化点击事件
        BindingClickHelper.setOnClickListener(mTv_share_weixin,this);
        BindingClickHelper.setOnClickListener(mTv_share_qq,this);
        BindingClickHelper.setOnClickListener(mTv_share_moments,this);
        BindingClickHelper.setOnClickListener(mTv_share_qzone,this);
        BindingClickHelper.setOnClickListener(mTv_cancel_p,this);
        BindingClickHelper.setOnClickListener(mTv_share_weixin_p,this);
        BindingClickHelper.setOnClickListener(mTv_share_qq_p,this);
        BindingClickHelper.setOnClickListener(mTv_share_moments_p,this);
        BindingClickHelper.setOnClickListener(mTv_share_qzone_p,this);
        //初始化UI
        updataView();
    }

    /**
     * Takes the orientation from the application context's configuration, not from this view's
     * context. Afterwards exactly one panel is visible, so this must run again after a rotation
     * for the other panel to show.
     */
    public void updataView() {
        boolean isOriation= ApplicationsHelper.context().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (isOriation){
            mLl_share_p.setVisibility(View.VISIBLE);
            mLl_share_l.setVisibility(View.GONE);
            // Portrait: full width, 188 dp high, pinned to the bottom; these are RelativeLayout
            // params, so the rule only works if the panel's parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(188.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLl_share_p.setLayoutParams(layoutParams);
        }else{
            mLl_share_p.setVisibility(View.GONE);
            mLl_share_l.setVisibility(View.VISIBLE);
            // Landscape: 280 dp wide, full height, pinned to the right edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(280.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mLl_share_l.setLayoutParams(layoutParams);
        }
    }

    public void setLivingFunctionLayout(LivingFunctionLayout livingFunctionLayout) {
        this.mLivingFunctionLayout=livingFunctionLayout;
    }
    public void setControlView(ControlView controlView) {
        this.mControlView=controlView;
    }

    @Override
    public void onClick(View v) {
        // Each return path below calls onClickEventExit to pair this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vid=v.getId();
        // Cancel is handled before the network check, so the panel can be closed while offline.
        if(vid==R.id.tv_cancel_p){
            //取消
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        //检测网络
        boolean networkStat= LivingUtils.hasNetWorkConection(ApplicationsHelper.context());
        // With no network the panel stays open and nothing is shared; only a centered toast
        // appears.
        if (!networkStat){
            ToastHelper.showCenterMessage("当前网络不可用");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if(vid==R.id.tv_share_weixin||vid==R.id.tv_share_weixin_p){
            //微信
            channel= "duia.share.WECHAT";
            //必要时转为竖屏
            boolean isOriation= ScreenUtils.isOrientation();
            // Outside portrait, and only when a control view is set, the root view's context is
            // cast to DActivity and asked for portrait, so that context must be a DActivity.
            if (!isOriation&&mControlView!=null){
                ((DActivity) mControlView.getControlRootView().getContext()).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }else if(vid==R.id.tv_share_qq||vid==R.id.tv_share_qq_p){
            //QQ
            channel="duia.share.QQ";
        }else if(vid==R.id.tv_share_qzone||vid==R.id.tv_share_qzone_p){
            //QQ空间
            channel="duia.share.QZONE";
        }else if(vid==R.id.tv_share_moments ||vid==R.id.tv_share_moments_p){
            //朋友圈
            channel="duia.share.FRIENDCIRCLE";
            //必要时转为竖屏
            boolean isOriation= ScreenUtils.isOrientation();
            if (!isOriation&&mControlView!=null){
                ((DActivity) mControlView.getControlRootView().getContext()).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The two channels that may have just requested portrait share after 1000 ms; the other
        // channels share at once.
        if(vid==R.id.tv_share_weixin||vid==R.id.tv_share_weixin_p||vid==R.id.tv_share_moments ||vid==R.id.tv_share_moments_p){
            // A click runs on the main thread, so this handler posts to the main looper.
            Handler handler =new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onShare(mControlView, channel);
                }
            },1000);
        }else{
            onShare(mControlView, channel);
        }
        // The panel is hidden at once, even while a delayed share is still pending.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
    public void dismiss() {
        if(mLivingFunctionLayout!=null)
            mLivingFunctionLayout.hideFunctionLayout();
        if(mControlView!=null)
            mControlView.hideFunctionLayout();
    }

    /**
     * Uses no instance state. The parameter is a ControlView used only to choose live or recorded
     * content; null fails the instanceof test and counts as recorded.
     */
    public static void onShare(ControlView context, String str) {
        String shareChannel = str;
        String shareSource = "";
        int shareTagType = 2;
        String shareUrl = "";
        String title=LVDataTransfer.getInstance().getLvData().title;
        // Titles over nine characters become nine plus an ellipsis: ABCDEFGHIJKL gives
        // ABCDEFGHI..., while a nine-character title is kept whole.
        if(StringUtils.subStrNull(title).length()>0&&title.length()>9){
            title=title.substring(0,9)+"...";
        }
        // Both branches build the URL as share host plus SKU id; they differ only in the source
        // label and in which action flags set the tag type.
        if(context instanceof  LivingControlView){
            shareSource = "live_broadcast";
            shareUrl = DevelopHelper.shareHostURL() + LVDataTransfer.getInstance().getLvData().skuID;
            // Live case: flag 1 gives 2; otherwise flag 2 gives 3 with flag 16384 and 1 without
            // it; no matching flag gives 1. For example, flags 2 and 16384 without 1 yield 3.
            if(LVDataTransfer.getInstance().getLvData().containAction(1)){
                shareTagType=2;
            }else if(LVDataTransfer.getInstance().getLvData().containAction(2)){
                if(LVDataTransfer.getInstance().getLvData().containAction(16384)){
                    shareTagType=3;
                }else{
                    shareTagType = 1;
                }
            }else{
                shareTagType = 1;
            }
        }else{
            shareSource = "record";
            shareUrl = DevelopHelper.shareHostURL() + LVDataTransfer.getInstance().getLvData().skuID;
            // Recorded case follows the same pattern, with flag 4 in place of 1 and flag 16 in
            // place of 2, still checking 16384 for type 3.
            if(LVDataTransfer.getInstance().getLvData().containAction(4)){
                shareTagType=2;
            }else if(LVDataTransfer.getInstance().getLvData().containAction(16)){
                if(LVDataTransfer.getInstance().getLvData().containAction(16384)){
                    shareTagType=3;
                }else{
                    shareTagType = 1;
                }
            }else{
                shareTagType = 1;
            }
        }
        // The broadcast goes through the application context and also carries the SKU name and
        // class name from the same transfer data.
        LivingBroadcastElement.sendShareBroadcast(ApplicationsHelper.context(), shareChannel, shareSource, title, LVDataTransfer.getInstance().getLvData().skuName,
                shareUrl,  shareTagType, LVDataTransfer.getInstance().getLvData().className);
    }
}
