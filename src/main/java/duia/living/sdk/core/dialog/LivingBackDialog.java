/*
 * A centered exit dialog for the live room with three actions (leave the room, rate, consult a
 * teacher) and a close icon. onActivityCreated builds a white background in code and registers
 * this class on all four views. Each action calls the matching OnBackListener method if one is set
 * and then dismisses. The close icon only dismisses.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.CommonUtils;

public class LivingBackDialog extends BaseDialogHelper implements View.OnClickListener {

    /**
     * This can be null; every use in onClick checks for null first.
     */
    OnBackListener operatorListener;
    public Context context;

    public static LivingBackDialog getInstance() {

        LivingBackDialog fg = new LivingBackDialog();
        fg.setCanceledBack(true);
        fg.setCanceledOnTouchOutside(false);
        fg.setGravity(Gravity.CENTER);
        fg.setWidth(0.8f);

        return fg;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog__back_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isDimEnabled = true;
        View view = getView();
        LinearLayout ll_content_layout = view.findViewById(R.id.ll_content_layout);
        // The background drawable is built in code and replaces whatever background the layout
        // declares for the content container.
        ll_content_layout.setBackground(CommonUtils. setDrawable(8,0,R.color.cl_ffffff,R.color.cl_ffffff));
        TextView tvLeaveLiving = view.findViewById(R.id.tv_leave_living);
        RelativeLayout rlPingfen = view.findViewById(R.id.rl_pingfen);
        LinearLayout llAdvisoryTeacher = view.findViewById(R.id.ll_advisory_teacher);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);

        tvLeaveLiving.setOnClickListener(this);
        rlPingfen.setOnClickListener(this);
        llAdvisoryTeacher.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Any id not matched below falls through without a dismiss, leaving only the trace calls.
        int id = view.getId();
        if (id == R.id.tv_leave_living) {
            if (operatorListener != null)
                operatorListener.leave();
            dismiss();
        }else if(id==R.id.rl_pingfen) {
            if (operatorListener != null)
                operatorListener.pingfen();
            dismiss();
        }else if(id==R.id.ll_advisory_teacher){
            if (operatorListener != null)
                operatorListener.consult();
            dismiss();
        }else if(id==R.id.iv_cancel){
            // The close icon notifies no listener, so callers cannot tell it apart from a back-key
            // cancel.
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnBackListener(OnBackListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    public interface OnBackListener {
        void pingfen();//评分
        void consult();//咨询老师
        void leave();//离开直播间
    }
}
