/*
 * Sends tracking events for a fragment, but only while it sits inside the activity whose local
 * class name matches one fixed value. A new TongjiTracker records the fragment on attach, when the
 * fragment becomes visible as a pager page, and when it is un-hidden; on detach the fragment is
 * passed through trackFragment instead. The two flags are shared across callbacks: mAttached gates
 * the pager visibility events, and mIsUseViewPager decides how visibility is judged. The resume
 * and pause handlers only log.
 */
package com.evdanix.v2tongji.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evdanix.v2tongji.TongjiTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

@NBSInstrumented
public class LiveActivityGoodsListFragmentStatistics extends Fragment {
    /**
     * Becomes true on the first setUserVisibleHint call and is never reset, so from then on
     * visibility is read from the user visible hint instead of the hidden state.
     */
    private boolean mIsUseViewPager = false;
    private boolean mAttached = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsUseViewPager = true;
        super.setUserVisibleHint(isVisibleToUser);
        // Hints delivered before onAttach are not tracked here, and onAttach records the fragment
        // once attachment happens anyway.
        if (mAttached) {
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
            if (parentActivityIsLivingActivity()) {
                if (isVisibleToUser) {
                    Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 显示在用户眼前了");
                    TongjiTracker tt = new TongjiTracker();
                    tt.trackObject(this);
                } else {
                    Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 消失在用户眼前了");
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before the parent check so later pager visibility changes are tracked.
        mAttached = true;
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onAttach");
        if (parentActivityIsLivingActivity()) {
            TongjiTracker tt = new TongjiTracker();
            tt.trackObject(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 消失在用户眼前了");
        } else {
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics 显示在用户眼前了");
            if (parentActivityIsLivingActivity()) {
                TongjiTracker tt = new TongjiTracker();
                tt.trackObject(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours", "onResume LiveActivityGoodsListFragmentStatistics isInTheEyes = " + isInTheEyes());
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours", "onResume LiveActivityGoodsListFragmentStatistics 是可见的");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("ActivityViewingHours", "onPause LiveActivityGoodsListFragmentStatistics isInTheEyes = " + isInTheEyes());
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours", "onPause LiveActivityGoodsListFragmentStatistics 是可见的");
        }
    }

    @Override
    public void onDetach() {
        // Cleared first so no pager visibility event tracks the fragment after it has been
        // detached.
        mAttached = false;
        super.onDetach();
        Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics onDetach");
        if (parentActivityIsLivingActivity()) {
            TongjiTracker tt = new TongjiTracker();
            // Detach uses trackFragment rather than the trackObject call used by the show events.
            tt.trackFragment(this);
        }
    }

    private boolean isInTheEyes() {
        if (mIsUseViewPager) {
            // For example, a pager page that was swiped away reports false here even though it is
            // not hidden.
            return this.getUserVisibleHint();
        } else {
            return !this.isHidden();
        }
    }

    private boolean parentActivityIsLivingActivity() {
        boolean res = false;
        // Returns false when the fragment has no activity, so tracking is skipped outside a host.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            String parentActivityClassName = activity.getLocalClassName();
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics parentActivityClassName = " + parentActivityClassName);
            // getLocalClassName gives the activity's class name relative to the app package, so
            // this equals check is an exact match with no prefix or subclass handling.
            if (parentActivityClassName.equals("duia.living.sdk.living.play.view.LivingActivity")) {
                res = true;
            }
        }
        return res;
    }
}
