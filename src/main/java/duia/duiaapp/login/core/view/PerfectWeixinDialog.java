/*
 * Collects a typed ID in a dialog, checks it when the finish button is tapped, and hands an
 * accepted value to a registered listener. onActivityCreated binds the field and the button.
 * onClick then runs its checks in order, and each check reads the field again through
 * getWeixinNumber. First the input must be non-empty and must not both start with a digit and
 * contain letters; then the first char and length are checked; then the reserved prefix. An
 * accepted value goes to the listener, is saved in LoginPrefs, and the dialog closes.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources.IdRes;
import duia.duiaapp.login.AppResources.LayoutRes2;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PerfectWeixinDialog extends BaseDialogHelper implements View.OnClickListener {
    private EditText mGetWeixinNumber;
    private Activity mContext;
    private OnWeixinInputListener mOnInputWeixin;

    /**
     * Back press may cancel the dialog, but outside touches may not.
     */
    public static PerfectWeixinDialog getInstance() {
        PerfectWeixinDialog dialogFragment = new PerfectWeixinDialog();
        dialogFragment.setCanceledBack(true);
        dialogFragment.setWidth(0.8f);
        dialogFragment.setCanceledOnTouchOutside(false);
        dialogFragment.setGravity(Gravity.CENTER);
        return dialogFragment;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.dialog_perfect_weixin, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        mGetWeixinNumber = rootView.findViewById(IdRes.et_getWeixin_number);
        TextView tvFinishInput = rootView.findViewById(IdRes.tv_finish_register);
        tvFinishInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (IdRes.tv_finish_register == id) {
            // Without a listener the tap does nothing: no check, no toast and no dismiss.
            if (mOnInputWeixin != null) {
                // Reject empty input and input that starts with a digit while also containing letters
                if (!TextUtils.isEmpty(getWeixinNumber()) && !(isStartWithNumber(getWeixinNumber()) && ContainsStr(getWeixinNumber()))) {
                    // Taking the first char is safe here because empty input was already rejected
                    // above.
                    String s = getWeixinNumber().substring(0, 1);
                    // Input fails here when it starts with '-' or '_' or is shorter than 6 chars,
                    // e.g. '_abcdef' or '12345'.
                    if (!TextUtils.isEmpty(getWeixinNumber()) && s.equalsIgnoreCase("-") || s.equalsIgnoreCase("_") || getWeixinNumber().length() < 6) {
                        ToastHelper2.showCenterToast("请输入正确的微信号");
                    } else {
                        // Length is at least 6 at this point, so four chars are always there;
                        // 'WXID_1234' is rejected too because the compare ignores case.
                        String substring = getWeixinNumber().substring(0, 4);
                        if (substring.equalsIgnoreCase("wxid")) {
                            ToastHelper2.showCenterToast("不支持原始微信号，请输入手机号");
                        } else {
                            // '123456' reaches this point because it starts with a digit but holds
                            // no letters.
                            mOnInputWeixin.onWeixinInput(getWeixinNumber());
                            LoginPrefs.setWeixin(getWeixinNumber());
                            dismiss();
                        }
                    }
                } else {
                    ToastHelper2.showCenterToast("请输入正确的微信号");
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private boolean ContainsStr(String weixinNumber) {
        Pattern p = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m = p.matcher(weixinNumber);
        return m.matches();
    }


    /**
     * Checks only the first char, so callers must pass a non-empty string or charAt(0) throws.
     */
    public static boolean isStartWithNumber(String str) {
        String regex = "" + "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str.charAt(0) + "").matches();
    }

    public void setOnInputWxFinishi(OnWeixinInputListener onInputWeixin) {
        mOnInputWeixin = onInputWeixin;
    }

    private String getWeixinNumber() {
        // Trims the ends and removes every inner space, so ' ab c 123 ' becomes 'abc123'.
        return mGetWeixinNumber.getText().toString().trim().replaceAll(" ", "");
    }


    public interface OnWeixinInputListener {
        void onWeixinInput(String weixin);
    }

}
