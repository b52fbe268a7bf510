/*
 * Shows a centred prompt that Back and outside taps cannot dismiss. It reuses a generic two-button
 * layout and replaces the tip and button texts after the view exists. Either button reports to the
 * OnClickInterBack callback, then closes the dialog.
 */
package duia.living.sdk.core.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.BaseDialogHelper;

/**
 * "You are on mobile data" prompt of a room: go on watching, or leave.
 */
public class LivingNetWorkDialog extends BaseDialogHelper implements View.OnClickListener {

    public interface OnClickInterBack {
        void clickCancel();

        void clickOk();
    }

    private OnClickInterBack onClickInterBack;

    /**
     * Both cancel paths are turned off, so the user has to pick one of the two buttons.
     */
    public static LivingNetWorkDialog getInstance() {
        LivingNetWorkDialog dialog = new LivingNetWorkDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public void setOnNetClickListener(OnClickInterBack onClickInterBack) {
        this.onClickInterBack = onClickInterBack;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_gologin;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Texts are set here because the layout has been inflated by then; getView() is null
        // before onCreateView runs.
        View view = getView();
        ((TextView) view.findViewById(R.id.id_choose_dialog_tip1)).setText("当前为移动网络");
        ((TextView) view.findViewById(R.id.id_choose_dialog_tip2)).setText("继续观看将消耗流量");
        TextView cancel = view.findViewById(R.id.id_choose_dialog_cancel);
        TextView ok = view.findViewById(R.id.id_choose_dialog_ok);
        cancel.setText("退出");
        ok.setText("继续观看");
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickInterBack != null) {
            // Any click that is not the ok button, here only cancel, counts as leaving.
            if (v.getId() == R.id.id_choose_dialog_ok) {
                onClickInterBack.clickOk();
            } else {
                onClickInterBack.clickCancel();
            }
        }
        // Dismisses even when no callback is set, so the dialog never stays on screen after a tap.
        dismiss();
    }
}
