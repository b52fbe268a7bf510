/*
 * Shows a layout with agree and disagree buttons whose labels come from getInstance. getInstance
 * stores the two labels in the arguments Bundle, and createView reads them back from it, so
 * createView expects a dialog built through getInstance. Each button dismisses the dialog and then
 * reports the choice to the callback, if one was set.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.R;
import yq.PrivacyCallBack;

/** Asks to agree to the user agreement and privacy terms before logging in. */
public class LoginPrivacyDialog extends BaseDialogHelper {
    private PrivacyCallBack callBack;

    public static LoginPrivacyDialog getInstance(String agree, String disagree) {
        LoginPrivacyDialog dialog = new LoginPrivacyDialog();
        Bundle args = new Bundle();
        args.putString("agree", agree);
        args.putString("disagree", disagree);
        dialog.setArguments(args);
        // Outside taps do not close it, so the user has to press one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public LoginPrivacyDialog setPrivacyCallBack(PrivacyCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_login_privacy, container, false);
        TextView agree = view.findViewById(R.id.tv_privacy_agree);
        TextView disagree = view.findViewById(R.id.tv_privacy_disagree);
        agree.setText(getArguments().getString("agree"));
        disagree.setText(getArguments().getString("disagree"));
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closing when onAgree
                // runs.
                dismiss();
                if (callBack != null) {
                    callBack.onAgree();
                }
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    // Without a callback, either choice only closes the dialog.
                    callBack.onDisagree();
                }
            }
        });
        return view;
    }
}
