/*
 * Shows a centered newcomer prompt that steers the user toward registering, logging in or
 * accepting an offer, in one of two layouts picked by screen orientation. In landscape, the
 * controls shown depend on whether the shared login data says the user is logged in. In portrait,
 * they depend on which listeners were set before onActivityCreated ran. Both listener types are
 * optional and are set through their setters after getInstance. Click handling routes each control
 * id to the matching listener and then dismisses.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

public class NewComingGuidanceDialog extends BaseDialogHelper implements View.OnClickListener {
    public Context context;
    ImageView iv_close;
    SimpleDraweeView sdv_subscribe, sdv_new_follow_bg, sdv_subscribe_ok;
    private OnGologinOperatorListener goLoginOperatorListener;
    private OnOKloginOperatorListener oKLoginOperatorListener;
    private TextView mTv_comming_content;

    public static NewComingGuidanceDialog getInstance() {
        NewComingGuidanceDialog f = new NewComingGuidanceDialog();
        // Back closes it, but a touch outside does not.
        f.setCanceledBack(true);
        f.setCanceledOnTouchOutside(false);
        f.setGravity(Gravity.CENTER);
        f.setWidth(0.8f);
        return f;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_new_comming_guidence;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        View view = getView();
        isDimEnabled = true;
        sdv_new_follow_bg = view.findViewById(R.id.sdv_new_follow_bg);
        sdv_subscribe = view.findViewById(R.id.sdv_subscribe);
        iv_close = view.findViewById(R.id.iv_close);
        sdv_subscribe_ok = view.findViewById(R.id.sdv_subscribe_ok);
        mTv_comming_content = view.findViewById(R.id.tv_comming_content);

        //横屏布局
        ImageView ivCommingLClose = view.findViewById(R.id.iv_comming_l_close);
        ImageView ivLCommingRegiste = view.findViewById(R.id.iv_l_comming_registe);
        ImageView ivLCommingOk = view.findViewById(R.id.iv_l_comming_ok);
        ImageView ivLCommingguidenceBg = view.findViewById(R.id.iv_l_commingguidence_bg);
        TextView tvCommingLContent = view.findViewById(R.id.tv_comming_l_content);
        // Both layouts are in the same view tree, so the landscape views are wired even in
        // portrait, where they are hidden.
        tvCommingLContent.setOnClickListener(this);
        ivLCommingRegiste.setOnClickListener(this);
        ivCommingLClose.setOnClickListener(this);//点击了就直接消失
        ivLCommingOk.setOnClickListener(this);
        // Orientation is read from the application context's configuration only here, so the
        // layout choice holds until this method runs again.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.findViewById(R.id.rl_p_layout).setVisibility(View.GONE);
            view.findViewById(R.id.rl_l_layout).setVisibility(View.VISIBLE);
            // Logged in: the background switches and only the OK image shows. Not logged in: the
            // login text shows and OK is hidden, and the register image keeps the layout's
            // visibility.
            if (LVDataTransfer.getInstance().getLvData().isLogin) {
                tvCommingLContent.setVisibility(View.GONE);
                ivLCommingguidenceBg.setImageResource(R.drawable.dialog_new_l_comming_zl);
                ivLCommingOk.setVisibility(View.VISIBLE);
                ivLCommingRegiste.setVisibility(View.GONE);
            } else {
                tvCommingLContent.setVisibility(View.VISIBLE);
                ivLCommingOk.setVisibility(View.GONE);
                ivLCommingguidenceBg.setImageResource(R.drawable.dialog_new_l_commingguidence_bg);
                Spannable spannableString = new SpannableString("已经注册？登录后领取");
                // Indices 5 to 7, end exclusive, color the two characters right after the question
                // mark at index 4 of this 10-character string.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FED200")), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvCommingLContent.setText(spannableString);
            }
        } else {
            view.findViewById(R.id.rl_p_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_l_layout).setVisibility(View.GONE);
        }


        iv_close.setOnClickListener(this);
        sdv_subscribe.setOnClickListener(this);
        sdv_subscribe_ok.setOnClickListener(this);
        // Portrait setup depends on the listeners, so set them before the dialog is shown. If both
        // are set, the OK block below runs second, and its visibility choices win for the views
        // they share.
        if (goLoginOperatorListener != null) {
            sdv_new_follow_bg.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_commingguidence_bg));
            sdv_subscribe.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_comming_regist));
            mTv_comming_content.setVisibility(View.VISIBLE);
            //#FED200
            Spannable spannableString = new SpannableString("已经注册？登录后领取");

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FED200")),5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//“登录”两字变换颜色
            mTv_comming_content.setText(spannableString);
            mTv_comming_content.setOnClickListener(this);
            sdv_subscribe_ok.setVisibility(View.GONE);
        }
        if (oKLoginOperatorListener != null) {
            sdv_subscribe_ok.setVisibility(View.VISIBLE);
            mTv_comming_content.setVisibility(View.GONE);
            sdv_new_follow_bg.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_commingdraw_zl_bg));
            sdv_subscribe.setVisibility(View.GONE);
            sdv_subscribe_ok.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.dialog_new_comming_ok));
        }
    }


    /**
     * Every click dismisses the dialog. okLoginOperator fires from the register and OK button
     * ids. The close buttons only dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A register click fires the OK listener first, then the register one, whichever are set;
        // dismiss also runs again at the end.
        if (id == R.id.sdv_subscribe || id == R.id.iv_l_comming_registe) {
            if (oKLoginOperatorListener != null) {
                oKLoginOperatorListener.okLoginOperator();
            }
            if (goLoginOperatorListener != null) {
                goLoginOperatorListener.onGoRegisterOperator();
            }
            dismiss();
        } else if ((id == R.id.tv_comming_content || id == R.id.tv_comming_l_content) && goLoginOperatorListener != null) {
            goLoginOperatorListener.goLoginOperator();
        } else if ((id == R.id.sdv_subscribe_ok || id == R.id.iv_l_comming_ok) && oKLoginOperatorListener != null) {
            oKLoginOperatorListener.okLoginOperator();
        }
        //其他控件点击了就直接消失
        dismiss();
    }

    public void setGoLoginOperatorListener(OnGologinOperatorListener l) {
        goLoginOperatorListener = l;
    }

    public void setOKLoginOperatorListener(OnOKloginOperatorListener l) {
        oKLoginOperatorListener = l;
    }

    //立即登录的监听
    public interface OnGologinOperatorListener {
        void goLoginOperator();

        void onGoRegisterOperator();
    }

    //确定的回调
    public interface OnOKloginOperatorListener {
        void okLoginOperator();
    }
}
