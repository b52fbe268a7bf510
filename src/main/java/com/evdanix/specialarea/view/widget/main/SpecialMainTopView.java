/*
 * A header widget that inflates a layout with a looping card stack, a value label, a name label
 * and an empty-state frame, and shows either the stack or the empty frame. setLogistics rebuilds
 * the stack with one SpecialLogisticsView card per mail entry that has data, and falls back to the
 * empty frame when no card results. setSpecialUserBean and setSpecialUserName fill the labels. The
 * inner listener, registered on the stack, shows the empty frame again once the stack runs out of
 * children, and on each change marks the new front card and animates the background colours of the
 * first and last cards between START and END.
 */
package com.evdanix.specialarea.view.widget.main;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.view.activity.RuleActivity;
import com.evdanix.specialarea.view.widget.LoopTagView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class SpecialMainTopView extends LinearLayout{
    LoopTagView viewLoopTagView;
    private static final int START = Color.parseColor("#BFBACB");
    private static final int END = Color.parseColor("#737D90");
    FrameLayout fl_emptyLogstics;
    TextView txt_value,txt_name;
    /**
     * Card colours by list index, as ints[i % 2]: card 0 gets END, card 1 START, card 2 END again.
     */
    int [] ints={END,START};

    public SpecialMainTopView(@NonNull Context context) {
        super(context);
        init();
    }

    public SpecialMainTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SpecialMainTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied when the view is added below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.special_main_top_view, null);
        viewLoopTagView = (LoopTagView) view.findViewById(R.id.view_loopTagView);
        txt_value = (TextView) view.findViewById(R.id.txt_value);
        txt_name = (TextView) view.findViewById(R.id.txt_name);
        fl_emptyLogstics = (FrameLayout) view.findViewById(R.id.fl_emptyLogstics);
        ImageView imgTag=(ImageView) view.findViewById(R.id.img_tag);
        imgTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls bracket the click handling, so the exit
                // call must stay after any work added here.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (isNetworkConnected(getContext())){
                    Intent intent = new Intent(getContext(), RuleActivity.class);
                    getContext().startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        addView(view);
        // The widget starts in the empty state until setLogistics supplies cards.
        viewLoopTagView.setVisibility(GONE);
        fl_emptyLogstics.setVisibility(VISIBLE);

    }
    /**
     * Returns true only when there is an active network that reports itself available, and false
     * for a null context. A toast appears only when there is no active network at all, so an
     * active but unavailable network returns false silently.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo==null){
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
            }
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public void setLogistics(UserLogsticsBean logistics, SpecialAreaModel viewModel, LifecycleOwner owner) {
        // Clearing first keeps repeated calls from stacking old cards under the new ones.
        viewLoopTagView.clear();
        if (logistics==null||logistics.getMailList()==null){
            viewLoopTagView.setVisibility(GONE);
            fl_emptyLogstics.setVisibility(VISIBLE);
        }else {
            viewLoopTagView.setVisibility(VISIBLE);
            fl_emptyLogstics.setVisibility(GONE);
            for (int i = 0; i < logistics.getMailList().size(); i++) {
                UserLogsticsBean.MailListBean mailListBean = logistics.getMailList().get(i);
                final SpecialLogisticsView view = new SpecialLogisticsView(getContext());
                view.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
                view.setLoopTagView(viewLoopTagView);
                // Entries with null data are skipped, but an empty data list still adds a card,
                // with a null first item.
                if (mailListBean.getData()!=null){
                    view.initData(mailListBean.getData().isEmpty() ? null : mailListBean.getData().get(0), mailListBean,viewModel,owner);
                    // Only the first entry's card gets the sign-in dialog flag set to true.
                    if (i == 0) {
                        view.showSignInDialog(true);
                    }else {
                        view.showSignInDialog(false);
                    }
                    viewLoopTagView.add(view);
                    // The colour index comes from the full list, so skipped entries shift it. With
                    // entries 0 and 2 kept and 1 skipped, both cards get END.
                    view.setCardBackgroundColor(ints[i%ints.length]);
                }
                // Each pass replaces the listener, so the one built for the final entry is the one
                // that stays registered.
                viewLoopTagView.setListener(new Myistener(view));
            }
            // This covers an empty mail list and a list whose entries were all skipped.
            if (viewLoopTagView.getChildCount()==0){
                viewLoopTagView.setVisibility(GONE);
                fl_emptyLogstics.setVisibility(VISIBLE);
            }
        }
    }
    public void setSpecialUserBean(SpecialUserBean specialUserBean){
        if (specialUserBean ==null){
            txt_value.setText("");
        }else {
            txt_value.setText(div(specialUserBean.getDiligenceValueTotal()));
        }

    }
    /**
     * Values of at least 100000 are divided by 10000, cut to one decimal and given a "W" suffix:
     * 123456 becomes 12.3456, then 12.3, then "12.3W". Smaller values use the double's own text,
     * so 99999 becomes "99999.0".
     */
    public String div(double diligenceValueTotal){
        String value="";
        if (diligenceValueTotal>=100000){
            BigDecimal divide = new BigDecimal(diligenceValueTotal).divide(new BigDecimal(10000),1, BigDecimal.ROUND_DOWN);
            DecimalFormat df = new DecimalFormat("#0.0");
            if (divide.doubleValue()>=1) {
                value=df.format(divide.doubleValue())+"W";
            }else {
                value=diligenceValueTotal+"";
            }

        }else {
            value=diligenceValueTotal+"";
        }
        return value;
    }

    public void setSpecialUserName(String userName) {
        if (!TextUtils.isEmpty(userName)){
            // Names longer than five characters are cut: "abcdefg" becomes "abcde...". A null or
            // empty name leaves the label unchanged.
            if ( userName.length()>5){
                userName=userName.substring(0,5)+"...";
            }
            txt_name.setText("Hi,   "+userName);
        }
    }

    /**
     * This only switches visibility. The cards stay in the stack until the next setLogistics
     * clears them.
     */
    public void clearLogtics() {
        viewLoopTagView.setVisibility(GONE);
        fl_emptyLogstics.setVisibility(VISIBLE);
    }
    public void clearSpecialValue() {
        txt_value.setText("");
    }

    /**
     * Reacts to the stack's callbacks by switching to the empty state and recolouring cards.
     */
    private class Myistener implements LoopTagView.UpdateOnclickListener {
        private SpecialLogisticsView view;

        public Myistener(SpecialLogisticsView logisticsView) {
            view=logisticsView;
        }

        @Override
        public void update(LoopTagView viewLoopTagView) {
            // The stack calls this after it changes. Once no children remain, the outer stack is
            // hidden and the empty frame is shown.
            if (viewLoopTagView.getChildCount()==0){
                SpecialMainTopView.this.viewLoopTagView.setVisibility(GONE);
                fl_emptyLogstics.setVisibility(VISIBLE);
            }
        }

        @Override
        public void change(LoopTagView viewLoopTagView, int duration) {
            // The new front card gets the dialog flag set to true. Other cards are not reset here.
            View viewAt = viewLoopTagView.getChildAt(0);
            if (viewAt!=null){
                if (viewAt instanceof SpecialLogisticsView){
                    ((SpecialLogisticsView) viewAt).showSignInDialog(true);
                }
            }
            // Only the first child (START to END) and the last child (END to START) are animated,
            // and middle cards keep their colour. With a single child only the first branch runs.
            for (int i = 0; i < viewLoopTagView.getChildCount(); i++) {
                if (i==0){
                    startColorAnimator(viewLoopTagView.getChildAt(i), START, END, duration);
                }else if (i==(viewLoopTagView.getChildCount()-1)){
                    startColorAnimator(viewLoopTagView.getChildAt(i),  END, START, duration);
                }
            }
        }

        public void startColorAnimator(View viewAt, int start, int end, int duration) {
            if (viewAt!=null){
                if (viewAt instanceof SpecialLogisticsView){
                    // ObjectAnimator finds setCardBackgroundColor through reflection from the
                    // property name. ArgbEvaluator blends each colour channel, rather than the raw
                    // int values.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt((SpecialLogisticsView)viewAt,"CardBackgroundColor", start, end);
                    objectAnimator.setEvaluator(new ArgbEvaluator());
                    objectAnimator.setDuration(duration);
                    objectAnimator.start();
                }
            }

        }
    }
}
