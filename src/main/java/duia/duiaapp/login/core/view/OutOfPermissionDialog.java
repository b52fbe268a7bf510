/*
 * Shows a centred dialog about a missing permission that the back key or a tap outside can close.
 * It gets a white rounded background and a bold title. Cancel only closes it, while OK opens the
 * app's runtime-permission settings through AndPermission for the Activity given to setContext and
 * then closes.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.util.CommonUtils2;

public class OutOfPermissionDialog extends BaseDialogHelper implements View.OnClickListener {

    /**
     * Returns a new instance each call, with both cancel modes on and centre gravity set.
     */
    public static OutOfPermissionDialog getInstance() {
        OutOfPermissionDialog dialog = new OutOfPermissionDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_permission, container, false);
    }

    /**
     * Set from outside through setContext and read only when OK is tapped.
     */
    private Activity mContext;

    /**
     * Must be called before show if the OK button is to open settings, because onClick passes this
     * Activity to AndPermission.
     */
    public void setContext(Activity context) {
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View dialogView = getView();
        RelativeLayout rl_content_layout = (RelativeLayout) dialogView.findViewById(R.id.rl_content_layout);
        // Replaces the content layout's background with a white rounded drawable.
        rl_content_layout.setBackground(CommonUtils2.createStrokedRoundDrawable(8, 0,
                R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialogView.findViewById(R.id.tv_ok);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_ok) {
            // Starts the runtime-permission settings screen with request code 0, then dismisses
            // without waiting for any result.
            AndPermission.with(mContext).runtime().setting().start(0);
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
