/*
 * A frame layout that keeps one content view and overlays state views: loading, network failure,
 * live end, speed, and replay end. The first child added becomes the content view. Each state view
 * comes from a LivingStateView (type 1) or a RecordStateView (any other type), is tagged with its
 * state number and is added hidden. show then keeps only the child tagged with the requested state
 * visible. The nested Builder puts the layout in place of an existing content view inside its
 * parent, or reuses one already there, and can undo the swap.
 */
package duia.living.sdk.core.view.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.living.LivingStateView;
import duia.living.sdk.core.view.control.record.RecordStateView;

/**
* Describe:根据不同的状态显示不同的页面
*/
public class LivingStateLayout extends FrameLayout {
    private static final String TAG = "StatusLayout";

    /**
     * These are public and non-final. They are stored in each child's type tag and compared by
     * show, so changing one at runtime changes which child matches.
     */
    public static int LOADING = 1;				//加载中
    public static int BEISU = 2;				//倍速
    public static int CONTENT = 3;				//内容
    public static int LIVINGEND = 4;			//直播结束
    public static int NET_FAILURE = 5;			//没有网络布局
    public static int RECORD_END = 6;			//录播结束

    /**
     * Static, so it is shared by every instance and holds the last state shown by any layout;
     * getCurrentStateView returns the per-instance mCurrentStateView instead.
     */
    public static int CURRENT_STATE_VIEW = CONTENT;

    private int mCurrentStateView = CONTENT;

    /** 直播结束布局 */
    private View mLivingEndView;
    /** 无网络布局 */
    private View NetFailureView;

    private View mContentView;
    private View RecordBeisuView;
    private View RecordPlayEndView;
    private View mLoadingView;

    private boolean isInit = false;
    private LivingStateView mLivingStateView;
    private RecordStateView statusView;
    private Context context;
    /**
     * Match-parent params for state views, set only when the content view is adopted; they make
     * each state view fill the frame.
     */
    private LayoutParams layoutParams;

    public LivingStateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    public LivingStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public LivingStateLayout(Context context) {
        super(context);
        this.context=context;
    }

    @SuppressLint("InflateParams")
    private void initStatusLayout() {
        // Runs on the first addView only. At that point the new child is the only one counted, so
        // it becomes the content view and is tagged CONTENT for show.
        if (!isInit) {
            isInit = true;
            if (getChildCount() == 1) {
                log( getChildAt(0).getClass().getName());
                mContentView =getChildAt(0);
                mContentView.setTag(R.id.tag_empty_add_type, CONTENT);
                layoutParams= new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);;
            }
        }
    }

    /**
     * Both overloads store the view source and reset to content. The source must be set before any
     * setter that reads it; for example, setLoadingView(2) needs this one.
     */
    public  LivingStateLayout setStatusView(RecordStateView statusView) {
        this.statusView=statusView;
        showContent();
        return this;
    }

    public  LivingStateLayout setStatusView(LivingStateView mLivingStateView) {
        this.mLivingStateView=mLivingStateView;
        showContent();
        return this;
    }


    /**
     * 定义无网络布局
     * @param type 状态布局的类型
     */
    public  LivingStateLayout setNetFailureView(int type) {
        // Detaching the previous view first lets the getter return the same instance again without
        // addView failing because it already has a parent. It also keeps one view per state.
        removeView(NetFailureView);
        // Type 1 reads from the live-stream source and any other value from the record source; the
        // matching setStatusView must have been called first, or this throws NullPointerException.
        if(type==1){
            NetFailureView= mLivingStateView.getNetFailureView();
        }else {
            NetFailureView= statusView.getNetFailureView();
        }
        NetFailureView.setTag(R.id.tag_empty_add_view, true);
        NetFailureView.setTag(R.id.tag_empty_add_type, NET_FAILURE);
        addView(NetFailureView,layoutParams);
        // Added hidden; show makes it visible when its state is requested.
        NetFailureView.setVisibility(View.GONE);
        return this;
    }

    /**
     * 定义loading布局
     * @param type 状态布局的类型
     */
    public  LivingStateLayout setLoadingView(int type) {
        removeView(mLoadingView);
        if(type==1){
            mLoadingView= mLivingStateView.getLoadingView();
        }else {
            mLoadingView = statusView.getLoadingView();
        }
        mLoadingView.setTag(R.id.tag_empty_add_view, true);
        mLoadingView.setTag(R.id.tag_empty_add_type, LOADING);
        addView(mLoadingView,layoutParams);
        mLoadingView.setVisibility(View.GONE);
        return this;
    }

    /**
     *直播结束布局
     */
    public LivingStateLayout setLivingEndView() {
        removeView(mLivingEndView);
        // The end view is initialised on the source before it is fetched.
        mLivingStateView.initLivingEndView();
        mLivingEndView = mLivingStateView.getLivingEndView();
        mLivingEndView.setTag(R.id.tag_empty_add_view, true);
        mLivingEndView.setTag(R.id.tag_empty_add_type, LIVINGEND);
        addView(mLivingEndView,layoutParams);
        mLivingEndView.setVisibility(View.GONE);
        return this;
    }
    /**
     *录播倍速布局
     */
    public LivingStateLayout setRecordBeisuView() {
        removeView(RecordBeisuView);
        RecordBeisuView =  statusView.getRecordBeisuView();
        RecordBeisuView.setTag(R.id.tag_empty_add_view, true);
        RecordBeisuView.setTag(R.id.tag_empty_add_type, BEISU);
        addView(RecordBeisuView,layoutParams);
        RecordBeisuView.setVisibility(View.GONE);
        return this;
    }
    /**
     *录播播放结束布局
     */
    private LivingStateLayout setRecordPlayEndView() {
        removeView(RecordPlayEndView);
        RecordPlayEndView =  statusView.getRecordPlayEndView();
        RecordPlayEndView.setTag(R.id.tag_empty_add_view, true);
        RecordPlayEndView.setTag(R.id.tag_empty_add_type, RECORD_END);
        addView(RecordPlayEndView,layoutParams);
        RecordPlayEndView.setVisibility(View.GONE);
        return this;
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        boolean isAddView = child.getTag(R.id.tag_empty_add_view) != null ? (boolean) child.getTag(R.id.tag_empty_add_view): false;
        if (!isAddView && this.getChildCount() > 0) {

        }
        // Every ViewGroup addView overload ends up here, so each child addition, including XML
        // inflation and Builder.register, passes through initStatusLayout.
        super.addView(child, index, params);
        initStatusLayout();
    }

    private void log(String s) {
        Log.e(TAG, s);
    }

    /**
     * 显示直播加载中
     */
    public void showLivingLoading() {
        log( "showLoading");
        setLoadingView(1);
        show(LOADING);
        // Each showX method sets both the per-instance state, through show, and the shared static
        // state.
        CURRENT_STATE_VIEW = LOADING;
    }
    /**
     * 显示直播结束界面
     */
    public void showLivingEnd() {
        setLivingEndView();
        show(LIVINGEND);
        CURRENT_STATE_VIEW = LIVINGEND;
    }
    /**
     * 显示直播无网络
     */
    public void showLivingNetFailure() {
        log( "showLivingNetFailure");
        setNetFailureView(1);
        show(NET_FAILURE);
        CURRENT_STATE_VIEW = NET_FAILURE;
    }

    /**
     * 显示录播加载中
     */
    public void showRecordLoading() {
        log( "showLoading");
        setLoadingView(2);
        show(LOADING);
        CURRENT_STATE_VIEW = LOADING;
    }
    /**
     * 显示录播无网络
     */
    public void showRecordNetFailure() {
        log( "showLivingNetFailure");
        setNetFailureView(2);
        show(NET_FAILURE);
        CURRENT_STATE_VIEW = NET_FAILURE;
    }
    /**
     *录播倍速
     */
    public void showRecordBeisu() {
        setRecordBeisuView();
        show(BEISU);
        CURRENT_STATE_VIEW = BEISU;
    }
    /**
     *录播播放结束
     */
    public void showRecordPlayEnd() {
        setRecordPlayEndView();
        show(RECORD_END);
        CURRENT_STATE_VIEW = RECORD_END;
    }
    /**
     * 显示内容
     */
    public void showContent() {
        show(CONTENT);
        CURRENT_STATE_VIEW = CONTENT;
    }

    public int getCurrentStateView() {
        return mCurrentStateView;
    }

    /**
     * 切换显示布局
     */
    private void show(int type) {
        // Untagged children are never touched. For example, show(LOADING) makes the loading view
        // visible and hides the content and every other tagged state view.
        mCurrentStateView = type;
        for (int i = 0; i < getChildCount(); i++) {
            try {
                if (getChildAt(i).getTag(R.id.tag_empty_add_type) != null) {
                    // The tag is unboxed from the Integer set by the setters; a non-Integer tag
                    // throws, and the catch keeps the loop going for the other children.
                    if (type == ((int) getChildAt(i).getTag(R.id.tag_empty_add_type))) {
                        if (getChildAt(i).getVisibility() == View.GONE) {
                            getChildAt(i).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 不相等则隐藏
                        if (getChildAt(i).getVisibility() == View.VISIBLE) {
                            getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建状态布局：父布局或子布局已是LivingStateLayout则直接使用，否则用新建的LivingStateLayout包裹内容布局
     */
    public static final class Builder {
        private View mContentView;
        private ViewGroup mParentView;
        private int index;
        private LivingStateLayout statusLayout;
        private RecordStateView statusView;
        private boolean isRegister = false;

        /**
         * Uses the activity's android.R.id.content container with slot 0, so its first child is
         * the content to wrap.
         */
        public Builder setContentView(Activity contentView) {
            this.mParentView = (ViewGroup) contentView.findViewById(android.R.id.content);
            this.index = 0;
            return this;
        }

        /**
         * Uses the parent of the fragment's root view, so getView() must already be non-null.
         */
        public Builder setContentView(Fragment contentView) {
            this.mParentView = (ViewGroup) contentView.getView().getParent();
            this.index = 0;
            return this;
        }

        /**
         * Records the view's position in its parent so the wrapper goes into the same slot; if the
         * view is not found, index keeps its previous value (0 for a new builder).
         */
        public Builder setContentView(View contentView) {
            mParentView = (ViewGroup) contentView.getParent();
            for (int i = 0; i < mParentView.getChildCount(); i++) {
                if (mParentView.getChildAt(i) == contentView) {
                    index = i;
                    break;
                }
            }
            return this;
        }

        public  LivingStateLayout build() {
            // Prefers an existing layout: the parent itself, then the child at index. Only
            // otherwise is a new one created and swapped in by register. In the reuse cases
            // isRegister stays false, so unRegister does nothing.
            View child = mParentView.getChildAt(index);
            if (mParentView != null&& mParentView instanceof LivingStateLayout) {
                statusLayout = (LivingStateLayout) mParentView;
            } else if (child != null&& child instanceof LivingStateLayout) {
                statusLayout = (LivingStateLayout) child;
            } else {
                mContentView = child;
                statusLayout = new LivingStateLayout(mParentView.getContext());
                register();
            }
            // Only a RecordStateView source can be passed through the builder; a LivingStateView
            // must be set on the layout directly.
            if (statusView != null)
                statusLayout.setStatusView(statusView);
            return statusLayout;
        }


        public Builder setStatusView(RecordStateView statusView) {
            this.statusView = statusView;
            return this;
        }


        public  void register() {
            Log.d(TAG, "register: 添加布局");
            // isRegister turns repeat calls into no-ops, and each null check blocks a partial
            // swap.
            if (!isRegister && mParentView != null&& mContentView != null && statusLayout != null) {
                mParentView.removeView(mContentView);
                // Read after removal but before re-adding, because adding to this FrameLayout can
                // replace the child's params with converted ones. The wrapper therefore takes the
                // content's original size and slot.
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                // This first addView makes the layout adopt the content view and create its
                // match-parent params.
                statusLayout.addView(mContentView);
                mParentView.addView(statusLayout, index, params);
                isRegister = true;
            }

        }
        public void unRegister() {
            if (isRegister && mParentView != null&& mContentView != null && statusLayout != null) {
                mParentView.setTag(R.id.tag_empty_layout_manager, null);
                mParentView.removeView(statusLayout);
                // The wrapper's params go back to the content, restoring the size it had in that
                // slot.
                ViewGroup.LayoutParams params = statusLayout.getLayoutParams();
                // The content is detached from the wrapper before it is re-added, because a view
                // that has a parent cannot be added elsewhere. It is then made visible again,
                // since show may have hidden it.
                statusLayout.removeView(mContentView);
                mParentView.addView(mContentView, index, params);
                mContentView.setVisibility(View.VISIBLE);
            }
        }

    }


}
