/*
 * Adds view binding to SlindingMenuFragment through the AndroidAnnotations notifier. onCreate
 * registers this object as a listener, and onCreateView keeps the content view in contentView_.
 * onViewCreated then fires onViewChanged, which looks up each field through internalFindViewById
 * and attaches the clicks. The fields are shared with the superclass's handlers and its initView.
 * The nested builder hands out instances of this subclass, so callers get the binding.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SlindingMenuFragment that inflates the fragment_slindingmenu layout, binds its views
 * to SlindingMenuFragment's fields and routes clicks to its handlers, then runs initView. The
 * bindings live only from onViewCreated until onDestroyView.
 */
public final class SlindingMenuFragment_
    extends SlindingMenuFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root for every internalFindViewById lookup; null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated fires it so that onViewChanged runs against this
     * fragment's own views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one, so the registration in init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier viewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        // Puts the previous notifier back, so registrations made after this onCreate do not end up
        // on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(viewchangednotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        View view;
        // While no content view exists, every lookup yields null; the fields stay null and
        // onViewChanged skips their listeners.
        if (contentView_ == null)
            view = null;
        else
            view = contentView_.findViewById(i);
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the explicit
        // cast in onViewChanged, not here.
        return (T)view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The superclass gets the first chance to supply a view; fragment_slindingmenu is inflated
        // only when it returns null.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if (contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_slindingmenu, viewgroup, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Once the superclass has run, contentView_ and every bound field are dropped, so the
        // destroyed hierarchy is not kept alive while the fragment lives on. The next
        // onViewCreated binds them again.
        super.onDestroyView();
        contentView_ = null;
        tv_slindingmenu_more = null;
        tv_slindingmenu_kjb = null;
        tv_slindingmenu_zan = null;
        tv_slindingmenu_wx = null;
        tv_slindingmenu_duia = null;
        tv_slindingmenu_about = null;
        tv_slindingmenu_res = null;
        tv_slindingmenu_cache = null;
        tv_slindingmenu_setting = null;
        tv_select = null;
        rl_sku = null;
        tv_sku1 = null;
        tv_sku2 = null;
        tv_sku3 = null;
        ll_gwy_selectsku = null;
        tv_gwy_skuname = null;
        mSkuSelectRecyclerView = null;
        mSlindingMenuSV = null;
    }

    private void init_(Bundle bundle)
    {
        // Registers with whichever notifier is current. onCreate has just swapped in
        // onViewChangedNotifier_, so init_ must run between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        // The superclass's onViewCreated runs before this round of binding, so it cannot rely on
        // the view fields.
        super.onViewCreated(view, bundle);
        // Calls onViewChanged on the registered listener, this fragment, and passes it as the view
        // lookup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder whose build returns this subclass, so the fragment comes with its bindings.
     */
    public static SlindingMenuFragmentBuilder builder()
    {
        return new SlindingMenuFragmentBuilder();
    }

    /**
     * Binds the fields to views found by id and attaches the click handlers, each only if its view
     * was found, then calls the @AfterViews method initView.
     */
    @Override
    public void onViewChanged(HasViews hasviewlookup)
    {
        // hasviewlookup is this fragment, so each lookup either finds a view under contentView_ or
        // yields null.
        tv_slindingmenu_more = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_more);
        tv_slindingmenu_kjb = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_kjb);
        tv_slindingmenu_zan = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_zan);
        tv_slindingmenu_wx = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_wx);
        tv_slindingmenu_duia = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_duia);
        tv_slindingmenu_about = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_about);
        tv_slindingmenu_res = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_res);
        tv_slindingmenu_cache = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_cache);
        tv_slindingmenu_setting = (TextView)hasviewlookup.internalFindViewById(R.id.tv_slindingmenu_setting);
        tv_select = (TextView)hasviewlookup.internalFindViewById(R.id.tv_select);
        rl_sku = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_sku);
        tv_sku1 = (TextView)hasviewlookup.internalFindViewById(R.id.tv_sku1);
        tv_sku2 = (TextView)hasviewlookup.internalFindViewById(R.id.tv_sku2);
        tv_sku3 = (TextView)hasviewlookup.internalFindViewById(R.id.tv_sku3);
        ll_gwy_selectsku = (LinearLayout)hasviewlookup.internalFindViewById(R.id.ll_gwy_selectsku);
        tv_gwy_skuname = (TextView)hasviewlookup.internalFindViewById(R.id.tv_gwy_skuname);
        // Field names and ids differ here: recycler_slindingmenu is bound to
        // mSkuSelectRecyclerView and slindingmenu_sv to mSlindingMenuSV. These two, tv_select and
        // tv_gwy_skuname get no click handler.
        mSkuSelectRecyclerView = (RecyclerView)hasviewlookup.internalFindViewById(R.id.recycler_slindingmenu);
        mSlindingMenuSV = (ScrollView)hasviewlookup.internalFindViewById(R.id.slindingmenu_sv);
        // Each listener is attached only when its view was found, so a layout without that id
        // leaves the item without a handler instead of throwing.
        if (tv_slindingmenu_cache != null)
            tv_slindingmenu_cache.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // The tracing engine's enter and exit calls bracket the superclass's handler;
                    // every listener below does the same with the method named after its view.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_cache();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_setting != null)
            tv_slindingmenu_setting.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_setting();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_kjb != null)
            tv_slindingmenu_kjb.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_kjb();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_duia != null)
            tv_slindingmenu_duia.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_duia();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_about != null)
            tv_slindingmenu_about.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_about();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_res != null)
            tv_slindingmenu_res.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_res();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_more != null)
            tv_slindingmenu_more.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_more();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_wx != null)
            tv_slindingmenu_wx.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_wx();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_slindingmenu_zan != null)
            tv_slindingmenu_zan.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_slindingmenu_zan();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (ll_gwy_selectsku != null)
            ll_gwy_selectsku.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    ll_gwy_selectsku();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_sku != null)
            rl_sku.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    rl_sku();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_sku1 != null)
            tv_sku1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_sku1();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_sku2 != null)
            tv_sku2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_sku2();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_sku3 != null)
            tv_sku3.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    tv_sku3();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        // initView runs last, after every field is bound and every listener attached. It runs
        // again for each new view after a destroy.
        initView();
    }

    /**
     * Callers fill args through the inherited FragmentBuilder methods, then call build.
     */
    public static class SlindingMenuFragmentBuilder
        extends FragmentBuilder<SlindingMenuFragmentBuilder, SlindingMenuFragment>
    {

        @Override
        public SlindingMenuFragment build()
        {
            // Returns the subclass typed as SlindingMenuFragment, so callers get the bindings
            // without naming this class.
            SlindingMenuFragment_ fragment_ = new SlindingMenuFragment_();
            // args is the builder's inherited Bundle and becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
