/*
 * Binds the views of the fragment_me layout to the fields that MeFragment declares and wires their
 * click handlers. It does this by subclassing MeFragment and hooking into the fragment lifecycle.
 * onCreate registers this object with a private OnViewChangedNotifier, and onCreateView keeps the
 * root view in contentView_. onViewCreated then fires the notifier, which calls onViewChanged;
 * that method looks up each id through internalFindViewById, attaches listeners and finally calls
 * FillViews. onDestroyView clears the root and every field that onViewChanged assigned, so a
 * recreated view is bound afresh. MeFragmentBuilder creates instances of this subclass with an
 * argument bundle attached.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.view.HomeScrollView;
import com.garvador.app.Tiiku.Duia.KJZ.view.WrapContentViewPager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that MeFragmentBuilder instantiates in place of MeFragment, so that the binding
 * steps below run around the parent's own lifecycle code.
 */
public final class MeFragment_
    extends MeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the fragment's layout. It is set in onCreateView and reset to null in
     * onDestroyView. While it is null, every lookup through internalFindViewById yields null.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment alone. The listener registered in init_ lands here, so
     * notifyViewChanged in onViewCreated reaches only this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The order matters: swap in this fragment's notifier, register while it is current, run the
     * parent's onCreate, then put the previous notifier back.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier makes onViewChangedNotifier_ the current static notifier and returns
        // whichever one was current before, so it can be restored afterwards.
        OnViewChangedNotifier viewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering before super.onCreate means the listener is already in place when
        // onViewCreated fires later, whatever the parent does in its own onCreate.
        init_(bundle);
        super.onCreate(bundle);
        // Restoring the previous notifier keeps registrations made later by other objects from
        // landing on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(viewchangednotifier);
    }

    /**
     * Lookup used by onViewChanged to find views by id. It searches only under contentView_, not
     * the activity, so ids outside this fragment's layout give null.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        View view;
        // A null root happens before onCreateView or after onDestroyView. In that case the method
        // returns null, and every null check in onViewChanged skips its listener.
        if (contentView_ == null)
            view = null;
        else
            view = contentView_.findViewById(i);
        // The cast is unchecked. If a view's real class differs from the field type, the error
        // appears at the caller's explicit cast in onViewChanged, not here.
        return (T)view;
    }

    /**
     * The parent's view is preferred. Only when MeFragment.onCreateView returns null is
     * fragment_me inflated here.
     */
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_me, viewgroup, false);
        return contentView_;
    }

    /**
     * Nulls the root and all 39 view fields bound in onViewChanged once the parent's teardown has
     * run. The destroyed view tree is then no longer held while the fragment instance lives on,
     * for example on the back stack.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing contentView_ first makes any later internalFindViewById call return null until
        // the next onCreateView.
        contentView_ = null;
        mMeScrollView = null;
        person_img = null;
        rltv = null;
        mTvName = null;
        mTvDesc = null;
        mImageRight = null;
        going = null;
        tv_monday = null;
        tv_tuesday = null;
        tv_wendsday = null;
        tv_thirdsday = null;
        tv_firyday = null;
        tv_saturday = null;
        tv_sunday = null;
        rl_me_kjb_1 = null;
        tv_mypost = null;
        tv_myreply = null;
        tv_storedpost = null;
        rl_lookall = null;
        reply_reddot = null;
        ll_learn_accounting = null;
        ll_learn = null;
        rl_study1 = null;
        rl_study2 = null;
        rl_study3 = null;
        rl_study4 = null;
        rl_like = null;
        rl_orderlist = null;
        rl_learn1 = null;
        rl_learn3 = null;
        rl_weixin = null;
        ll_luntan_all = null;
        mViewPage = null;
        ll_line = null;
        ll_studytools = null;
        v_learn1_line = null;
        v_learn_line = null;
        tv_link_icon = null;
        layout_mypost = null;
    }

    /**
     * Called only from onCreate, while onViewChangedNotifier_ is the current notifier. The bundle
     * argument is not used.
     */
    private void init_(Bundle bundle)
    {
        // The static register call adds this listener to whichever notifier is current, which at
        // this point is this fragment's own, because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * By the time this runs, onCreateView has stored the root in contentView_, so notifying now
     * lets onViewChanged find every view. The parent's onViewCreated runs before the binding, so
     * it cannot yet rely on these fields.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Calls onViewChanged(this) on each registered listener, which here is this fragment, with
        // this fragment as the view lookup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment. Callers set arguments on the returned builder and
     * then call build.
     */
    public static MeFragmentBuilder builder()
    {
        return new MeFragmentBuilder();
    }

    /**
     * Runs once per created view. It assigns the 39 fields, looks up 7 more views used only
     * locally for clicks, attaches 23 click listeners, then calls FillViews. An id missing from
     * the layout leaves its field null and skips its listener instead of failing.
     */
    @Override
    public void onViewChanged(HasViews hasviewlookup)
    {
        mMeScrollView = (HomeScrollView)hasviewlookup.internalFindViewById(R.id.me_sv);
        person_img = (SimpleDraweeView)hasviewlookup.internalFindViewById(R.id.person_img);
        rltv = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_log);
        mTvName = (TextView)hasviewlookup.internalFindViewById(R.id.click_log);
        mTvDesc = (TextView)hasviewlookup.internalFindViewById(R.id.center_desc);
        mImageRight = (ImageView)hasviewlookup.internalFindViewById(R.id.to_log);
        going = (LinearLayout)hasviewlookup.internalFindViewById(R.id.going);
        tv_monday = (TextView)hasviewlookup.internalFindViewById(R.id.tv_monday);
        tv_tuesday = (TextView)hasviewlookup.internalFindViewById(R.id.tv_tuesday);
        tv_wendsday = (TextView)hasviewlookup.internalFindViewById(R.id.tv_wendsday);
        tv_thirdsday = (TextView)hasviewlookup.internalFindViewById(R.id.tv_thirdsday);
        tv_firyday = (TextView)hasviewlookup.internalFindViewById(R.id.tv_firyday);
        tv_saturday = (TextView)hasviewlookup.internalFindViewById(R.id.tv_saturday);
        tv_sunday = (TextView)hasviewlookup.internalFindViewById(R.id.tv_sunday);
        rl_me_kjb_1 = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_me_kjb_1);
        tv_mypost = (TextView)hasviewlookup.internalFindViewById(R.id.tv_mypost);
        tv_myreply = (TextView)hasviewlookup.internalFindViewById(R.id.tv_myreply);
        tv_storedpost = (TextView)hasviewlookup.internalFindViewById(R.id.tv_storedpost);
        rl_lookall = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_lookall);
        reply_reddot = (ImageView)hasviewlookup.internalFindViewById(R.id.reply_reddot);
        ll_learn_accounting = (LinearLayout)hasviewlookup.internalFindViewById(R.id.ll_learn_accounting);
        ll_learn = (LinearLayout)hasviewlookup.internalFindViewById(R.id.ll_learn);
        rl_study1 = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_study1);
        rl_study2 = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_study2);
        rl_study3 = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_study3);
        rl_study4 = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_study4);
        rl_like = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_like);
        rl_orderlist = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_orderlist);
        rl_learn1 = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_learn1);
        rl_learn3 = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_learn3);
        rl_weixin = (RelativeLayout)hasviewlookup.internalFindViewById(R.id.rl_weixin);
        ll_luntan_all = (LinearLayout)hasviewlookup.internalFindViewById(R.id.ll_luntan_all);
        mViewPage = (WrapContentViewPager)hasviewlookup.internalFindViewById(R.id.pager);
        ll_line = (LinearLayout)hasviewlookup.internalFindViewById(R.id.ll_line);
        ll_studytools = (LinearLayout)hasviewlookup.internalFindViewById(R.id.ll_studytools);
        // These three are kept as plain View, so no cast is applied and any view type with these
        // ids is accepted.
        v_learn1_line = hasviewlookup.internalFindViewById(R.id.v_learn1_line);
        v_learn_line = hasviewlookup.internalFindViewById(R.id.v_learn_line);
        tv_link_icon = (TextView)hasviewlookup.internalFindViewById(R.id.tv_link_icon);
        layout_mypost = hasviewlookup.internalFindViewById(R.id.layout_mypost);
        // The seven views from here to rl_seting_s are not stored in fields. They only receive
        // click listeners, so onDestroyView has nothing to clear for them.
        View view = hasviewlookup.internalFindViewById(R.id.rl_myreply);
        View view1 = hasviewlookup.internalFindViewById(R.id.rl_notify);
        View view2 = hasviewlookup.internalFindViewById(R.id.rl_good_price);
        View view3 = hasviewlookup.internalFindViewById(R.id.rl_feedback);
        View view4 = hasviewlookup.internalFindViewById(R.id.rl_nps);
        View view5 = hasviewlookup.internalFindViewById(R.id.rl_about);
        View view6 = hasviewlookup.internalFindViewById(R.id.rl_seting_s);
        // Each of the 17 listeners from here through ll_luntan_all passes the clicked view to the
        // shared ViewClick method. ViewClick must tell them apart by the view it receives, for
        // instance by its id. Each call is bracketed by NBSEventTraceEngine enter and exit calls.
        if (rltv != null)
            rltv.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    // The enter call takes both the clicked view and the listener, and the
                    // matching exit call follows once ViewClick has returned.
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_mypost != null)
            tv_mypost.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (person_img != null)
            person_img.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (mImageRight != null)
            mImageRight.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (tv_storedpost != null)
            tv_storedpost.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_lookall != null)
            rl_lookall.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_weixin != null)
            rl_weixin.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (view3 != null)
            view3.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (view4 != null)
            view4.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (view5 != null)
            view5.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_like != null)
            rl_like.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_orderlist != null)
            rl_orderlist.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (view6 != null)
            view6.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (ll_luntan_all != null)
            ll_luntan_all.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    ViewClick(view7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        // From here on, each of the six study and learn containers calls its own no-argument
        // method instead of ViewClick, so the clicked view is not passed on.
        if (rl_study1 != null)
            rl_study1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    rl_study1();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_study2 != null)
            rl_study2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    rl_study2();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_study3 != null)
            rl_study3.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    rl_study3();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_study4 != null)
            rl_study4.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    rl_study4();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_learn1 != null)
            rl_learn1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    rl_learn1();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        if (rl_learn3 != null)
            rl_learn3.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view7)
                {
                    NBSEventTraceEngine.onClickEventEnter(view7, this);
                    rl_learn3();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        // Runs last, after every field is assigned and every listener attached, so FillViews can
        // use any bound field that exists in the layout.
        FillViews();
    }

    /**
     * Builder from the FragmentBuilder base, which holds the args bundle filled in by callers. Its
     * declared result type is MeFragment, but it always builds this subclass.
     */
    public static class MeFragmentBuilder
        extends FragmentBuilder<MeFragmentBuilder, MeFragment>
    {

        @Override
        public MeFragment build()
        {
            // Creating MeFragment_ instead of MeFragment is what makes the binding in this class
            // run. A plain MeFragment would never have its view fields assigned by this code.
            MeFragment_ fragment_ = new MeFragment_();
            // Arguments must be set before the fragment is attached to its host. Each build call
            // returns a fresh fragment that shares the builder's args bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
