/*
 * Dialog shown when leaving a live room, built on DialogAlarm. getView inflates the layout, and
 * onViewCreated finds the continue, leave, ask and punch-card rows, sets their visibility from the
 * constructor flags and wires each row to its OnOperatorListener callback. The listener is read at
 * click time, so setOnOperatorListener works whether it is called before or after the view is
 * created. The continue, leave and ask rows dismiss before calling back, while the punch-card row
 * calls back and leaves the dialog open.
 */
package com.evdanix.living_sdk.living.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 离开直播间时的询问对话框
 * 
 */
public class BackAskDialog extends DialogAlarm {

	private boolean isVip;
	private ViewGroup mAskView;
	private ViewGroup mBackView,study_punchcard;
	private ViewGroup mGoOnView;
	private TextView mAskText;
	private boolean isShowAsk = true;
	private boolean isShowClassShare;
	private Context context;
	public BackAskDialog(Context context, boolean isVip,
						 boolean isShowAsk, boolean isShowClassShare) {
		super(context);
		this.isVip = isVip;
		this.context = context;
		this.isShowAsk = isShowAsk;
		this.isShowClassShare=isShowClassShare;

	}

	@Override
	public View getView(ViewGroup root) {
		// With attachToRoot true, inflate returns root itself with the layout added to it, not the
		// layout's own top view.
		return LayoutInflater.from(getContext()).inflate(
				R.layout.duia_living_dialog_backask, root, true);
	}

	@Override
	public void onViewCreated(View view) {
		mGoOnView = (ViewGroup) view.findViewById(R.id.view_goon);
		mBackView = (ViewGroup) view.findViewById(R.id.view_leave);
		mAskView = (ViewGroup) view.findViewById(R.id.view_ask);
		mAskText = (TextView) view.findViewById(R.id.ask_tv);

		study_punchcard = (ViewGroup) view.findViewById(R.id.study_punchcard);


		if (!isShowAsk) {
			mAskView.setVisibility(View.GONE);
		}


		// Class-share mode runs after the isShowAsk check and overrides it: the ask and leave rows
		// are hidden even when isShowAsk is true, leaving only continue and punch card.
		if(isShowClassShare){
			study_punchcard.setVisibility(View.VISIBLE);
			mAskView.setVisibility(View.GONE);

			mBackView.setVisibility(View.GONE);
		}else {
			study_punchcard.setVisibility(View.GONE);

		}




		mGoOnView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Each of the first three handlers dismisses first and then notifies the listener
				// if one is set; without a listener the click only closes the dialog.
				dismiss();
				if (operatorListener != null) {
					operatorListener.goOn();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				if (operatorListener != null) {
					operatorListener.backSure();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mAskView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				if (operatorListener != null) {
					operatorListener.askTeacher();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		study_punchcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Unlike the other rows there is no dismiss here, so the dialog stays on screen
				// after goPunchCard.
				if (operatorListener != null) {
					operatorListener.goPunchCard();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	// 点击事件的监听器
	private OnOperatorListener operatorListener;

	public void setOnOperatorListener(OnOperatorListener operatorListener) {
		this.operatorListener = operatorListener;
	}

	// 事件操作的监听器
	public interface OnOperatorListener {

		public void goOn();

		public void backSure();

		public void askTeacher( );

		public void goPunchCard( );

	}
}
