/*
 * Shows a centred dialog that the back key or a tap outside can close. Its content gets a white
 * rounded background and a bold title. The teacher button reports a finished login to the
 * navigator and then closes the dialog, while the OK button only closes it.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.LoginNavigator;
import duia.duiaapp.login.core.util.CommonUtils2;

public class FaceCountOverDialog extends BaseDialogHelper implements View.OnClickListener {
    private Context mContext;

    /**
     * Makes a fresh instance on every call and sets its cancel rules and centre gravity before
     * handing it back, so callers only need to show it.
     */
    public static FaceCountOverDialog getInstance() {
        FaceCountOverDialog dialog = new FaceCountOverDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_face_count, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View dialogView = getView();
        RelativeLayout rl_content_layout = (RelativeLayout) dialogView.findViewById(R.id.rl_content_layout);
        // Replaces whatever background the layout file gave the content area with a rounded
        // drawable built from white colour resources, so the corners match the dialog shape.
        rl_content_layout.setBackground(CommonUtils2.createStrokedRoundDrawable(8, 0,
                R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tv_teacher = dialogView.findViewById(R.id.tv_teacher);
        TextView tv_ok = dialogView.findViewById(R.id.tv_ok);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        // Only these two views get this dialog as their listener, so onClick only ever sees their
        // ids.
        tv_teacher.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // The trace enter and exit calls wrap every click, and the exit call runs even when the id
        // matches neither button.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.tv_teacher) {
            // The login-success callback runs before dismiss, so its navigation starts while the
            // dialog is still attached.
            LoginNavigator.getInstance().onLoginSuccess();
            dismiss();
        } else if (i == R.id.tv_ok) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
