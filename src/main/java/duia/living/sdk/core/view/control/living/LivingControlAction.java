/*
 * Carries out the buttons of the live player's control bar. The network-dependent actions (mic,
 * gift, share, consult) check connectivity first and show a centred error toast instead of acting.
 * The other actions forward to callbacks on the control view, open a function panel built by
 * FunctionViewHelper, or switch the activity's requested orientation. Full screen and back both
 * read the current configuration orientation to decide the direction. When returning to portrait,
 * both hide the same two ViewBuilder views and show the other animation view. The control view
 * passed in is cast to LivingControlView, LivingControlViewImpl or ViewBuilder-backed types, so a
 * different implementation would throw ClassCastException.
 */
package duia.living.sdk.core.view.control.living;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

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
import duia.living.sdk.living.play.playerkit.ViewBuilder;

public class LivingControlAction implements LivingControlActionImpl {

    @Override
    public void upMic(LivingControlViewImpl controlView) {
        Log.e("LivingControlAction", "上麦");
        // The callback is reached only when a connection is reported; offline, the toast is the
        // whole effect.
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else {
            // The action callback must be a LivingControlCallBack, because upMic is not called
            // through the generic callback type.
            LivingControlCallBack actionCallBack = (LivingControlCallBack) controlView.getActionCallBack();
            actionCallBack.upMic();
        }
    }

    @Override
    public void gift(LivingControlViewImpl controlView) {
        Log.e("LivingControlAction", "礼物");
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else {
            // The gift view is built for the concrete LivingControlView, so this action needs that
            // implementation.
            controlView.showFunctionLayout(FunctionViewHelper.getInstance().getLivingGiftView((LivingControlView) controlView));
        }
    }


    @Override
    public void fullScreen(ControlView controlView) {
        Log.e("LivingControlAction", "全屏");
        // The root view's context must be a DActivity, since the orientation is requested on it.
        DActivity mA = (DActivity) controlView.getControlRootView().getContext();
        // The keyboard is hidden before rotating so that it does not stay open across the
        // configuration change.
        CommonUtils.hideKeyboard(mA);
        // Orientation is read from the application resources, so in portrait the request is
        // landscape, and in any other orientation it is portrait.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mA.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Going back to portrait also hides lin_kou and the half shadow and reveals
            // otherAnimView, the same three steps that back uses.
            mA.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((ViewBuilder) controlView.getViewBuilder()).getLin_kou().setVisibility(View.GONE);
            ((ViewBuilder) controlView.getViewBuilder()).getV_halfShadow().setVisibility(View.GONE);
            ((ViewBuilder) controlView.getViewBuilder()).getOtherAnimView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void back(ControlView controlView) {
        Log.e("LivingControlAction", "返回");
        DActivity mA = (DActivity) controlView.getControlRootView().getContext();
        // In portrait, back is handed to the back callback. In landscape, an open function panel
        // is closed first, so one press closes the panel and the next press rotates to portrait.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((LivingControlViewImpl) controlView).getBackActionCallBack().onBack();
        } else {
            if (((LivingControlView) controlView).getFunctionLayoutIsShow()) {
                controlView.hideFunctionLayout();
            } else {
                mA.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                CommonUtils.hideKeyboard(mA);
                ((ViewBuilder) controlView.getViewBuilder()).getLin_kou().setVisibility(View.GONE);
                ((ViewBuilder) controlView.getViewBuilder()).getV_halfShadow().setVisibility(View.GONE);
                ((ViewBuilder) controlView.getViewBuilder()).getOtherAnimView().setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void toggle(ControlView controlView) {
        Log.e("LivingControlAction", "切换PPT和视频");
        controlView.getActionCallBack().onToggle();
    }

    @Override
    public void share(ControlView controlView) {
        Log.e("LivingControlAction", "分享");
        if (!CommonUtils.hasNetWorkConection()) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        }else{
            // The share view is built once here and then shown in a different container depending
            // on orientation.
            LivingShareView livingShareView = FunctionViewHelper.getInstance().getLivingShareView(controlView);
            // In portrait, the share view is bound to the portrait function layout from
            // ViewBuilder and shown there. In landscape, it goes into the control view's own
            // function layout.
            if(LivingUtils.isPortrait()){
                livingShareView.setLivingFunctionLayout(((ViewBuilder) controlView.getViewBuilder()).getLivingPFunctionLayout());
                ((ViewBuilder) controlView.getViewBuilder()).getLivingPFunctionLayout().showFunctionLayout(livingShareView);
            }else{
                controlView.showFunctionLayout(livingShareView);
            }

        }
    }

    @Override
    public void danmaku(ControlView controlView) {
        Log.e("LivingControlAction", "弹幕");
        // The icon's tag stores the state as "show" or "hide". Any tag other than "show" takes the
        // else branch and flips to shown.
        if (controlView.getDanmakuIcon().getTag().equals("show")) {
            controlView.getDanmakuIcon().setTag("hide");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_hide);
            ((LivingControlView) controlView).onDanmuHide();
            controlView.getDanmakuView().h();
        } else {
            controlView.getDanmakuIcon().setTag("show");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_show);
            ((LivingControlView) controlView).onDanmuShow();
            // When switching to shown, the danmaku view call is made only while the icon itself is
            // visible.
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
            // The consultation request is sent as a broadcast with its action string and a source
            // label, and only when online.
            LivingBroadcastElement.sendBroadcast(ApplicationsHelper.context(), "duia.jump.CONSULTATION", "直播横屏咨询");
            Log.e("LivingControlAction", "咨询");
        }

    }


    @Override
    public void onQuiz(ControlView controlView) {
        Log.e("LivingControlAction", "提问");
        controlView.getActionCallBack().onQuiz();
    }

    @Override
    public void onRatio(ControlView controlView) {
        // Unlike most actions here, the ratio panel opens without a network check.
        controlView.showFunctionLayout(FunctionViewHelper.getInstance().getRatioView(controlView));
    }


}
