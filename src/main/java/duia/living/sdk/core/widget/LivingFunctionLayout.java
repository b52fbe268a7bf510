/*
 * Hosts one function view at a time as an overlay, sliding it in over a translucent backdrop and
 * hiding when the backdrop is tapped. showFunctionLayout makes the given view the only child,
 * starts the enter animations and installs the tap-to-hide listener. hideFunctionLayout reverses
 * this, but only while visible, which getFunctionLayoutIsShow reads from the visibility flag.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;

public class LivingFunctionLayout extends RelativeLayout {

    public LivingFunctionLayout(@NonNull Context context) {
        super(context);
    }

    public LivingFunctionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingFunctionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showFunctionLayout(View view) {
        // addView throws if the view still has a parent, so it is detached first; removeAllViews
        // also drops every sibling from that former parent.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (null != vp) {
            vp.removeAllViews();
        }
        // Leaves the new view as the sole child, so hideFunctionLayout's getChildAt(0) finds it.
        removeAllViews();
        addView(view);
        clearAnimation();
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_dialog_bottom_in));
        setBackgroundColor(CommonUtils.getColor(R.color.cl_59000000));
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_view_bottom_in));
        // Taps on the layout outside the hosted child close the panel.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                hideFunctionLayout();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children get touches before this layout's own click handling.
        return false;
    }

    public void hideFunctionLayout() {
        // Repeated hide calls while already GONE do nothing.
        if (getFunctionLayoutIsShow()) {
            clearAnimation();
            View view = getChildAt(0);
            if (null != view){
                view.clearAnimation();
                view.startAnimation(AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_dialog_bottom_out));
                startAnimation(AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_view_bottom_out));
                setBackgroundColor(CommonUtils.getColor(R.color.transparent));
                setVisibility(GONE);
            }else{
                setBackgroundColor(CommonUtils.getColor(R.color.transparent));
                setVisibility(GONE);
                startAnimation(AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_view_bottom_out));
            }
        }
    }

    public boolean getFunctionLayoutIsShow() {
        // INVISIBLE and GONE both count as not shown.
        return getVisibility() == VISIBLE;
    }
}
