/*
 * Provides a nickname input overlay with a head image, a text field, an OK button and a close
 * button. The layout is inflated into the view itself, and both buttons are routed to onClick.
 * showSelfName makes the overlay visible, loads the head image URL from LVDataTransfer and stores
 * the listener. OK validates the trimmed nickname, then hides the overlay, passes the nickname and
 * head URL to the listener and hides the keyboard. Close only hides the overlay and the keyboard.
 */
package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

public class LivingSelfNameView extends RelativeLayout implements BaseViewImpl.OnClickListener {
	Context context;
	View parent;
	SimpleDraweeView iv_headimg;
	ImageView iv_close;
	EditText et_nickname;
	private TextView tv_ok;
	SelfNameReTreatLisenter selfNameReTreatLisenter;
	String nickName;
	String str_url_headimg;

	public LivingSelfNameView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		build();

	}

	public LivingSelfNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		build();
	}

	public LivingSelfNameView(Context context) {
		super(context);
		this.context = context;
		build();
	}

	private void build() {
		// Passing this as the root attaches the inflated layout directly as children of this
		// RelativeLayout.
		parent = LayoutInflater.from(context).inflate(R.layout.lv_layout_selfname_input, LivingSelfNameView.this);
		tv_ok = (TextView) parent.findViewById(R.id.tv_ok);
		iv_close = (ImageView) parent.findViewById(R.id.iv_close);
		et_nickname = (EditText) parent.findViewById(R.id.et_nickname);
		iv_headimg = (SimpleDraweeView) parent.findViewById(R.id.iv_headimg);

		BindingClickHelper.setOnClickListener(tv_ok, this);
		BindingClickHelper.setOnClickListener(iv_close, this);
	}

	/**
	 * String.matches needs the entire trimmed nickname to consist of characters from these groups:
	 * letters, the CJK range, digits, line breaks, spaces and the listed ASCII and full-width
	 * punctuation. One character outside them fails the check.
	 */
	String specialStr = "([A-z]|[\\u4e00-\\u9fa5]|(\\d)|([\\r\\n])|[ ]|[~\\！@#￥%&\\*\\-—+=【】｛｝、|‘“；：，。、《》？……]|[~!@#$%&*()\\-_=\\+\\|;:<>?,.\\^]|['\"\\[\\]\\{\\}//（）])++";

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int i = v.getId();if (i == R.id.tv_ok) {
			// Until showSelfName has set a listener, OK does nothing at all, not even validation.
			if (selfNameReTreatLisenter != null) {
				nickName = et_nickname.getText().toString().trim();
				// An empty or whitespace-only entry becomes "" after trim and gets the fill-in
				// prompt.
				if (nickName.equals("")) {
					ToastHelper.showCenterMessage("请填写昵称!");
				} else if (!nickName.matches(specialStr)) {
					ToastHelper.showCenterMessage("请不要输入特殊字符!");
				} else {
					// The overlay is hidden before the listener runs, so the listener sees it
					// already gone.
					setVisibility(View.GONE);
					selfNameReTreatLisenter.selfNameReTreatOk(nickName, str_url_headimg);
					new KeyBoardTools(ApplicationsHelper.context()).hideKeyboard(et_nickname);
				}
			}
		} else if (i == R.id.iv_close) {
			setVisibility(View.GONE);
			new KeyBoardTools(ApplicationsHelper.context()).hideKeyboard(et_nickname);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public interface SelfNameReTreatLisenter {
		public void selfNameReTreatOk(String nickName, String headImg);
	}

	public void showSelfName(SelfNameReTreatLisenter selfNameReTreatLisenter) {
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		// The head URL is re-read on every show and kept so that OK can pass the same value to the
		// listener.
		str_url_headimg=LVDataTransfer.getInstance().getLvData().picUrl;
		// The default head drawable is shown if loading the converted URL fails.
		iv_headimg.getHierarchy().setFailureImage(R.drawable.lv_icon_defaulthead);
		iv_headimg.setImageURI(DevelopHelper.getTuUrl(str_url_headimg));
		this.selfNameReTreatLisenter = selfNameReTreatLisenter;
	}
}
