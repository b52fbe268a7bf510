/*
 * Counts how often each label has been shown in a private preferences file. While under the limit,
 * it puts the first page over the activity's android.R.id.content frame. Each tap replaces the
 * page with the next one. A tap on the last page calls remove(), which callers may also use to end
 * the guide early. The index and current view are shared between showPage, the click handler and
 * remove.
 */
package duia.living.sdk.core.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.model.GuidePage;

/**
 * A shown guide: its pages go over the activity's content one by one (a tap moves on), and
 * remove() takes it away.
 */
public class Controller {
    private static final String SP_NAME = "NewbieGuide";
    private final Activity activity;
    private final String label;
    private final int showCounts;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private final duia.living.sdk.core.guide.listener.OnPageChangedListener pageListener;
    private View current;
    private int index;

    public Controller(Activity activity, String label, int showCounts, List<GuidePage> pages, OnGuideChangedListener listener,
                      duia.living.sdk.core.guide.listener.OnPageChangedListener pageListener) {
        this.pageListener = pageListener;
        this.activity = activity;
        this.label = label;
        this.showCounts = showCounts;
        this.pages = pages;
        this.listener = listener;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The count is stored under the label, so guides with the same label share one limit.
        // Example with showCounts 1: the first show() reads 0, writes 1 and displays; the next
        // reads 1 and returns.
        int shown = sp.getInt(label, 0);
        if (shown >= showCounts || pages.isEmpty()) {
            return;
        }
        // The count is raised before anything is drawn, so a guide closed early still counts as
        // shown.
        sp.edit().putInt(label, shown + 1).apply();
        index = 0;
        showPage();
        if (listener != null) listener.onShowed(this);
    }

    private void showPage() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        GuidePage page = pages.get(index);
        // The content frame is passed only for layout params; the page is attached further down,
        // after its click handler is set.
        current = LayoutInflater.from(activity).inflate(page.getLayoutRes(), content, false);
        // Clickable so touches stop at the overlay and do not reach the views underneath.
        current.setClickable(true);
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three pages: taps on pages 0 and 1 advance, and the tap on page 2
                // removes the guide.
                if (index + 1 < pages.size()) {
                    ((ViewGroup) current.getParent()).removeView(current);
                    index++;
                    showPage();
                } else {
                    remove();
                }
            }
        });
        content.addView(current);
        // The page listener hears each index, from 0, after the page is attached. The page's
        // inflated hook then gets the attached view and this controller.
        if (pageListener != null) pageListener.onPageChanged(index);
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(current, this);
        }
    }

    public void remove() {
        // A second call does nothing because current has been cleared, so onRemoved fires at most
        // once per display.
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
            current = null;
            if (listener != null) listener.onRemoved(this);
        }
    }
}
