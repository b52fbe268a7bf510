/*
 * A centered dialog asking the user to grant the floating-window permission, with a cancel button
 * and a go-to-open button. getInstance sets up the dialog, onActivityCreated finds the two text
 * views and attaches this class as their click listener, and onClick sends the choice to an
 * optional onFloatPermissionClick callback and then dismisses. If no callback is set, either
 * button only closes the dialog.
 */
package duia.living.sdk.core.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.BaseDialogHelper;

public class FloatPermissionDialog extends BaseDialogHelper implements View.OnClickListener {


    private TextView mTv_float_cancel;// 开启权限dialog，取消
    private TextView mTv_float_ok;// 开启权限dialog，前去开启

    private onFloatPermissionClick mOnFloatPermissionClick;


    /**
     * The factory lets the back key cancel the dialog but not a touch outside it, and sets a 0.8
     * width and centered gravity.
     */
    public static FloatPermissionDialog getInstance() {

        FloatPermissionDialog fg = new FloatPermissionDialog();
        fg.setCanceledBack(true);
        fg.setWidth((float) 0.8);
        fg.setCanceledOnTouchOutside(false);
        fg.setGravity(Gravity.CENTER);

        return fg;
    }



    @Override
    protected int setLayoutId() {
        return R.layout.lv_dialog_float_permission_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        isDimEnabled = true;

        mTv_float_cancel = (TextView) view.findViewById(R.id.tv_float_cancel);
        mTv_float_ok = (TextView) view.findViewById(R.id.tv_float_ok);

        mTv_float_cancel.setOnClickListener(this);
        mTv_float_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the handler, so the exit call must remain the
        // last statement.
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // Views are matched by reference to the fields bound in onActivityCreated, so a click
        // arriving before that binding matches neither branch.
        if(mTv_float_cancel==view){
            if(mOnFloatPermissionClick!=null)
            mOnFloatPermissionClick.onCancel();
        }else if(mTv_float_ok==view){

            if(mOnFloatPermissionClick!=null){
                mOnFloatPermissionClick.onOpen();
            }
        }

        // Dismiss runs for every click, whether or not a callback is set.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface onFloatPermissionClick{
        void onCancel();
        void onOpen();
    }

    public void setOnFloatPermissionClick(onFloatPermissionClick onFloatPermissionClick) {
        this.mOnFloatPermissionClick = onFloatPermissionClick;
    }

}
