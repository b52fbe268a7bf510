/*
 * A centered two-button login prompt whose button labels, title and body text are supplied by
 * setOperator. onActivityCreated copies those strings into the views and hides the title when it
 * is empty. The confirm button forces portrait orientation if the screen is not already portrait
 * and then calls goLogin. Cancel calls cancel. Both buttons dismiss the dialog.
 */
package duia.living.sdk.core.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.LivingUtils;

public class GoLoginDialog extends BaseDialogHelper implements View.OnClickListener {

    TextView id_choose_dialog_tip1;
    TextView id_choose_dialog_tip2;
    Button id_choose_dialog_cancel;
    Button id_choose_dialog_ok;
    private OnOperatorListener operatorListener;
    /**
     * These strings are only read in onActivityCreated, so setOperator must run before the
     * dialog's views are created; a later call does not change text that is already shown.
     */
    String leftTitle,rightTitle,content,title;


    public static GoLoginDialog getInstance() {

        GoLoginDialog fg = new GoLoginDialog();
        fg.setCanceledBack(true);
        fg.setCanceledOnTouchOutside(false);
        fg.setGravity(Gravity.CENTER);

        return fg;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_gologin;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        isDimEnabled = true;

        id_choose_dialog_tip1 = (TextView) view.findViewById(R.id.id_choose_dialog_tip1);
        id_choose_dialog_tip2 = (TextView) view.findViewById(R.id.id_choose_dialog_tip2);
        id_choose_dialog_cancel = (Button) view.findViewById(R.id.id_choose_dialog_cancel);
        id_choose_dialog_ok = (Button) view.findViewById(R.id.id_choose_dialog_ok);

        id_choose_dialog_cancel.setText(leftTitle);
        id_choose_dialog_ok.setText(rightTitle);
        id_choose_dialog_tip2.setText(content);
        id_choose_dialog_tip1.setText(title);
        // A null or empty title hides the title view entirely instead of showing a blank line.
        if(TextUtils.isEmpty(title)){
            id_choose_dialog_tip1.setVisibility(View.GONE);
        }

        id_choose_dialog_cancel.setOnClickListener(this);
        id_choose_dialog_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.id_choose_dialog_cancel) {
            if (operatorListener != null)
                operatorListener.cancel();
            dismiss();
        } else if(id==R.id.id_choose_dialog_ok){
            if (operatorListener != null) {
                // Orientation is forced only when a listener exists; without one, the confirm
                // button just dismisses. For example, in landscape the activity is first asked for
                // portrait and then goLogin runs.
                if(!LivingUtils.isPortrait()){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                operatorListener.goLogin();
            }
            // Dismiss runs after goLogin, whether or not a listener was set.
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The parameter order is left label, right label, title, content. This differs from the order
     * in which the fields are assigned, so callers must follow the signature.
     */
    public void setOperator( OnOperatorListener operatorListener,String leftTitle,String rightTitle,String title,String content) {
        this.operatorListener = operatorListener;
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.content = content;
        this.title = title;
    }

    public interface OnOperatorListener {
        void goLogin();
        void cancel();
    }

}
