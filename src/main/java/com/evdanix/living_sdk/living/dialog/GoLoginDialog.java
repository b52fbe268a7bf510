/*
 * Login prompt dialog on BaseDialogHelper with a cancel button, a confirm button and a tip line.
 * getInstance centres the dialog, allows cancel by back key and blocks cancel by outside touch.
 * setOperator stores the listener and the three texts. onActivityCreated copies those texts into
 * the views and makes the dialog its own click listener, so setOperator has to run first. onClick
 * maps cancel to cancel() and confirm to goLogin(), then dismisses in both cases.
 */
package com.evdanix.living_sdk.living.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 提示登录的对话框
 * 
 */
public class GoLoginDialog extends BaseDialogHelper implements
		View.OnClickListener {
	/**
	 * Button and tip texts supplied by setOperator; they reach the views only once, in
	 * onActivityCreated.
	 */
	String leftTitle;
	String rightTitle;
	String content;
	// 窗体中的控件
	Button id_choose_dialog_cancel, id_choose_dialog_ok;
	TextView id_choose_dialog_tip2;

	public static GoLoginDialog getInstance() {
		GoLoginDialog dialog = new GoLoginDialog();
		dialog.setCanceledBack(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setGravity(Gravity.CENTER);
		return dialog;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater,
			ViewGroup parentView) {
		return inflater.inflate(R.layout.dialog_gologin, parentView, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view =getView();

		id_choose_dialog_tip2 = (TextView) view.findViewById(R.id.id_choose_dialog_tip2);
		id_choose_dialog_cancel = (Button) view.findViewById(R.id.id_choose_dialog_cancel);
		id_choose_dialog_ok = (Button) view.findViewById(R.id.id_choose_dialog_ok);
		id_choose_dialog_cancel.setText(leftTitle);
		id_choose_dialog_ok.setText(rightTitle);
		id_choose_dialog_tip2.setText(content);
		// 初始化点击事件,设置监听器
		id_choose_dialog_cancel.setOnClickListener(this);
		id_choose_dialog_ok.setOnClickListener(this);



	}

	@Override
	  public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		// In both branches the listener is called before dismiss. A click on any other view only
		// records the trace.
		if (id == R.id.id_choose_dialog_cancel) {
			// 点击了取消
			if (operatorListener != null) {
				operatorListener.cancel();
			}
			dismiss();

		} else if (id == R.id.id_choose_dialog_ok) {
			// 点击了确定，进行登录
			if (operatorListener != null){
				operatorListener.goLogin();
			}
			dismiss();


		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private OnOperatorListener operatorListener;

	/**
	 * Texts stored here are applied only when onActivityCreated runs, so call this before the
	 * dialog is shown or the labels will not reflect them.
	 */
	public void setOperator(OnOperatorListener operatorListener, String leftTitle, String rightTitle, String content) {
		this.operatorListener = operatorListener;
		this.leftTitle = leftTitle;
		this.rightTitle = rightTitle;
		this.content = content;
	}

	public interface OnOperatorListener {
		void cancel();
		void goLogin();
	}
}
