/*
 * Supplies the record player's state overlays to the RecordStateView base: layout ids and setup
 * for the end screen, the network-failure screen, the loading spinner and the speed picker. All
 * taps land in one onClick, which switches on view id. A speed tap calls the registered speed
 * listener, stores the speed in LivingConstant.current_speed and re-highlights the choice. The
 * back-style buttons call the control view's onGoBackAciton, and replay sets the play icon and
 * fires onReplay. A speed tap throws if no listener was set.
 */
package duia.living.sdk.core.view.control.record;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.ToastHelper;

/**
 * ## 回放状态的view
 */
public class RecordStatusView extends RecordStateView implements BaseViewImpl.OnClickListener {
    private TextView mTv_record_normal_speed;
    private TextView mTv_record_125_speed;
    private TextView mTv_record_150_speed;
    private TextView tv_record_200_speed;
    private LinearLayout ll_record_baisu_view;
    private onBeisuClickLister mBeisuClick;
    /**
     * Optional: back and replay taps do nothing while this is null.
     */
    private RecordControlView mControlView;

    public RecordStatusView(Context context) {
        super(context);
    }

    @Override
    protected void initRecordPlayEndView() {
        ImageView iv_record_end_back = (ImageView) getRecordPlayEndView().findViewById(R.id.iv_record_end_back);
        TextView tv_record_replay = (TextView) getRecordPlayEndView().findViewById(R.id.tv_record_replay);
        TextView tv_record_end_finish = (TextView) getRecordPlayEndView().findViewById(R.id.tv_record_end_finish);
        // Consumes every touch on the end screen, so taps do not reach the views beneath it.
        getRecordPlayEndView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        BindingClickHelper.setOnClickListener(iv_record_end_back, RecordStatusView.this);
        BindingClickHelper.setOnClickListener(tv_record_replay, RecordStatusView.this);
        BindingClickHelper.setOnClickListener(tv_record_end_finish, RecordStatusView.this);
    }

    @Override
    protected int getRecordPlayEndLayoutId() {
        return R.layout.lv_record_end_layout;
    }

    @Override
    protected int getRecordNetFailureLayoutId() {
        return R.layout.lv_state_net_failure_layout;
    }

    @Override
    protected void initNetFailureView() {
        TextView tv_net_failure = (TextView) getNetFailureView().findViewById(R.id.tv_net_failure);
        ImageView iv_net_failure = (ImageView) getNetFailureView().findViewById(R.id.iv_net_failure_back);
        BindingClickHelper.setOnClickListener(tv_net_failure, this);
        BindingClickHelper.setOnClickListener(iv_net_failure, this);
    }

    @Override
    protected void initRecordBeisuView() {
        // mRecordBeisu is the speed layout held by the base class. All four items dispatch to this
        // class's onClick.
        mTv_record_normal_speed = (TextView) mRecordBeisu.findViewById(R.id.tv_record_normal_speed);
        mTv_record_125_speed = (TextView) mRecordBeisu.findViewById(R.id.tv_record_125_speed);
        mTv_record_150_speed = (TextView) mRecordBeisu.findViewById(R.id.tv_record_150_speed);
        tv_record_200_speed = (TextView) mRecordBeisu.findViewById(R.id.tv_record_200_speed);
        ll_record_baisu_view = (LinearLayout) mRecordBeisu.findViewById(R.id.ll_record_beisu_view);
        BindingClickHelper.clicks(mTv_record_normal_speed, this);
        BindingClickHelper.clicks(mTv_record_125_speed, this);
        BindingClickHelper.clicks(mTv_record_150_speed, this);
        BindingClickHelper.clicks(tv_record_200_speed, this);
        // Highlights the stored speed as soon as the picker is built.
        initBeisuState();
    }


    /**
     * Clears every item, then highlights the one matching LivingConstant.current_speed. The
     * literals 1.25, 1.5 and 2.0 are exact in binary, so the float-to-double comparisons match.
     * Any other speed leaves all items cleared.
     */
    public void initBeisuState() {
        resetBeisuState();
        if (LivingConstant.current_speed == 1.0f) {
            setDrawable(mTv_record_normal_speed);
        } else if (LivingConstant.current_speed == 1.25) {
            setDrawable(mTv_record_125_speed);
        } else if (LivingConstant.current_speed == 1.5) {
            setDrawable(mTv_record_150_speed);
        } else if (LivingConstant.current_speed == 2.0) {
            setDrawable(tv_record_200_speed);
        }
    }

    /**
     * Every child of the speed row is cast to TextView, so the row must hold only TextViews. Each
     * child loses its bottom dot and gets white text back.
     */
    private void resetBeisuState() {
        if (ll_record_baisu_view.getChildCount() > 0) {
            for (int i = 0; i < ll_record_baisu_view.getChildCount(); i++) {
                ((TextView) ll_record_baisu_view.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ((TextView) ll_record_baisu_view.getChildAt(i)).setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.cl_ffffff));
            }
        }
    }

    @Override
    public int getRecordBeisuLayoutId() {
        return R.layout.lv_layout_record_p_beisu;
    }

    @Override
    public int getLoadingViewLayoutId() {
        return R.layout.lv_layout_living_loading;
    }

    /**
     * The loading drawable must be an AnimationDrawable. It is started right away on the loading
     * image.
     */
    @Override
    public void initLoadingView() {
        ImageView iv_loading = (ImageView) getLoadingView().findViewById(R.id.iv_living_loading);
        AnimationDrawable anim = (AnimationDrawable) ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_living_loading_anim);
        if (anim != null) {
            iv_loading.setImageDrawable(anim);
            anim.start();
        }
        BindingClickHelper.clicks((ImageView) getLoadingView().findViewById(R.id.iv_living_loading_back), RecordStatusView.this);
    }

    @Override
    public void onClick(View v) {
        // This enter call pairs with the exit call at the end of the method, and both run on every
        // click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (R.id.tv_record_normal_speed == i) {//1.0倍速
            // The listener gets the new speed before the stored speed changes, so the highlight
            // updates after the player is told.
            mBeisuClick.onBeisuClick(1.0f);
            LivingConstant.current_speed = 1.0f;
            initBeisuState();
        } else if (R.id.tv_record_125_speed == i) {//1.25倍速
            mBeisuClick.onBeisuClick(1.25f);
            LivingConstant.current_speed = 1.25f;
            initBeisuState();

        } else if (R.id.tv_record_150_speed == i) {//1.5倍速
            mBeisuClick.onBeisuClick(1.5f);
            LivingConstant.current_speed = 1.5f;
            initBeisuState();

        } else if (R.id.tv_record_200_speed == i) {//2.0倍速
            mBeisuClick.onBeisuClick(2.0f);
            LivingConstant.current_speed = 2.0f;
            initBeisuState();

        } else if (R.id.iv_net_failure_back == i || R.id.iv_living_loading_back == i || R.id.iv_record_end_back == i || R.id.tv_record_end_finish == i) {
            //返回
            if (mControlView != null)
                mControlView.onGoBackAciton();
        } else if (R.id.tv_net_failure == i) {
            // The retry text only reports a missing network. With a connection present, this
            // branch does nothing.
            if (!CommonUtils.hasNetWorkConection()) {
                //网络异常
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            }
        } else if (R.id.tv_record_replay == i) {
            // Replay sets the play icon before asking the callback to replay. getActionCallBack()
            // must return a RecordControlCallBack.
            if (mControlView != null) {
                mControlView.setPlayStateIcon("play");
                ((RecordControlCallBack) mControlView.getActionCallBack()).onReplay();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Marks the selected speed with green text and a dot drawable below the label. resetBeisuState
     * undoes both.
     */
    private void setDrawable(TextView t) {
        t.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a));
        Drawable d = ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_beisu_point);
        t.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
    }

    //倍速回调
    interface onBeisuClickLister {
        /**
         * Receives the speed chosen in the picker: 1.0, 1.25, 1.5 or 2.0.
         */
        void onBeisuClick(float beisu);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public RecordStatusView setBeisuClickLister(onBeisuClickLister mBeisuClick) {
        this.mBeisuClick = mBeisuClick;
        return this;
    }

    public void setControlView(RecordControlView mControlView) {
        this.mControlView = mControlView;
    }
}
