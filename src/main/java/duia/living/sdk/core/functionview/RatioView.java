/*
 * A three-option picker for how recorded content is scaled: default, stretch or full screen. The
 * choice is stored as 1, 2 or 3 under ppt_stretch_ratio in the duia_living_markTime preferences. A
 * click saves the choice, passes the same number to the control view's callback through onRatio,
 * re-highlights from the saved value and hides the function layout. setRecordControlView must be
 * called before any option is clicked, because onClick reaches the callback through that view.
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
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.ControlView;

public class RatioView
        extends FrameLayout
        implements View.OnClickListener
{
    protected ImmersionBar mImmersionBar;
    private ControlView mRecordControlView;
    private Context context;

    public RatioView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private TextView mTv_record_l_allScreen;
    private TextView tv_record_l_stretch;
    private TextView tv_record_l_defult;
    private void initView(Context context) {
        this.context=context;
        spUtils = new SPUtils(context, "duia_living_markTime");
        //加载视图
        View view = LayoutInflater.from(context).
                inflate(R.layout.lv_layout_record_l_ratio, this);
        //初始化控件
        mTv_record_l_allScreen = (TextView) view.findViewById(R.id.tv_record_l_allScreen);
        tv_record_l_stretch= (TextView) view.findViewById(R.id.tv_record_l_stretch);
        tv_record_l_defult= (TextView) view.findViewById(R.id.tv_record_l_defult);
        //初始化点击事件
        mTv_record_l_allScreen.setOnClickListener(this);
        tv_record_l_stretch.setOnClickListener(this);
        tv_record_l_defult.setOnClickListener(this);
        //初始化UI
        updataView();
    }

    /**
     * Created in initView before updataView first reads it; onClick re-creates it if it is null.
     */
    SPUtils spUtils;
    /**
     * Clears all three options, then highlights the one matching the saved ratio. A missing value
     * (-1) or any value outside 1 to 3 falls back to default; for example, a stored 5 highlights
     * the default option.
     */
    public void updataView() {
        resetDrawable(tv_record_l_stretch);
        resetDrawable(mTv_record_l_allScreen);
        resetDrawable(tv_record_l_defult);
        int stretchRatio = spUtils.getInt("ppt_stretch_ratio", -1);
        if (stretchRatio == 1) {
            setDrawable(tv_record_l_defult);
        } else if (stretchRatio == 2) {
            setDrawable(tv_record_l_stretch);
        } else if (stretchRatio == 3) {
            setDrawable(mTv_record_l_allScreen);
        } else {
            setDrawable(tv_record_l_defult);
        }
    }

    /**
     * Undoes setDrawable: removes the bottom marker and restores white text.
     */
    private void resetDrawable(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        tv.setTextColor(CommonUtils.getColor(R.color.cl_ffffff));
    }

    public void setRecordControlView(ControlView recordControlView) {
        this.mRecordControlView=recordControlView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vid=v.getId();
        if(!ToolUtils.NonNull(spUtils))
            spUtils = new SPUtils(context, "duia_living_markTime");
        // Each option stores its number before calling onRatio, so updataView below reads the new
        // value and the choice persists the next time this view is built.
        if(R.id.tv_record_l_defult==vid){
            //1：默认
            if(ToolUtils.NonNull(spUtils)){
                spUtils.putInt("ppt_stretch_ratio",1);
            }
            mRecordControlView.getActionCallBack().onRatio(1);
        }else if(R.id.tv_record_l_stretch==vid){
            //2：拉伸
            if(ToolUtils.NonNull(spUtils)){
                spUtils.putInt("ppt_stretch_ratio",2);
            }
            mRecordControlView.getActionCallBack().onRatio(2);
        }else if(R.id.tv_record_l_allScreen==vid){
            //3：全屏
            if(ToolUtils.NonNull(spUtils)){
                spUtils.putInt("ppt_stretch_ratio",3);
            }
            mRecordControlView.getActionCallBack().onRatio(3);
        }
        //更新界面
        updataView();
        // Reached for every id: an id matching no option stores nothing, but the highlight is
        // still refreshed and the layout hidden.
        if(mRecordControlView!=null)
            mRecordControlView.hideFunctionLayout();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Marks the selected option with green text and the point drawable below the label, both
     * loaded through the application context.
     */
    private void setDrawable(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a));
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_beisu_point));
    }
}
