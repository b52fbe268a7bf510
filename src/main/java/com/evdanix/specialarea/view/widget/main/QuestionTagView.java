/*
 * A question card in the main page's looping pager, showing a picture, a "done by" count, a title
 * and a summary taken from a resource bean. setDefaultImg should run before initBean, because the
 * Glide placeholder is read only inside initBean. A click sends a broadcast carrying the matching
 * question-bank entry and the sku values as strings. A click does nothing until initBean has
 * supplied two non-null beans.
 */
package com.evdanix.specialarea.view.widget.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.specialarea.SpecialAreaResources;
import com.evdanix.specialarea.util.AppConfig;
import com.evdanix.specialarea.util.ImageUrls;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean.ResourceListBean;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 首页刷题tag 的view
 */

public class QuestionTagView extends FrameLayout implements View.OnClickListener{

    private ImageView imageView;
    TextView personNum;
    TextView testName;
    TextView testSummary;
    ResourceListBean bean;
    private SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean dataBean;
    /**
     * Placeholder drawable for the Glide request. It stays 0 until setDefaultImg is called.
     */
    private int holderRes;
    public QuestionTagView(@NonNull Context context) {
        super(context);
        init();
    }

    public QuestionTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with no parent, so its root's layout_* attributes are dropped.
        // addView then gives it FrameLayout's default MATCH_PARENT params.
        View rootView = inflater.inflate(SpecialAreaResources.Layout.special_main_adapter_cardview,null);
        imageView = rootView.findViewById(SpecialAreaResources.Id.imageView);
        personNum = rootView.findViewById(SpecialAreaResources.Id.tv_person_num);
        testName = rootView.findViewById(SpecialAreaResources.Id.tv_test_name);
        testSummary = rootView.findViewById(SpecialAreaResources.Id.tv_summary);
        addView(rootView);
        // The whole card is the click target. onClick below handles it.
        setOnClickListener(this);
    }



    /**
     * The first bean drives everything shown. dataBean is only stored for the click and may be
     * null when no paper matched, which leaves the card unclickable in effect.
     */
    public void initBean(ResourceListBean bean, SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean dataBean){
        this.bean = bean;
        RequestOptions options = new RequestOptions();
        // Disk caching is off, so a rebind has no disk copy to reuse. The placeholder is whatever
        // holderRes held at this moment.
        options.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(holderRes);
        Glide.with(this).load(ImageUrls.getBaseUrl() + bean.getPicUrl()).apply(options).into(imageView);
        // For example, a count of 12 gives "12人做过".
        personNum.setText(bean.getPeopleNum() + "人做过");
        // Appending "" turns a null title into the text "null". The next line hides the view in
        // that case, since TextUtils.isEmpty treats null as empty.
        testName.setText(bean.getTitle() + "");
        testName.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? GONE :VISIBLE);
        testSummary.setText(bean.getSubTitle() + "");
        testSummary.setVisibility(TextUtils.isEmpty(bean.getSubTitle()) ? GONE :VISIBLE);
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The early return still calls onClickEventExit so that every enter on the trace engine is
        // paired with an exit.
        if(bean == null || dataBean == null){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        //跳转至试卷页面
        Intent intent = new Intent();
        // The host package name is added as a category, so only receivers whose filter declares
        // that category match this implicit broadcast.
        intent.addCategory(getContext().getPackageName());
        intent.setAction("com.evdanix.specialarea.intent_qbank");
        intent.putExtra("special_area_extra_qbank", dataBean);
        // The sku values are sent as strings by concatenation, so receivers must read them with
        // getStringExtra.
        intent.putExtra("special_area_extra_sku", "" + AppConfig.getInstance().getSku());
        intent.putExtra("special_area_extra_virtual_sku", "" + AppConfig.getInstance().getVirtualSku());
        getContext().sendBroadcast(intent);
        // The shared static flag is raised only after a broadcast has been sent. The guarded early
        // return leaves it unchanged.
        SpecialAreaMainFragment.isStartRequest = true;
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setDefaultImg(int res){
        this.holderRes = res;
    }
}
