/*
 * Hosts one content child and one lazily inflated state overlay inside a RelativeLayout, and
 * switches which of them is visible. Every non-content show method goes through showState. It
 * inflates the overlay once, records its id in mOtherIds, hides all other children, and fills the
 * overlay's icon and text for the requested status. The loading status runs a 15-second countdown
 * that steps through three frame animations and then falls through to the bad-network state.
 * showContent hides the children whose ids are in mOtherIds, cancels the countdown and stops the
 * animations. Detaching from the window cancels the countdown and removes the overlay.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.ToastHelper;

import java.util.ArrayList;

public class LvRootStateLayout extends RelativeLayout implements BaseViewImpl.OnClickListener{
    /**
     * Values stored in mViewStatus and returned by getViewStatus; 0 means the content is showing,
     * and the others choose which icon and text initStateView puts on the overlay.
     */
    public static final int STATUS_CONTENT   = 0x00;
    public static final int STATUS_LOADING   = 0x01;
    public static final int STATUS_NOTCOURSE   = 0x02;
    public static final int STATUS_RECORD_CREATE   = 0x03;
    public static final int STATUS_NET_ERROR = 0x04;
    public static final int STATUS_NET_BAD = 0x05;
    private static final String TAG          = LvRootStateLayout.class.getSimpleName();

    /**
     * Sentinel meaning no contentView attribute was given, in which case showContent inflates
     * nothing and only toggles the children already present.
     */
    private static final int NULL_RESOURCE_ID                               = -1;
    /**
     * One shared params instance is passed to every addView here, so both the overlay and any
     * inflated content fill the whole layout.
     */
    private static final RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
    private final LayoutInflater   mInflater;
    private int                    mViewStatus;
    private int                    mLoadingViewResId;
    private int                    mOtherViewResId;
    private int                    mContentViewResId;
    /**
     * The single overlay reused for all non-content statuses; null until the first showState, and
     * reset to null on detach or when showContent runs with a content listener set, after which
     * the next showState inflates a new overlay.
     */
    private View                   mStateView;
    private View                   mContentView;
    CountDownTimer mDownTimer;
    /**
     * Ids of overlay views; showContentView hides any child whose id is listed, so a content child
     * with the same id as an overlay is hidden too.
     */
    private final ArrayList<Integer> mOtherIds    = new ArrayList<>();
    private ImageView mIv_in_lv_other_state;
    private TextView mTv_in_lv_other_state;
    public LvRootStateLayout( Context context ){
        this( context, null );
    }

    public LvRootStateLayout( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public LvRootStateLayout( Context context, AttributeSet attrs, int defStyle ){
        super( context, attrs, defStyle );
        // The otherstate attribute defaults to lv_in_living_state_view and contentView defaults to
        // the sentinel.
        final TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.MultipleStatusView, defStyle, 0 );
        mOtherViewResId = a.getResourceId( R.styleable.MultipleStatusView_otherstate, R.layout.lv_in_living_state_view );
        mContentViewResId = a.getResourceId( R.styleable.MultipleStatusView_contentView, NULL_RESOURCE_ID );
        a.recycle();
        mInflater = LayoutInflater.from( getContext() );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Right after inflation mOtherIds is empty, so this makes every child visible, inflates
        // the contentView attribute layout if one was given, and sets the status to content.
        showContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps onFinish from calling showNetBad after detach; the overlay is
        // removed and its ids forgotten, so a later show method inflates a new one.
        stopTimer();
        clear(mStateView);
        mStateView = null;
        if(mOtherIds!=null){
            mOtherIds.clear();
        }

        if(mOnRetryClickListener!=null){
            mOnRetryClickListener =null;
        }
    }

    /**
     * 页面状态
     * @return
     */
    public int getViewStatus() {
        return mViewStatus;
    }

    /**
     * 显示加载中
     */
    public final void showLoading() {
        showState( mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_LOADING);
    }


    /**
     * 显示课程未开始
     */
    public final void showNotCourse() {
        showState( mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_NOTCOURSE);
    }

    /**
     * 显示 回放生成中
     */
    public final void showRecordCreate() {
        showState( mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_RECORD_CREATE);
    }

    /**
     * 显示 网络连接失败
     */
    public final void showNetError() {
        showState( mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_NET_ERROR);
    }

    /**
     * 显示 网络差
     */
    public final void showNetBad() {
        showState( mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_NET_BAD);
    }
    /**
     * 创建状态view
     * @param layoutResId
     */
    private final void showState( int layoutResId, ViewGroup.LayoutParams params, int status) {
        // An existing overlay is reused, so layoutResId is only inflated the first time and a
        // different layout passed later has no effect while mStateView is set.
        View view = mStateView != null ? mStateView : inflateView( layoutResId );
        showState( view, params, status);
    }

    private final void showState( View view, ViewGroup.LayoutParams params, int status) {
        checkNull( view, "Loading view is null." );
        checkNull( params, "Layout params is null." );
        // On first use the overlay is appended as the last child, which draws it above the
        // content, and its id is recorded so showContentView can hide it.
        if( mStateView == null ){
            mStateView = view;
            mOtherIds.add( mStateView.getId() );
            addView( mStateView, getChildCount(), params );

        }
        // Hides every other child, content included, by comparing ids.
        showViewById( mStateView.getId() );
        initStateView(status);
    }

    /**
     * Number of countdown ticks seen; startTimer resets it to 0, and values 1 to 3 choose the
     * loading frame and text.
     */
    int currentStep = 0;
    private void initStateView(int viewStatus) {
        // Cancelling first means a switch from loading to any other status also drops the pending
        // timeout switch to the bad-network state.
        stopTimer();
        if(mStateView!=null){
            mViewStatus = viewStatus;
            // The overlay layout must contain these four ids; if the image or text view is
            // missing, the branches below and the timer ticks throw a NullPointerException.
            mIv_in_lv_other_state = (ImageView) mStateView.findViewById( R.id.iv_in_lv_other_state );
            mTv_in_lv_other_state = (TextView) mStateView.findViewById( R.id.tv_in_lv_other_state );
            LinearLayout ll_in_lv_layout = (LinearLayout) mStateView.findViewById(R.id.ll_in_lv_layout);
            ImageView iv_in_other_close = (ImageView)mStateView.findViewById(R.id.iv_in_other_close);
            // The close button is bound for every status, and onClick sends it to the close
            // listener.
            BindingClickHelper.setOnClickListener(iv_in_other_close,this);
            // For loading, the image and text are set by the timer ticks rather than here.
            if(viewStatus==STATUS_LOADING){
                startTimer(mIv_in_lv_other_state,mTv_in_lv_other_state);
                BindingClickHelper.setOnClickListener(iv_in_other_close,this);
            }else if (viewStatus==STATUS_NOTCOURSE){
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_notcourse);
                mTv_in_lv_other_state.setText("课程尚未开始，同学请稍等待");
            }else if (viewStatus==STATUS_RECORD_CREATE){
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_record_create);
                mTv_in_lv_other_state.setText("回放生成中，再等一会儿哦");
            }else if (viewStatus==STATUS_NET_ERROR){
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_net_error);
                mTv_in_lv_other_state.setText("网络连接失败，点击重新加载");
                //点击事件
                ll_in_lv_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Click-tracing enter and exit calls bracket the handler body.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(mReloadListener!=null&&CommonUtils.hasNetWorkConection()){
                            startTimer(mIv_in_lv_other_state,mTv_in_lv_other_state);
                            //再加载直播视频
                            mReloadListener.reloadListener();
                        }else{
                            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }else if (viewStatus==STATUS_NET_BAD){
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_net_bad);
                mTv_in_lv_other_state.setText("您的网络不太给力，点击重新加载");
                //点击事件
                ll_in_lv_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(mReloadListener!=null&&CommonUtils.hasNetWorkConection()){
                            mReloadListener.reloadListener();
                        }else{
                           ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }
    /**
     * Frame animations created fresh by each startTimer; setNoWifiDefaultAnim also reads them and
     * clearLoadingAnimation stops them.
     */
    AnimationDrawable living_loading_one;
    AnimationDrawable living_loading_two;
    AnimationDrawable living_loading_three;
    private void startTimer(final ImageView iv_in_lv_loading, final TextView tv_in_lv_str){
        stopTimer();
        //直播中加载动画: fresh frames for each countdown
        living_loading_one = (AnimationDrawable)ApplicationsHelper.context().getResources().getDrawable(
                R.drawable.lv_anim_in_living_loading_one );
        living_loading_two = (AnimationDrawable)ApplicationsHelper.context().getResources().getDrawable(
                R.drawable.lv_anim_in_living_loading_two );
        living_loading_three = (AnimationDrawable)ApplicationsHelper.context().getResources().getDrawable(
                R.drawable.lv_anim_in_living_loading_three );
        currentStep = 0;
        // With 15000 ms in total and a 5000 ms interval, ticks arrive at roughly 0, 5 and 10
        // seconds, giving steps 1, 2 and 3, and onFinish follows at about 15 seconds; a step above
        // 3 changes nothing.
        mDownTimer = new CountDownTimer(15000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentStep =currentStep+1;
                if(currentStep==1){
                    iv_in_lv_loading.setImageDrawable(living_loading_one);
                    living_loading_one.start();
                    tv_in_lv_str.setText("正在连接教室...");
                }else if(currentStep==2){
                    iv_in_lv_loading.setImageDrawable(living_loading_two);
                    living_loading_two.start();
                    tv_in_lv_str.setText("正在加速连接教室...");
                    // Each step stops the previous step's animation once the next one is showing.
                    if(living_loading_one!=null){
                        living_loading_one.stop();
                    }
                } else if(currentStep==3){
                    iv_in_lv_loading.setImageDrawable(living_loading_three);
                    living_loading_three.start();
                    tv_in_lv_str.setText("拼了命的连接教室....");
                    if(living_loading_two!=null){
                        living_loading_two.stop();
                    }
                }
            }
            @Override
            public void onFinish() {
                // Timeout: all three animations are stopped, and showNetBad re-enters
                // initStateView, which sets mViewStatus to STATUS_NET_BAD.
                clearLoadingAnimation();
               showNetBad();
            }
        }.start();
    }

    /**
     * The reference is kept after cancel, so startContinueAnim can restart the same timer later.
     */
    private void stopTimer() {
        if(mDownTimer!=null){
            mDownTimer.cancel();
        }
    }

    /**
     * Shows the first loading animation and text without the countdown; this depends on
     * initStateView and startTimer having run before, because the image, text and
     * living_loading_one fields are null until then.
     */
    public void setNoWifiDefaultAnim() {
        stopTimer();
        mIv_in_lv_other_state.setImageDrawable(living_loading_one);
        living_loading_one.start();
        mTv_in_lv_other_state.setText("正在连接教室...");
    }

    /**
     * start runs the full 15 seconds again, but currentStep is not reset; if it had reached 1, the
     * next ticks give steps 2, 3 and 4, and step 4 does nothing before onFinish switches to the
     * bad-network state.
     */
    public void startContinueAnim() {
        if(mDownTimer!=null){
            mDownTimer.start();
        }
    }

    /**
     * Stops the animation and detaches its callback; any exception is printed and swallowed so
     * cleanup continues.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable){
        if(animationDrawable!=null) {
            try {
                animationDrawable.stop();
                animationDrawable.setCallback(null);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 创建内容view
     */
    public final void showContent() {
        mViewStatus = STATUS_CONTENT;
        // The contentView attribute layout is inflated and appended only on the first call that
        // finds no content view.
        if( mContentView == null && mContentViewResId != NULL_RESOURCE_ID ){
            mContentView = mInflater.inflate( mContentViewResId, null );
            addView( mContentView, getChildCount(), DEFAULT_LAYOUT_PARAMS );
        }
        showContentView();
        // The countdown is always cancelled; the state view reference is dropped only when a
        // content listener is set.
        stopTimer();
        if(mShowContentListener!=null){
            mShowContentListener.showContentListener();
            if(mStateView!=null){
                mStateView = null;
            }
        }
        // Runs after the callback; the drawables stay referenced until the next startTimer
        // replaces them.
        clearLoadingAnimation();
    }

    private void clearLoadingAnimation() {
        if(living_loading_one!=null){
            tryRecycleAnimationDrawable(living_loading_one);
        }
        if(living_loading_two!=null){
            tryRecycleAnimationDrawable(living_loading_two);
        }
        if(living_loading_three!=null){
            tryRecycleAnimationDrawable(living_loading_three);
        }
    }

    /**
     * Inflates a fresh view on every call and hands it to the overload below.
     */
    private final void showContent( int layoutResId, ViewGroup.LayoutParams params ){
        View view = inflateView( layoutResId );
        showContent( view, params );
    }

    /**
     * Removes the previous content view, appends the new one, and then shows only the children
     * with its id.
     */
    private final void showContent( View view, ViewGroup.LayoutParams params ){
        checkNull( view, "Content view is null." );
        checkNull( params, "Layout params is null." );
        mViewStatus = STATUS_CONTENT;
        clear( mContentView );
        mContentView = view;
        addView( mContentView, getChildCount(), params );
        showViewById( mContentView.getId() );
    }

    /**
     * 通过layout的ID创建一个view,但是不显示
     */
    private View inflateView( int layoutResId ) {
        return mInflater.inflate( layoutResId, null );
    }

    /**
     * 显示指定ID的view, 隐藏其他view
     */
    private void showViewById( int viewId ) {
        // Every child whose id equals viewId is made visible, so children sharing that id all
        // appear together.
        int count = getChildCount();
        for( int i = 0; i < count; i++ ){
            View view = getChildAt( i );
            view.setVisibility( view.getId() == viewId ? View.VISIBLE : View.GONE );
        }
    }

    /**
     * The inverse rule: children whose ids are in mOtherIds are hidden and all others are shown.
     */
    private void showContentView() {
        int count = getChildCount();
        for( int i = 0; i < count; i++ ){
            View view = getChildAt( i );
            view.setVisibility( mOtherIds.contains( view.getId() ) ? View.GONE : View.VISIBLE );
        }
    }

    private void checkNull( Object object, String message ) {
        if( object == null ){
            throw new NullPointerException( message );
        }
    }

    /**
     * Null entries are skipped, and an exception from removeView is printed instead of thrown.
     */
    private void clear( View... views ){//依据视图个数可变 代替多个if和if嵌套
        if( views == null ){
            return;
        }
       try{
           for( View view : views ){
               if( view != null ){
                   removeView( view );
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        
    }
    /**
     * 内容显示后的回调
     */
    public void setShowContentListener(IShowContentListener listener) {
        this.mShowContentListener = listener;
    }
    private IShowContentListener mShowContentListener;//内容的回调

    public void setReloadListener(IReloadListener listener) {
        this.mReloadListener = listener;
    }
    /**
     * Read inside the retry click handlers at click time, so it can be set after the overlay is
     * already showing.
     */
    IReloadListener mReloadListener;//点击重新加载视频的回调

    public interface IShowContentListener{
        void showContentListener();
    }

    public interface IReloadListener{
        void reloadListener();
    }
    private View.OnClickListener mOnRetryClickListener;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId()==R.id.iv_in_other_close){
            if(mCloseRootViewListener!=null){
                mCloseRootViewListener.closeRootViewListener();
            }
            stopTimer();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private ICloseRootViewListener mCloseRootViewListener;
    public void setCloseRootViewListener(ICloseRootViewListener listener) {
        this.mCloseRootViewListener = listener;
    }
    public interface ICloseRootViewListener{
        void closeRootViewListener();
    }
}
