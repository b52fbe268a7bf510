/*
 * Shows a horizontally centered dialog with a text box that is prefilled with the given text and
 * capped at 500 characters; the user then either cancels or completes. getInstance stores the
 * callback and initial text in static fields so they survive the fragment being rebuilt. It also
 * keeps a per-object copy of the callback, so onDestroy can tell whether the static one is still
 * its own. On opening, the box gets focus with the cursor at the end and the soft keyboard is
 * raised. Both buttons hide the keyboard, report through the static callback and dismiss.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.view.control.living.LivingScoreDialogCallBack;

public class LivingScoreInputDialog extends BaseDialogHelper implements BaseViewImpl.OnClickListener {
    TextView tv_cancel, tv_complete;
    EditText dialog_score_edit;
    /**
     * Static, so a dialog rebuilt by the framework through its no-arg constructor still prefills
     * the same text; the latest getInstance call wins.
     */
    static String content;
    InputMethodManager imm;
    static LivingScoreDialogCallBack callBack;
    /**
     * Callback passed to the getInstance call that built this object; it stays null on an instance
     * the framework recreates.
     */
    private LivingScoreDialogCallBack ownCallBack;
    protected ImmersionBar mImmersionBar;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_score_input;
    }

    public static LivingScoreInputDialog getInstance(LivingScoreDialogCallBack cb, String content) {
        callBack = cb;
        LivingScoreInputDialog.content = content;
        LivingScoreInputDialog f = new LivingScoreInputDialog();
        f.ownCallBack = cb;
        f.setGravity(Gravity.CENTER_HORIZONTAL);
        f.setDimEnabled(true);
        f.setCanceledOnTouchOutside(false);
        f.setCanceledBack(false);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        View view = getView();
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_complete = view.findViewById(R.id.tv_complete);
        dialog_score_edit = view.findViewById(R.id.dialog_score_edit);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog_score_edit.setText(content);
        dialog_score_edit.requestFocus();
        // Puts the cursor after the last character, e.g. index 3 for prefilled "abc".
        dialog_score_edit.setSelection(dialog_score_edit.getText().length());

        BindingClickHelper.setOnClickListener(tv_cancel, this);
        BindingClickHelper.setOnClickListener(tv_complete, this);
        // Posted so the keyboard toggle runs after the view is attached and focused, not during
        // onActivityCreated.
        dialog_score_edit.post(new Runnable() {
            @Override
            public void run() {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        dialog_score_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter below stops input at 500 characters, so this toast fires on each edit
                // that leaves the text at that cap.
                if(editable.length()>=500){
                    ToastHelper.showShort("不能再输入了~\n最多500字哦~");
                }
            }
        });
        // Filters are set after setText, so the prefilled content is not cut by this filter; only
        // later edits are.
        dialog_score_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is fixed in dp, converted to pixels, and reapplied on each onStart.
        mWindow.setLayout(CommonUtils.dip2px(320), CommonUtils.dip2px(270));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        remove();
        // During a configuration change the static callback is kept for the recreated dialog.
        // Otherwise it is cleared only if it is still this instance's, so a newer dialog's
        // callback is left alone.
        if (callBack == ownCallBack && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            callBack = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
            if (v.getId() == R.id.tv_cancel) {
                hiddenSoftKey(dialog_score_edit);
                callBack.ScoreCancel();
                dismiss();
            } else if (v.getId() == R.id.tv_complete) {
                hiddenSoftKey(dialog_score_edit);
                // Reports the text and its length in chars; e.g. "good" gives ("good", 4).
                callBack.ScoreDialogClose(dialog_score_edit.getText().toString(), dialog_score_edit.getText().length());
                dismiss();
            }
    }

    /**
     * 隐藏软键盘
     */
    public static void hiddenSoftKey(EditText v) {
        // Uses the application context rather than the activity; the window token comes from the
        // given view.
        InputMethodManager imm = (InputMethodManager)
                ApplicationsHelper.context().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
