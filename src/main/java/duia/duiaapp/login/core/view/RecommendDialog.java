/*
 * Shows a centered dialog with two choices, decline and confirm. Each choice calls the matching
 * method of an optional listener and then closes the dialog. The dialog cannot be dismissed by
 * touching outside it.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * 推荐dialog
 */
public class RecommendDialog extends BaseDialogHelper implements View.OnClickListener{
    //回调监听
    private OnNeedCustomListener mOnIsNeedCustom;

    /**
     * Factory that applies the fixed dialog setup: back key cancels, width factor 0.8, centered,
     * and no cancel on an outside touch.
     */
    public static RecommendDialog getInstance() {
            RecommendDialog localCourseGuideDialog = new RecommendDialog();
        localCourseGuideDialog.setCanceledBack(true);//返回键是否可点击
        localCourseGuideDialog.setWidth(0.8f);
        localCourseGuideDialog.setCanceledOnTouchOutside(false);
        localCourseGuideDialog.setGravity(Gravity.CENTER);
        return localCourseGuideDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to the container; it is returned as the
        // dialog's root view.
        View v = inflater.inflate(AppResources.LayoutRes.dialog_recommend, container,false);
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both buttons are found in the root view and send their clicks to this dialog's onClick.
        View  rootView = getView();
        TextView tv_recommend_donot = (TextView) rootView.findViewById(AppResources.IdRes.tv_recommend_donot);
        TextView tv_recommend_ok = (TextView) rootView.findViewById(AppResources.IdRes.tv_recommend_ok);
        tv_recommend_donot.setOnClickListener(this);
        tv_recommend_ok.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Click tracing is opened here and closed at the end of the method, around both branches.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        //否 点击
        if (i == AppResources.IdRes.tv_recommend_donot) {
            // The listener is optional; without one, either button only closes the dialog.
            if(mOnIsNeedCustom!=null){
                mOnIsNeedCustom.onDecline();
            }
            this.dismiss();
            //是 点击
        } else if (i == AppResources.IdRes.tv_recommend_ok) {
            if(mOnIsNeedCustom!=null){
                mOnIsNeedCustom.onConfirm();
            }
            this.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 是否必须自定义   回调
     * @param mOnIsNeedCustom
     */
    public void setOnIsNeedCustom(RecommendDialog.OnNeedCustomListener mOnIsNeedCustom){
        // Set this before the user can tap a button; a listener set later replaces the earlier
        // one.
        this.mOnIsNeedCustom = mOnIsNeedCustom;
    }


    /**
     * 是否自定义  回调接口
     */
    public interface OnNeedCustomListener{
        void onDecline();
        void onConfirm();
    }



}
