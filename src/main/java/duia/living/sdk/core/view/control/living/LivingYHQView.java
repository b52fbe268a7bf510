/*
 * Displays an overlay card for one of three order kinds, listed in OrderSHowEnum, along with a
 * remaining count. notifyLeftNum stores the ViewBuilder and the kind, then picks an "over" or
 * "ongoing" background for that kind and shows the count. The close button just hides the card.
 * Tapping the card hides it and cancels the OrderCommanderManager timer. If the order is not over,
 * it also sends the kind through the ViewBuilder's chat input. Card taps before the first
 * notifyLeftNum do nothing, because viewBuilder is still null.
 */
package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.living.play.order.OrderCommanderManager;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

public class LivingYHQView extends RelativeLayout implements BaseViewImpl.OnClickListener {
	Context context;
	View parent;
	ImageView iv_close;
	RelativeLayout rl_orderContent;
	TextView tv_leftNum;
	TextView tv_orderTitle;
	OrderSHowEnum orderSHowEnum;

	/**
	 * Set to true by notifyLeftNum when the count is zero or below. The card click reads it to
	 * decide whether to send the message.
	 */
	public boolean ifOver = false;
	ViewBuilder viewBuilder;

	public enum OrderSHowEnum {
		ORDER_YHQ, ORDER_KC, ORDER_ZL
	};

	public LivingYHQView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		build();
	}

	public LivingYHQView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		build();
	}

	public LivingYHQView(Context context) {
		super(context);
		this.context = context;
		build();
	}

	private void build() {
		parent = LayoutInflater.from(context).inflate(R.layout.lv_layout_yhq, LivingYHQView.this);
		iv_close = (ImageView) parent.findViewById(R.id.iv_close);
		rl_orderContent = (RelativeLayout) parent.findViewById(R.id.rl_orderContent);
		tv_leftNum = (TextView) parent.findViewById(R.id.tv_num);
		tv_orderTitle = (TextView) parent.findViewById(R.id.tv_orderTitle);

		BindingClickHelper.setOnClickListener(iv_close, this);
		BindingClickHelper.setOnClickListener(rl_orderContent, this);
	}

	public void notifyLeftNum(ViewBuilder builder, OrderSHowEnum orderSHowEnum, int leftNum) {
		this.viewBuilder = builder;
		this.orderSHowEnum = orderSHowEnum;
		// Records the builder and kind even if tv_leftNum is null, but the display is updated only
		// when that view exists.
		if (tv_leftNum != null) {
			// A count of zero or below counts as over. For example, -2 shows "0" with the kind's
			// over background.
			if (leftNum <= 0) {
				if (orderSHowEnum == OrderSHowEnum.ORDER_YHQ) {
					rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_yhq_over);
				} else if (orderSHowEnum == OrderSHowEnum.ORDER_KC) {
					rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_kecheng_over);
				} else if (orderSHowEnum == OrderSHowEnum.ORDER_ZL) {
					rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_zl_over);
				}
				ifOver = true;
				tv_leftNum.setText("0");
			} else {
				if (orderSHowEnum == OrderSHowEnum.ORDER_YHQ) {
					rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_yhq_ing);
				} else if (orderSHowEnum == OrderSHowEnum.ORDER_KC) {
					rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_kecheng_ing);
				} else if (orderSHowEnum == OrderSHowEnum.ORDER_ZL) {
					rl_orderContent.setBackgroundResource(R.drawable.lv_bg_order_zl_ing);
				}
				// The count is shown as text; for example, 3 becomes "3" with the kind's ongoing
				// background.
				tv_leftNum.setText("" + leftNum);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int i = v.getId();
		if (i == R.id.iv_close) {
			setVisibility(View.GONE);
		} else if (i == R.id.rl_orderContent) {
			if (viewBuilder != null) {
				// Both branches hide the card and cancel the timer, and only an order that is not
				// over sends the message.
				if (ifOver == true) {
					setVisibility(View.GONE);
					OrderCommanderManager.getInstance().cancelTimer();
				} else {
					setVisibility(View.GONE);
					OrderCommanderManager.getInstance().cancelTimer();
					viewBuilder.getView_chatinput().sendYHQMessage(orderSHowEnum);
				}
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
