/*
 * Supplies the layouts and view setup for three player states of LivingStateView: network failure,
 * live ended and loading. Each init method finds its child views and routes their clicks to
 * onClick. Every back or quit button calls onGoBackAciton on the control view given through
 * setControlView, and does nothing if none has been set. The ended view picks its message and
 * decides whether to show a rate-the-teacher button from LVDataTransfer action flags,
 * LivingConstant flags and judgeTime. onClick then dispatches that button by its displayed text.
 */
package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.ToolUtils;

public class LivingStatusView extends LivingStateView implements BaseViewImpl.OnClickListener {

    private LivingControlViewImpl mLivingControlView;
    private ImageView mIv_net_failure_back;
    private TextView mTv_living_end_action;

    public LivingStatusView(Context context) {
        super(context);
    }
    @Override
    protected void initNetFailureView() {
        // Tapping the failure text only repeats the network error toast; it does not retry.
        TextView tv_net_failure = (TextView) getNetFailureView().findViewById(R.id.tv_net_failure);
        mIv_net_failure_back = (ImageView) getNetFailureView().findViewById(R.id.iv_net_failure_back);

        BindingClickHelper.setOnClickListener(mIv_net_failure_back, this);
        BindingClickHelper.setOnClickListener(tv_net_failure, this);

    }

    @Override
    public int getNetFailureLayoutId() {
        return R.layout.lv_state_net_failure_layout;
    }

    @Override
    public void initLivingEndView() {
        ImageView iv_endback = (ImageView) getLivingEndView().findViewById(R.id.iv_living_end_back);
        TextView tv_living_end_str = (TextView) getLivingEndView().findViewById(R.id.tv_living_end_str);
        mTv_living_end_action = (TextView) getLivingEndView().findViewById(R.id.tv_living_end_action);
        TextView tv_livng_end_quit = (TextView) getLivingEndView().findViewById(R.id.tv_living_end_quit);
        BindingClickHelper.setOnClickListener(iv_endback, this);
        BindingClickHelper.setOnClickListener(mTv_living_end_action, this);
        BindingClickHelper.setOnClickListener(tv_livng_end_quit, this);

        // Action 1 is checked before action 2. If neither is present, the text and button keep
        // their layout defaults.
        if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
            if (LVDataTransfer.getInstance().getLvData().containAction(512)) {
                tv_living_end_str.setText("老师下课啦！休息一下吧");
                mTv_living_end_action.setVisibility(View.GONE);
            } else {
                tv_living_end_str.setText("老师下课啦！休息一下吧");
                mTv_living_end_action.setVisibility(View.GONE);
            }
        } else if(LVDataTransfer.getInstance().getLvData().containAction(2)) {
            // Rating is offered only when all of these hold: judgeTime passes, the mark function
            // exists, the user has not marked yet, and neither action 65536 nor action 8 is set.
            // Otherwise a review reminder is shown and the button is hidden.
            if (judgeTime()&&LivingConstant.isHasMarkFuntion&&!LivingConstant.isMark&&!LVDataTransfer.getInstance().getLvData().containAction(65536)&&!LVDataTransfer.getInstance().getLvData().containAction(8)) {
                tv_living_end_str.setText("老师下课啦！课程学的怎么样？");
                mTv_living_end_action.setVisibility(View.VISIBLE);
                mTv_living_end_action.setText("给老师打分");
            } else {
                tv_living_end_str.setText("老师下课啦！记得课后复习哦");
                mTv_living_end_action.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares the current time with scoreCurrentTime in minutes ("m") via ToolUtils. A result of
     * 5 or more returns true and less returns false; for example, 7 gives true and 4 gives false.
     */
    private boolean judgeTime() {
        String scoreCurrentTime = LVDataTransfer.getInstance().getDataBean().scoreCurrentTime;
        long contrastTime = ToolUtils.getContrastTime("m",ToolUtils.getCurrentTime(""),scoreCurrentTime);
        if(contrastTime>=5){
            return true;
        }
        return false;
    }

    @Override
    public int getLivingEndLayoutId() {
        return R.layout.lv_layout_end;
    }

    @Override
    public int getLoadingViewLayoutId() {
        return R.layout.lv_layout_living_loading;
    }

    @Override
    public void initLoadingView() {
        ImageView iv_living_loading = (ImageView) getLoadingView().findViewById(R.id.iv_living_loading);

        ImageView iv_living_loading_back = (ImageView) getLoadingView().findViewById(R.id.iv_living_loading_back);
        BindingClickHelper.setOnClickListener(iv_living_loading_back, this);
        // The drawable must be an AnimationDrawable, and start is called so its frames play rather
        // than showing a still image.
        AnimationDrawable animationDrawable = (AnimationDrawable) ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_living_loading_anim);
        if (animationDrawable != null) {
            iv_living_loading.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Four different back or quit ids all lead to the same onGoBackAciton call.
        int i = view.getId();if (R.id.iv_living_end_back == i) {
            if (mLivingControlView != null) {
                mLivingControlView.onGoBackAciton();
            }
        } else if (R.id.iv_living_loading_back == i) {
            if (mLivingControlView != null) {
                mLivingControlView.onGoBackAciton();
            }
        } else if (R.id.tv_living_end_quit == i) {
            if (mLivingControlView != null) {
                mLivingControlView.onGoBackAciton();
            }
        } else if (R.id.iv_net_failure_back == i) {
            if (mLivingControlView != null) {
                mLivingControlView.onGoBackAciton();
            }
        } else if (R.id.tv_net_failure == i) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else if (R.id.tv_living_end_action == i) {
            // The action button is dispatched by its current text. "给老师打分" is the text set in
            // initLivingEndView and opens marking through the LivingControlCallBack. Text
            // containing "咨询" triggers onConsultAciton. Any other text does nothing.
            if (mTv_living_end_action.getText().toString().contains("给老师打分")){
                ((LivingControlCallBack) mLivingControlView.getActionCallBack()).onTeacherMark();
            }else if (mTv_living_end_action.getText().toString().contains("咨询")){
                mLivingControlView.onConsultAciton();
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Takes the concrete LivingControlView but keeps it through the interface type used by
     * onClick.
     */
    public void setControlView(LivingControlView controlView) {
        mLivingControlView = controlView;
    }
}
