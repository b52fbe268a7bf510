/*
 * Carries out the record player's control-bar actions. Each method takes the control view and then
 * does one of three things: changes the hosting DActivity's orientation, opens a panel through
 * FunctionViewHelper, or forwards to the action callback. Playback-only events cast that callback
 * to RecordControlCallBack. Several branches read orientation from the application context's
 * configuration rather than from the activity. Where casts appear, the view must be a
 * RecordControlView, its root context a DActivity, and its view builder a RecordViewBuilder.
 */
package duia.living.sdk.core.view.control.record;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.functionview.FunctionViewHelper;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * ## 回放动作实现类
 */
public class RecordControlAction implements RecordControlActionImpl {

    @Override
    public void fullScreen(ControlView controlView) {
        Log.e("RecordControlAction","全屏");
        // Throws ClassCastException unless the control root view was created with a DActivity
        // context.
        DActivity mActivity = (DActivity) controlView.getControlRootView().getContext();
        // Flips the orientation. Portrait requests landscape, and any other value requests
        // portrait.
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void back(ControlView controlView) {
        Log.e("RecordControlAction","返回");
        DActivity mActivity = (DActivity) controlView.getControlRootView().getContext();
        // In portrait, back leaves through the back callback. In landscape it closes an open
        // function panel first, and otherwise returns to portrait.
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            controlView.getBackActionCallBack().onBack();
        }else{
            if(((RecordControlView)controlView).getFunctionLayoutIsShow()){
                controlView.hideFunctionLayout();
            }else{
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void toggle(ControlView controlView) {
        Log.e("RecordControlAction","切换PPT和视频");
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            controlView.getActionCallBack().onToggle();
        }else{
            controlView.getActionCallBack().onToggle();
        }
    }

    @Override
    public void share(ControlView controlView) {
        Log.e("RecordControlAction","分享");
        // Without a network connection only a toast is shown, and no panel opens.
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else {
            LivingShareView livingShareView = FunctionViewHelper.getInstance().getLivingShareView(controlView);
            // In portrait, the share view is pointed at the builder's record P function layout and
            // shown there. In landscape, the control view's own function layout is used.
            if(LivingUtils.isPortrait()){
                livingShareView.setLivingFunctionLayout(((RecordViewBuilder)controlView.getViewBuilder()).getRecordPFunctionLayout());
                ((RecordViewBuilder)controlView.getViewBuilder()).getRecordPFunctionLayout().showFunctionLayout(livingShareView);
            }else {
                controlView.showFunctionLayout(livingShareView);
            }
        }

    }

    @Override
    public void danmaku(ControlView controlView) {
        Log.e("RecordControlAction","弹幕");
        // The icon's tag holds "show" or "hide" and must be set before the first tap, because a
        // null tag would throw on equals.
        if (controlView.getDanmakuIcon().getTag().equals("show")) {
            controlView.getDanmakuIcon().setTag("hide");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_hide);
            controlView.getDanmakuView().h();
        } else {
            controlView.getDanmakuIcon().setTag("show");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_show);
            // When switching back on, g() runs only while the icon itself is visible. The tag and
            // the image flip regardless.
            if (controlView.getDanmakuIcon().getVisibility() == View.VISIBLE) {
                controlView.getDanmakuView().g();
            }
        }
    }

    @Override
    public void consult(ControlView controlView) {
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else {
            // Sends a broadcast with that action string and a source label. The log line is
            // written only after a successful send.
            LivingBroadcastElement.sendBroadcast(ApplicationsHelper.context(), "duia.jump.CONSULTATION","回放横屏咨询");
            Log.e("RecordControlAction", "咨询");
        }
    }

    @Override
    public void beiSu(RecordControlViewImpl view) {
        Log.e("RecordControlAction", "倍速");
        // Portrait uses the view's own speed display. Landscape opens the speed panel from
        // FunctionViewHelper inside the function layout.
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            view.showBeisu();
        }else {
            view.showFunctionLayout(FunctionViewHelper.getInstance().getRecordBeisuView((RecordControlView) view));
        }
    }

    @Override
    public void playOrPause(RecordControlViewImpl view) {
        Log.e("RecordControlAction","暂停或者播放");
        // The state string drives a three-way switch. "play" pauses and shows the pause icon;
        // "replay" calls onReplay and shows play; anything else, such as "pause", calls onPlay. In
        // every branch the icon is set before the callback fires.
        if(((RecordControlView)view).getCurrentPlayState().equals("play")){
            ((RecordControlView)view).setPlayStateIcon("pause");
            ((RecordControlCallBack)view.getActionCallBack()).onPause();
        }else if(((RecordControlView)view).getCurrentPlayState().equals("replay")){
            ((RecordControlView)view).setPlayStateIcon("play");

            ((RecordControlCallBack)view.getActionCallBack()).onReplay();
        }else {
            ((RecordControlView)view).setPlayStateIcon("play");
            ((RecordControlCallBack)view.getActionCallBack()).onPlay();
        }
    }

    /**
     * Forwards straight to the callback, which must be a RecordControlCallBack.
     */
    @Override
    public void onSuiTangKao(RecordControlViewImpl view) {
        Log.e("RecordControlAction", "随堂考");
        ((RecordControlCallBack)view.getActionCallBack()).onSuiTangKao();
    }

    @Override
    public void onQuiz(ControlView view) {
        Log.e("RecordControlAction", "提问");
        ((RecordControlCallBack)view.getActionCallBack()).onQuiz();
    }

    /**
     * Only opens the ratio panel in the function layout, with no log and no callback.
     */
    @Override
    public void onRatio(ControlView view) {
        view.showFunctionLayout(FunctionViewHelper.getInstance().getRatioView(view));
    }

    @Override
    public void onDaGang(RecordControlViewImpl view) {
        Log.e("RecordControlAction","大纲");
        ((RecordControlCallBack)view.getActionCallBack()).onDaGang();
    }

}
