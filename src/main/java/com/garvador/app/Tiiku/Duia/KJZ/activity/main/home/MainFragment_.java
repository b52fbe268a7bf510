/*
 * Subclass of MainFragment that wires up its layout. It inflates fragment_main when the parent
 * supplies no view, looks up each widget field by id once the view exists, attaches click
 * listeners that forward to MainFragment's methods of the same name, and clears those fields when
 * the view is destroyed. onCreate registers this fragment on a private notifier, and onViewCreated
 * fires that notifier, which runs onViewChanged. That method ends with initView, so initView
 * always sees the fields already bound. A nested Builder creates instances that carry arguments.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.view.SlidingRelativeLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
    extends MainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. It holds the listener that init_ registers and is fired
     * from onViewCreated each time a view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view, set between onCreateView and onDestroyView and null outside that span. While it
     * is null, internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the current shared one and returns
        // the previous one, so the registration in init_ lands on onViewChangedNotifier_. The last
        // line of onCreate puts the previous notifier back, so other components that use the
        // shared slot are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the listener is registered before the parent's own
        // creation logic runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when called before onCreateView or after onDestroyView.
        // onViewChanged then assigns null fields and skips attaching their listeners.
        return ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is kept. Only a null result falls back to inflating
        // fragment_main, with attachToRoot false because the fragment framework attaches the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, for example on the back stack. Clearing the root and
        // every widget field here, after super.onDestroyView, drops the references to the
        // destroyed hierarchy. onViewChanged fills the fields again on the next view creation.
        contentView_ = null;
        reddot = null;
        iv_title_msg = null;
        iv_title_wx = null;
        tv_title = null;
        v_title_msg_dot = null;
        rl_home = null;
        rl_living = null;
        rl_me = null;
        iv_home = null;
        tv_home = null;
        iv_living = null;
        tv_living = null;
        iv_me = null;
        tv_me = null;
        iv_zhuanqu = null;
        tv_zhuanqu = null;
        message_layout = null;
        message_img = null;
        message_anim = null;
        sdv_close_msg = null;
        rl_main = null;
        rl_nodata = null;
        main_fl = null;
        rl_title = null;
        rl_fresh_xiaoneng = null;
        rl_fresh_xiaoneng_content = null;
        sv_close = null;
        sv_refresh = null;
        sv_refreshbutton = null;
        rl_zhuanqu = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so on a first creation the parent's onViewCreated runs
        // while the widget fields are still null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainFragment_.Builder builder() {
        return new MainFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's widget type. A layout element of another type throws
        // ClassCastException, and an id missing from the layout leaves the field null.
        reddot = ((ImageView) hasViews.internalFindViewById(R.id.reddot));
        iv_title_msg = ((ImageView) hasViews.internalFindViewById(R.id.iv_title_msg));
        iv_title_wx = ((ImageView) hasViews.internalFindViewById(R.id.iv_title_wx));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // No explicit cast is needed because the generic internalFindViewById infers the field's
        // declared type.
        v_title_msg_dot = hasViews.internalFindViewById(R.id.v_title_msg_dot);
        rl_home = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_home));
        rl_living = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_living));
        rl_me = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_me));
        iv_home = ((ImageView) hasViews.internalFindViewById(R.id.iv_home));
        tv_home = ((TextView) hasViews.internalFindViewById(R.id.tv_home));
        iv_living = ((ImageView) hasViews.internalFindViewById(R.id.iv_living));
        tv_living = ((TextView) hasViews.internalFindViewById(R.id.tv_living));
        iv_me = ((ImageView) hasViews.internalFindViewById(R.id.iv_me));
        tv_me = ((TextView) hasViews.internalFindViewById(R.id.tv_me));
        iv_zhuanqu = ((ImageView) hasViews.internalFindViewById(R.id.iv_zhuanqu));
        tv_zhuanqu = ((TextView) hasViews.internalFindViewById(R.id.tv_zhuanqu));
        message_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.message_layout));
        message_img = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.message_img));
        message_anim = ((LinearLayout) hasViews.internalFindViewById(R.id.message_anim));
        sdv_close_msg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_close_msg));
        rl_main = ((SlidingRelativeLayout) hasViews.internalFindViewById(R.id.rl_main));
        rl_nodata = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_nodata));
        main_fl = ((FrameLayout) hasViews.internalFindViewById(R.id.main_fl));
        rl_title = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_title));
        rl_fresh_xiaoneng = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_fresh_xiaoneng));
        rl_fresh_xiaoneng_content = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_fresh_xiaoneng_content));
        sv_close = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sv_close));
        sv_refresh = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sv_refresh));
        sv_refreshbutton = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sv_refreshbutton));
        rl_zhuanqu = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_zhuanqu));
        // Each listener is attached only when its view was found, so a layout without that id
        // leaves the click unhandled instead of failing.
        if (sv_close!= null) {
            sv_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The enter and exit calls bracket the forwarded handler, so the trace engine
                    // records each click along with the view that received it.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // MainFragment_.this is needed because a plain this here refers to the
                    // anonymous listener, which has no such method.
                    MainFragment_.this.sv_close();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (sv_refresh!= null) {
            sv_refresh.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.sv_refresh();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (sv_refreshbutton!= null) {
            sv_refreshbutton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.sv_refreshbutton();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        // Setting a listener also makes rl_fresh_xiaoneng clickable, so it consumes taps anywhere
        // inside its bounds unless a clickable child handles them first.
        if (rl_fresh_xiaoneng!= null) {
            rl_fresh_xiaoneng.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.rl_fresh_xiaoneng();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (tv_title!= null) {
            tv_title.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.tv_title();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (iv_title_msg!= null) {
            iv_title_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.iv_title_msg();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (iv_title_wx!= null) {
            iv_title_wx.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.iv_title_wx();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        // rl_home, rl_living, rl_zhuanqu and rl_me each get their own listener, and each forwards
        // only to its matching MainFragment method.
        if (rl_home!= null) {
            rl_home.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.rl_home();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (rl_living!= null) {
            rl_living.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.rl_living();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (rl_zhuanqu!= null) {
            rl_zhuanqu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.rl_zhuanqu();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (rl_me!= null) {
            rl_me.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.rl_me();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (message_img!= null) {
            message_img.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.message_img();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        // message_layout and message_img have separate handlers. If message_img lies inside
        // message_layout, a tap on the image is consumed by the image's listener and does not also
        // reach message_layout().
        if (message_layout!= null) {
            message_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.message_layout();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        if (sdv_close_msg!= null) {
            sdv_close_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.sdv_close_msg();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        // Attaching a listener makes rl_nodata clickable, so it consumes taps that would otherwise
        // pass to views behind it.
        if (rl_nodata!= null) {
            rl_nodata.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    MainFragment_.this.rl_nodata();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        }
        // initView runs last, after every field is bound and every listener is set, so it may rely
        // on both. Because onViewChanged fires on every onViewCreated, initView also runs again
        // each time the view is recreated.
        initView();
    }

    /**
     * Builds a MainFragment_ carrying the builder's arguments. The fragment type it is
     * parameterised on is MainFragment.
     */
    public static class Builder
        extends FragmentBuilder<MainFragment_.Builder, MainFragment>
    {

        @Override
        public MainFragment build() {
            // Creates the MainFragment_ subclass rather than a plain MainFragment, so the view
            // binding and listeners above take effect even though the return type is MainFragment.
            MainFragment_ fragment_ = new MainFragment_();
            // args is the Bundle collected through FragmentBuilder's arg methods. Setting it
            // before the fragment is returned lets the framework restore the same arguments when
            // it recreates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
