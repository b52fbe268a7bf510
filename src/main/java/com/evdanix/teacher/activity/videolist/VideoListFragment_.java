/*
 * Subclass of VideoListFragment that finds its views and wires their clicks through the
 * AndroidAnnotations notifier. onCreate installs this fragment's own OnViewChangedNotifier and
 * registers the fragment with it. onCreateView keeps the root view the parent returns.
 * onViewCreated then fires the notifier, which runs onViewChanged: it looks up each view in that
 * root, attaches click listeners that forward to the parent's same-named methods, and calls
 * initview. onDestroyView drops the root and every bound view, and instances are built through
 * builder() so the builder's arguments bundle reaches the fragment.
 */
package com.evdanix.teacher.activity.videolist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.teacher.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoListFragment_
    extends VideoListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. Only listeners registered while it is the installed notifier, which
     * happens in onCreate, are told when the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root returned by the parent's onCreateView. It is null before creation and after
     * onDestroyView, and while it is null internalFindViewById returns null for every id.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this fragment's notifier and returns the one that was current,
        // so the registration made in init_ lands on this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this fragment's notifier is installed, and before the parent's
        // onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations by other components out of
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root there is nothing to search. onViewChanged then gets null for every view and
        // skips attaching the listeners.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever the parent inflates is stored as is. If it is null, every later lookup returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each bound view after super.onDestroyView stops the fragment
        // holding a destroyed hierarchy. The next onViewChanged assigns them again.
        contentView_ = null;
        tv_bishi = null;
        tv_mianshi = null;
        tv_putonghua = null;
        ll_line = null;
        vp = null;
        action_bar_back = null;
        iv_zixun = null;
        rl_nonet = null;
        tv_title = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated. contentView_ is already set because onCreateView
        // runs earlier in the fragment lifecycle, so the lookups in onViewChanged succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideoListFragment_.VideoListFragmentBuilder builder() {
        return new VideoListFragment_.VideoListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the field's type. A view with this id but a different class throws
        // ClassCastException here.
        tv_bishi = ((TextView) hasViews.internalFindViewById(R.id.tv_bishi));
        tv_mianshi = ((TextView) hasViews.internalFindViewById(R.id.tv_mianshi));
        tv_putonghua = ((TextView) hasViews.internalFindViewById(R.id.tv_putonghua));
        ll_line = ((ImageView) hasViews.internalFindViewById(R.id.ll_line));
        vp = ((ViewPager) hasViews.internalFindViewById(R.id.vp));
        action_bar_back = ((LinearLayout) hasViews.internalFindViewById(R.id.action_bar_back));
        iv_zixun = ((ImageView) hasViews.internalFindViewById(R.id.iv_zixun));
        rl_nonet = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_nonet));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // A listener is attached only when the view was found, so a layout without that id just
        // loses the click.
        if (tv_bishi!= null) {
            tv_bishi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The tracing enter and exit calls bracket the parent handler. If the handler
                    // throws, the exit call is skipped.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VideoListFragment_.this.tv_bishi();
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
            );
        }
        if (tv_mianshi!= null) {
            tv_mianshi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VideoListFragment_.this.tv_mianshi();
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
            );
        }
        if (tv_putonghua!= null) {
            tv_putonghua.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VideoListFragment_.this.tv_putonghua();
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
            );
        }
        if (action_bar_back!= null) {
            action_bar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VideoListFragment_.this.action_bar_back();
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
            );
        }
        if (ll_line!= null) {
            ll_line.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VideoListFragment_.this.ll_line();
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
            );
        }
        if (iv_zixun!= null) {
            iv_zixun.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VideoListFragment_.this.iv_zixun();
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
            );
        }
        if (rl_nonet!= null) {
            rl_nonet.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VideoListFragment_.this.rl_nonet();
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
            );
        }
        // Runs last, after every view field and listener has been assigned. Any field may still be
        // null if its id is absent.
        initview();
    }

    public static class VideoListFragmentBuilder
        extends FragmentBuilder<VideoListFragment_.VideoListFragmentBuilder, VideoListFragment>
    {

        @Override
        public VideoListFragment build() {
            // Creates this subclass rather than the parent so that the view binding above takes
            // place. args is the Bundle gathered by FragmentBuilder.
            VideoListFragment_ fragment_ = new VideoListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
