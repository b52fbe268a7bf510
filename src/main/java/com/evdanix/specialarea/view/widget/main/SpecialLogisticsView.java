/*
 * A card for one tracked parcel on the main page, showing the latest location text, a status line
 * and a delete icon shown only for signed parcels. Tapping the card opens a list dialog with the
 * parcel's mail-list bean. Deleting, either from the icon or from the confirm button of the prompt
 * that showSignInDialog raises, asks the view model to delete by id. Only a result with state 0
 * removes this card from its LoopTagView. initData and setLoopTagView must run first, because
 * delete uses the bean, view model, owner and loopTagView they set.
 */
package com.evdanix.specialarea.view.widget.main;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.specialarea.SpecialAreaResources;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.util.LogisticsStorage;
import com.evdanix.specialarea.util.StringEncoder;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.status.StatusIcons;
import com.evdanix.specialarea.view.dialog.LogisticsDialog;
import com.evdanix.specialarea.view.dialog.LogisticsListDialog;
import com.evdanix.specialarea.view.widget.LoopTagView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 首页 宝贝 的view
 */

public class SpecialLogisticsView extends FrameLayout implements View.OnClickListener{
    private ImageView imgDetete;
    TextView txt_currentAdr;
    TextView txt_name;
    private CardView cardView;
    private UserLogsticsBean.MailListBean bean;
    private LoopTagView loopTagView;
    private SpecialAreaModel viewModel;
    private LifecycleOwner owner;
    public SpecialLogisticsView(@NonNull Context context) {
        super(context);
        init();
    }

    public SpecialLogisticsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpecialLogisticsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(SpecialAreaResources.Layout.special_main_adapter_from,null);
        addView(rootView);
        txt_currentAdr = rootView.findViewById(SpecialAreaResources.Id.txt_currentAdr);
        txt_name = rootView.findViewById(SpecialAreaResources.Id.txt_name);
        // This lookup goes through the view itself, not rootView, so it finds the card only
        // because addView has already attached the inflated tree.
        cardView = (CardView)findViewById(SpecialAreaResources.Id.logistics_bg);
        imgDetete = rootView.findViewById(SpecialAreaResources.Id.img_delete);
        // The icon path calls delete with no null checks, unlike the dialog path. A tap before
        // initData and setLoopTagView therefore dereferences null fields.
        imgDetete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                delete(v);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        setOnClickListener(this);
    }

    public int  getCardBackgroundColor(){
        // Only the default color of the card's ColorStateList is returned. Any state-specific
        // colors are ignored.
        return cardView.getCardBackgroundColor().getDefaultColor();
    }

    public void setCardBackgroundColor(int color){
        cardView.setCardBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //进入物流列表
        LogisticsListDialog.Builder builder = new LogisticsListDialog.Builder(getContext());
        // bean here is the mail-list bean stored by initData. It is null if initData has not run.
        builder.setDatas(bean).create().show();
        NBSEventTraceEngine.onClickEventExit();
    }



    public void setLoopTagView(LoopTagView view){
        this.loopTagView = view;
    }

    /**
     * The parameter bean shadows the field, and the field keeps mailListBean. bean only supplies
     * the location text and may be null. mailListBean must be non-null, since its status is read
     * unconditionally.
     */
    public void initData(UserLogsticsBean.MailListBean.DataBean bean, UserLogsticsBean.MailListBean mailListBean, SpecialAreaModel model, LifecycleOwner owner){
        this.bean = mailListBean;
        this.viewModel = model;
        this.owner = owner;

        if(bean != null){
            txt_currentAdr.setText(bean.getContext());
        }
        // A status S produces "我的宝贝-S", then a tab and ">".
        txt_name.setText("我的宝贝" + "-"+mailListBean.getStatus()+"\t>");
        // StatusIcons.isSigned decides whether the delete icon is shown.
        imgDetete.setVisibility(StatusIcons.isSigned(mailListBean.getStatus()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The prompt appears only when isShow is true, a bean is set and the status counts as signed.
     * With no stored record, it always prompts. With a record, it prompts only when the encoded
     * courier number equals the encoding of the stored value. Any non-confirm button stores the
     * encoded courier number under the raw courier number.
     */
    public void showSignInDialog(boolean isShow){
        if(isShow && bean != null){
            final String encodedCourierNum = StringEncoder.encode(bean.getCourierNum());
            // An empty string is the default, so a missing record reads as empty and takes the
            // else branch below.
            Object localSign = LogisticsStorage.getInstance(getContext()).get(bean.getCourierNum(), "");
            final String encodedLocalSign = StringEncoder.encode(localSign.toString());
            if(StatusIcons.isSigned(bean.getStatus())){
                if(!TextUtils.isEmpty(localSign.toString())){
                    if(encodedCourierNum.equals(encodedLocalSign)){
                        showDeteleDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogisticsStorage.getInstance(getContext()).put(bean.getCourierNum(),encodedCourierNum);
                            }
                        });
                    }
                }else{
                    //本地无记录时提示，取消后记录courierNum
                    showDeteleDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogisticsStorage.getInstance(getContext()).put(bean.getCourierNum(),encodedCourierNum);
                        }
                    });
                }

            }
        }
    }


    //删除logistics 提示框
    private void showDeteleDialog(final DialogInterface.OnClickListener cancelListener){
        LogisticsDialog.Builder builder = new LogisticsDialog.Builder(getContext());
        builder.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Button index 0 means delete. Any other index runs the caller's cancel listener.
                // The dialog is dismissed in both cases.
                if(which == 0){
                    // Deletion needs every collaborator set by initData and setLoopTagView.
                    // Without them the confirm button only dismisses.
                    if(loopTagView != null && viewModel != null && owner != null && bean != null){
                        delete(null);
                    }
                }else{
                    if(cancelListener != null){
                        cancelListener.onClick(dialog,which);
                    }
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * getSpecialTitle returns an observable result that is tied to owner's lifecycle. Each call
     * registers a new observer on it.
     */
    private void delete(View view){

        /**
         * 删除 物流logistics
         */
        viewModel.getSpecialTitle(bean.getId()).observe(owner, new Observer<ResultBean<String>>() {
            @Override
            public void onChanged(@Nullable ResultBean<String> stringResultBean) {
                if(stringResultBean != null){
                    // Only state 0 counts as success. A null result or any other state leaves the
                    // card in place with no feedback.
                    if(stringResultBean.getState() == 0){
                        // The outer instance must be qualified here because the code runs inside
                        // the anonymous Observer.
                        loopTagView.remove(SpecialLogisticsView.this);
                    }
                }
            }
        });
    }
}
