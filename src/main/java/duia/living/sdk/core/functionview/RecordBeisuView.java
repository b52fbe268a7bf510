/*
 * A playback-speed picker offering 1.0x, 1.25x, 1.5x and 2.0x for recorded content. The selected
 * speed lives in the static LivingConstant.current_speed, so it outlasts this view and is shared
 * with other code that reads that field. A click tells the record control view's callback to
 * change speed, stores the new speed, re-highlights and hides the function layout.
 * setRecordControlView must therefore be called first, and its action callback must be a
 * RecordControlCallBack, or the cast fails.
 */
package duia.living.sdk.core.functionview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;

public class RecordBeisuView
    extends FrameLayout
    implements View.OnClickListener
{
    protected ImmersionBar mImmersionBar;
    private RecordControlView mRecordControlView;
    private TextView mTv_record_l_normal_speed;
    private TextView mTv_record_l_125_speed;
    private TextView mTv_record_l_150_speed;
    private TextView mTv_record_l_200_speed;

    public RecordBeisuView(@NonNull Context context)
    {
        super(context);
        initView(context);
    }

    public RecordBeisuView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public RecordBeisuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Highlights the current speed during construction, so a speed set before this view exists
     * already shows as selected.
     */
    private void initView(Context context) {
        //加载视图
        View view = LayoutInflater.from(context).
                inflate(R.layout.lv_layout_record_l_beisu, this);
        //初始化控件
        mTv_record_l_normal_speed = (TextView) view.findViewById(R.id.tv_record_l_normal_speed);
        mTv_record_l_125_speed = (TextView) view.findViewById(R.id.tv_record_l_125_speed);
        mTv_record_l_150_speed = (TextView) view.findViewById(R.id.tv_record_l_150_speed);
        mTv_record_l_200_speed = (TextView) view.findViewById(R.id.tv_record_l_200_speed);
        //初始化点击事件
        mTv_record_l_normal_speed.setOnClickListener(this);
        mTv_record_l_125_speed.setOnClickListener(this);
        mTv_record_l_150_speed.setOnClickListener(this);
        mTv_record_l_200_speed.setOnClickListener(this);
        //初始化UI
        updataView();
    }




    /**
     * All four options are cleared first; if current_speed matches none of the four values, none
     * is highlighted.
     */
    public void updataView() {

        resetDrawable(mTv_record_l_normal_speed);
        resetDrawable(mTv_record_l_125_speed);
        resetDrawable(mTv_record_l_150_speed);
        resetDrawable(mTv_record_l_200_speed);
        // The float field is compared with exact literals. 1.0, 1.25, 1.5 and 2.0 are exact in
        // binary, so a value set from 1.25f equals the double 1.25 and matches.
        if(LivingConstant.current_speed== 1.0f){
            setDrawable(mTv_record_l_normal_speed);
        }else if(LivingConstant.current_speed== 1.25){
            setDrawable(mTv_record_l_125_speed);
        }else if(LivingConstant.current_speed== 1.5){
            setDrawable(mTv_record_l_150_speed);
        }else if(LivingConstant.current_speed== 2.0){
            setDrawable(mTv_record_l_200_speed);
        }

    }

    /**
     * Undoes setDrawable: no bottom marker and white text again.
     */
    private void resetDrawable(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        tv.setTextColor(CommonUtils.getColor(R.color.cl_ffffff));
    }

    public void setRecordControlView(RecordControlView recordControlView) {
        this.mRecordControlView=recordControlView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vid=v.getId();
        // Each branch tells the callback first and updates the shared speed after; updataView
        // below must run after that assignment to highlight the new option.
        if(R.id.tv_record_l_normal_speed==vid){
                //1.0倍速
                ((RecordControlCallBack)mRecordControlView.getActionCallBack()).changeBeisu(1.0f);
                LivingConstant.current_speed=1.0f;
        }else if(R.id.tv_record_l_125_speed==vid){
                //1.25倍速
                ((RecordControlCallBack)mRecordControlView.getActionCallBack()).changeBeisu(1.25f);
                LivingConstant.current_speed=1.25f;
        }else if(R.id.tv_record_l_150_speed==vid) {
                //1.5倍速
                ((RecordControlCallBack) mRecordControlView.getActionCallBack()).changeBeisu(1.5f);
                LivingConstant.current_speed = 1.5f;
        }else if(R.id.tv_record_l_200_speed==vid) {
                //2.0倍速
                ((RecordControlCallBack) mRecordControlView.getActionCallBack()).changeBeisu(2.0f);
                LivingConstant.current_speed = 2f;
        }
        //更新界面
        updataView();
        // A click on an unknown id changes no speed, but the highlight is still refreshed and the
        // layout hidden.
        if(mRecordControlView!=null)
            mRecordControlView.hideFunctionLayout();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Same selected style as the ratio picker: green text and the point drawable below the label.
     */
    private void setDrawable(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a));
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_beisu_point));
    }
}
