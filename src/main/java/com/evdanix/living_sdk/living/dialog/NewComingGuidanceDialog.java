/*
 * New-user guidance dialog on BaseDialogHelper that switches between two layouts. The layout
 * depends on which listener was set before onActivityCreated runs. With the go-login listener it
 * shows a register button and a tappable highlighted text line. With the OK-login listener it
 * hides both, shows a confirm button and uses a different background. onClick routes each tap to
 * whichever listeners are set, and every tap ends by dismissing.
 */
package com.evdanix.living_sdk.living.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class NewComingGuidanceDialog extends BaseDialogHelper implements View.OnClickListener {

	SimpleDraweeView sdv_new_follow_bg, sdv_subscribe,sdv_subscribe_ok;
	ImageView iv_close;
	public Context context;
	private TextView mTv_comming_content;

	public static NewComingGuidanceDialog getInstance() {
		NewComingGuidanceDialog dialog = new NewComingGuidanceDialog();
		dialog.setCanceledBack(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setGravity(Gravity.CENTER);
		dialog.setWidth(0.8f);
		return dialog;
	}


	@Override
	public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
		return inflater.inflate(R.layout.dialog_new_comming_guidence, parentView, false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		sdv_new_follow_bg = (SimpleDraweeView) view.findViewById(R.id.sdv_new_follow_bg);
		sdv_subscribe = (SimpleDraweeView) view.findViewById(R.id.sdv_subscribe);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		sdv_subscribe_ok = (SimpleDraweeView) view.findViewById(R.id.sdv_subscribe_ok);
		mTv_comming_content = (TextView) view.findViewById(R.id.tv_comming_content);

		iv_close.setOnClickListener(this);
		sdv_subscribe.setOnClickListener(this);
		sdv_subscribe_ok.setOnClickListener(this);


		// The layout is chosen from the listeners present when the view is built. If both
		// listeners are set, the OK-login block runs second and its visibility settings win.
		if (gologinoperatorListener != null) {
			sdv_new_follow_bg.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_commingguidence_bg));
			sdv_subscribe.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_comming_regist));
			mTv_comming_content.setVisibility(View.VISIBLE);

			Spannable spannable = new SpannableString("已经注册？登录后领取");
			ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#FED200"));
			// Colours characters 5 and 6 of the 10-character text in #FED200, because the end
			// index 7 is exclusive. Changing the string means updating these indices.
			spannable.setSpan(red, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTv_comming_content.setText(spannable);
			mTv_comming_content.setOnClickListener(this);
			sdv_subscribe_ok.setVisibility(View.GONE);
		}
		if (oKloginOperatorListener != null) {
			sdv_subscribe_ok.setVisibility(View.VISIBLE);
			mTv_comming_content.setVisibility(View.GONE);
			sdv_new_follow_bg.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_commingdraw_zl_bg));
			sdv_subscribe.setVisibility(View.GONE);
			sdv_subscribe_ok.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_comming_ok));
		}

	}

	@Override
	  public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		// The subscribe view fires whichever of the two listeners is set, and both if both are.
		if (id==R.id.sdv_subscribe) {
			if (oKloginOperatorListener != null) {
				oKloginOperatorListener.okLoginOperator();
			}
			if (gologinoperatorListener!=null){
				gologinoperatorListener.onGoRegisterOperator();
			}
			dismiss();
		} else if (id==R.id.sdv_subscribe_ok) {
			if (oKloginOperatorListener != null) {
				oKloginOperatorListener.okLoginOperator();
			}
		} else if (id==R.id.iv_close) {
			dismiss();

		} else if (id==R.id.tv_comming_content) {
			if (gologinoperatorListener!=null){
				gologinoperatorListener.goLoginOperator();
			}
		}
		// This final dismiss runs for every click, so taps on the confirm button and the content
		// text also close the dialog.
		dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}

	//gologinoperatorListener
	private OnGologinOperatorListener gologinoperatorListener;
	/**
	 * Setting this before the view is built selects the register layout in onActivityCreated.
	 */
	public void setGoLoginOperatorListener(OnGologinOperatorListener gologinoperatorListener){
		this.gologinoperatorListener=gologinoperatorListener;
	}
	public interface OnGologinOperatorListener{
		void goLoginOperator();
		void onGoRegisterOperator();
	}


	//oKloginOperatorListener
	private OnOKloginOperatorListener oKloginOperatorListener;
	/**
	 * Setting this before the view is built selects the confirm layout; this listener also
	 * receives taps on the subscribe view.
	 */
	public void setOKLoginOperatorListener(OnOKloginOperatorListener oKloginOperatorListener){
		this.oKloginOperatorListener=oKloginOperatorListener;
	}
	public interface OnOKloginOperatorListener{
		void okLoginOperator();
	}


}
