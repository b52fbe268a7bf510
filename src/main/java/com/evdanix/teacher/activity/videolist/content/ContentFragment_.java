/*
 * Subclass of ContentFragment that wires its views in the same way. onCreate registers the
 * fragment with its own OnViewChangedNotifier, and onCreateView keeps the root. onViewCreated
 * fires the notifier, so onViewChanged finds rv and ll_videolist_none in that root and then calls
 * initview. onDestroyView clears those references, and builder() creates this subclass with the
 * builder's arguments.
 */
package com.evdanix.teacher.activity.videolist.content;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.teacher.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContentFragment_
    extends ContentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is installed in onCreate are notified when the
     * views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ goes to it, then puts the
        // previous one back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A missing root makes every lookup return null, so rv and ll_videolist_none would both be
        // null when initview runs.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and both views after the hierarchy is destroyed. onViewChanged reassigns
        // them when a view is created again.
        contentView_ = null;
        rv = null;
        ll_videolist_none = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, when contentView_ is already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContentFragmentBuilder builder() {
        return new ContentFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        ll_videolist_none = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_videolist_none));
        // Runs only after both views are assigned. Either can be null if its id is missing from
        // the layout.
        initview();
    }

    public static class ContentFragmentBuilder
        extends FragmentBuilder<ContentFragmentBuilder, ContentFragment>
    {

        @Override
        public ContentFragment build() {
            // Instantiates this subclass so the view binding runs, and passes the arguments Bundle
            // collected by FragmentBuilder.
            ContentFragment_ fragment_ = new ContentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
