/*
 * Dialog on BaseDialogHelper shown when leaving a live room. getInstance centres it, allows cancel
 * by back key, blocks cancel by outside touch and sets a width of 0.8. Chained setters store the
 * texts and flags. onActivityCreated applies them: the optional title and action text, the
 * visibility of the advisory-teacher, punch-card and rating rows, and the click wiring. onClick
 * forwards each row to OnOperatorListener and then dismisses; the close icon only dismisses.
 */
package com.evdanix.living_sdk.living.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;

/**
 * 离开直播间时的询问对话框
 *
 */
public class NewBackAskDialog extends BaseDialogHelper implements View.OnClickListener {

	private boolean isVip;
	private boolean isShowAsk = true;
	private boolean isShowClassShare;
	public Context context;
	/**
	 * Starts as "0" but is overwritten from online config each time onActivityCreated builds the
	 * view.
	 */
	String livingXN_Mode="0";
	public static NewBackAskDialog getInstance() {
		NewBackAskDialog dialog = new NewBackAskDialog();
		dialog.setCanceledBack(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setGravity(Gravity.CENTER);
		dialog.setWidth(0.8f);
		return dialog;
	}

	private String titleSt;
	private String actSt;

	/**
	 * Returns this so calls chain after getInstance; a null or empty title leaves the layout's own
	 * text in place.
	 */
	public NewBackAskDialog setTitleTv(String title){
		titleSt=title;
		return this;
	}

	public NewBackAskDialog setActionTv(String action){
		actSt=action;
		return this;
	}

	/**
	 * The flags are only read in onActivityCreated, so they must be set before the dialog is
	 * shown.
	 */
	public NewBackAskDialog setParameter(Context context, boolean isVip,
						 boolean isShowAsk, boolean isShowClassShare) {
		this.context=context;
		this.isVip = isVip;
		this.context = context;
		this.isShowAsk = isShowAsk;
		this.isShowClassShare=isShowClassShare;
		return this;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
		return inflater.inflate(R.layout.dialog_new_back_ask, parentView, false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view =getView();
		LinearLayout ll_content_layout = (LinearLayout) view.findViewById(R.id.ll_content_layout);
		ll_content_layout.setBackground(CommonUtils.setDrawable(8,0,R.color.cl_ffffff,R.color.cl_ffffff));

		TextView titleShowText = (TextView) view.findViewById(R.id.tv_title_show);
		TextView leaveLivingText = (TextView) view.findViewById(R.id.tv_leave_living);

		if(!TextUtils.isEmpty(titleSt)){
			titleShowText.setText(titleSt);
		}

		if(!TextUtils.isEmpty(actSt)){
			leaveLivingText.setText(actSt);
		}



		LinearLayout punchcard_layout = (LinearLayout) view.findViewById(R.id.ll_punchcard);
		RelativeLayout pingfen_layout = (RelativeLayout) view.findViewById(R.id.rl_pingfen);
		LinearLayout ll_advisory_teacher = (LinearLayout) view.findViewById(R.id.ll_advisory_teacher);

		ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);

		leaveLivingText.setOnClickListener(this);
		punchcard_layout.setOnClickListener(this);
		pingfen_layout.setOnClickListener(this);
		ll_advisory_teacher.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);


		//隐藏咨询老师按钮
		livingXN_Mode= OnlineConfigManager.getInstance().getConfigParams(ApplicationsHelper.context(), "livingXN_Mode");
		// The teacher row is hidden if asking is off, the user is VIP, or livingXN_Mode is "1".
		// For example, isShowAsk true, isVip false and mode "0" keeps it visible.
		if(!isShowAsk || isVip || livingXN_Mode.equals("1")){
			ll_advisory_teacher.setVisibility(View.GONE);
		}


		// This check runs after the teacher check and wins over it: punch card and leave are
		// shown, and teacher and rating are hidden regardless of isVip or the config.
		if(isShowClassShare){
			punchcard_layout.setVisibility(View.VISIBLE);

			leaveLivingText.setVisibility(View.VISIBLE);
			ll_advisory_teacher.setVisibility(View.GONE);
			pingfen_layout.setVisibility(View.GONE);
		}else {
			punchcard_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		// Every listener call is followed by dismiss, so with no listener set each row acts as a
		// plain close.
		if (id==R.id.tv_leave_living) {
			if (operatorListener != null) {
				operatorListener.leave();
			}
			dismiss();
		} else if (id==R.id.ll_punchcard) {
			if (operatorListener != null) {
				operatorListener.goPunchCard();
			}
			dismiss();
		} else if (id==R.id.rl_pingfen) {
			if (operatorListener != null) {
				operatorListener.pingfen();
			}
			dismiss();
		} else if (id==R.id.ll_advisory_teacher) {
			if (operatorListener != null) {
				operatorListener.askTeacher();
			}
			dismiss();
		} else if (id==R.id.iv_cancel) {
			dismiss();
		}
		NBSEventTraceEngine.onClickEventExit();
	}




	//监听
	private OnOperatorListener operatorListener;
	public void setOnOperatorListener(OnOperatorListener operatorListener) {
		this.operatorListener = operatorListener;
	}

	// 事件操作的监听器
	public interface OnOperatorListener {

		void leave();

		void pingfen();

		void askTeacher( );

		void goPunchCard( );

	}
}
