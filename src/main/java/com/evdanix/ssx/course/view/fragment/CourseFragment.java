/*
 * Shows a scrolling list of public classes followed by professional-course goods, with an optional
 * banner row on top and a title bar whose alpha follows how far that banner has scrolled away.
 * initView wires the refresh layout, a ViewSwitcher and a local broadcast receiver. The switcher's
 * normal-state callback builds the RecyclerView and adapter and starts loadData. Two independent
 * requests each rebuild the merged list and set their own flag, and loadEnd acts only once both
 * flags are nonzero. Pull-to-refresh, retry and refreshFragment all reload banner and courses, and
 * a broadcast can jump the list to either section.
 */
package com.evdanix.ssx.course.view.fragment;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.ssx.course.CourseListener;
import com.evdanix.ssx.course.R;
import com.evdanix.ssx.course.bean.AdvertisingVo;
import com.evdanix.ssx.course.bean.BaseCourseBean;
import com.evdanix.ssx.course.bean.CourseBannerBean;
import com.evdanix.ssx.course.bean.GoodsBean;
import com.evdanix.ssx.course.bean.PubicClassBean;
import com.evdanix.ssx.course.config.CourseConfig;
import com.evdanix.ssx.course.config.NetworkUtils;
import com.evdanix.ssx.course.holder.ErrorHolder;
import com.evdanix.ssx.course.holder.RetryHolder;
import com.evdanix.ssx.course.holder.ViewSwitcher;
import com.evdanix.ssx.course.network.SafeSubscriber;
import com.evdanix.ssx.course.view.a.CourseAdapter;
import com.evdanix.ssx.course.view.listener.ItemListener;
import com.evdanix.ssx.course.viewmodel.CourseVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends PysunBaseFragment implements
        RetryHolder.OnRetryListener,
        ViewSwitcher.OnShowListener,
        ItemListener<BaseCourseBean>,
        OnRefreshListener {

    /**
     * Action the receiver below is registered for; the sender puts SC_EXTRA_BANNER_TYPE in the
     * intent to pick the section.
     */
    public static String SC_BROADCAST_ACTION_COURSE = "com.evdanix.ssx.course.intent_banner";

    /**
     * 广播跳转上传key key的值为{@link #SC_BANNER_LIVING} 或 {@link #SC_BANNER_GOODS}
     */
    public static String SC_EXTRA_BANNER_TYPE = "sc_extra_type";

    /**
     * 广播跳转益直播的value key
     */
    public static String SC_BANNER_LIVING = "sc_banner_living";

    /**
     * 广播跳转专业课程的value key
     */
    public static String SC_BANNER_GOODS = "sc_banner_goods";

    /**
     * States used here: 0 shows the list, 1 the empty holder (network available) and 2 the error
     * holder (network down).
     */
    private ViewSwitcher viewSwitch;
    private FrameLayout frameLayout;
    private RecyclerView mCourseRv;
    private CourseAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsFooter footer;
    private TextView tvTitle;
    private CourseVM ssxHomeVM;
    /**
     * mBaseCourseBeans is always rebuilt as all public classes followed by all goods, so the goods
     * section starts at index mPubicClassBeans.size().
     */
    private List<PubicClassBean> mPubicClassBeans;
    private List<GoodsBean> mProfessionalCourseBeans;
    private List<BaseCourseBean> mBaseCourseBeans;
    /**
     * Values are 0 while the request is pending, 1 on success and -1 on failure; goodFlag uses the
     * same scheme.
     */
    private int classesFlag;//公开课的加载标志
    private int goodFlag;//专业课的加载标志
    private boolean hasBanner = false;//是否有banner图
    /**
     * 用于区分标志栏的透明度变化的临界值，从recyclerview的top到滑动终点的长度，默认值为banner图的高度
     */
    private float scrollOffset;

    /**
     * 广播接收banner条跳转的事件
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // A missing or unknown type matches neither constant and is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra(SC_EXTRA_BANNER_TYPE);
            if (SC_BANNER_LIVING.equals(type)) {
                livingToFirst();
            } else if (SC_BANNER_GOODS.equals(type)) {
                goodsToFirst();
            }
        }
    };

    /**
     * Set only by onRetry, so the network tip appears only after the user has tapped retry.
     */
    private boolean canShowNetTip = false;//是否提示网络错误

    public static CourseFragment newInstance() {
        CourseFragment fragment = new CourseFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sc_fragment_course;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting threshold only; onScrolled replaces it with the measured banner height.
        scrollOffset = NetworkUtils.dpToPx(getContext(), 157);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView(View view) {
        super.initView(view);

        tvTitle = (TextView) view.findViewById(R.id.ssx_tv_course);
        // Starts hidden and becomes visible through loadBanner's fallback, scrolling or the
        // empty/error animations.
        tvTitle.setAlpha(0);

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.ssx_srl_course);
        smartRefreshLayout.setOnRefreshListener(this);

        footer = (ClassicsFooter) view.findViewById(R.id.ssx_footer);
        footer.a(true);

        frameLayout = (FrameLayout) view.findViewById(R.id.ssx_fl_content);
        // Both holders get this fragment as retry listener, so their retry button ends in onRetry.
        viewSwitch = new ViewSwitcher(frameLayout, R.id.ssx_rv_course);
        viewSwitch.setErrorHolder(new ErrorHolder(LayoutInflater.from(getContext()).inflate(R.layout.sc_load_net_error_view, null, false), R.id.ssx_net_error_msg, R.id.ssx_net_error_img, this));
        viewSwitch.setEmptyHolder(new ErrorHolder(LayoutInflater.from(getContext()).inflate(R.layout.sc_load_nothing_view, null, false), R.id.ssx_nothing_msg, R.id.ssx_nothing_img, this));
        viewSwitch.setOnShowListener(this);

        // Requested before loadBanner, because onShowNormal is what creates mAdapter, which the
        // banner callbacks dereference.
        viewSwitch.showState(0);

        loadBanner();

        //注册广播接收事件
        IntentFilter filter = new IntentFilter();
        filter.addAction(SC_BROADCAST_ACTION_COURSE);
        // Stays registered until onDestroy, not just while the view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * 加载banner
     */
    private void loadBanner() {
        // A non-empty result drops the top margin so the list runs under the transparent title,
        // inserts the banner as row 0 and scrolls to the top; an empty result or an error removes
        // the banner and shows an opaque title above a list pushed down by 48 dp.
        ssxHomeVM
                .getBanners(CourseConfig.getInstance().getAppId(), CourseConfig.getInstance().getWidth(), 2)
                .subscribe(new SafeSubscriber<List<AdvertisingVo>>(new Consumer<List<AdvertisingVo>>() {
                    @Override
                    public void accept(List<AdvertisingVo> banners) throws Exception {
                        if (banners != null && banners.size() > 0) {
                            tvTitle.setAlpha(0);
                            hasBanner = true;
                            FrameLayout.LayoutParams srlParams = (FrameLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                            srlParams.setMargins(0, 0, 0, 0);
                            smartRefreshLayout.setLayoutParams(srlParams);
                            mAdapter.setBanner(new CourseBannerBean(banners));
                            LinearLayoutManager lm = (LinearLayoutManager) mCourseRv.getLayoutManager();
                            // Returning to row 0 shows the whole banner, matching the title alpha
                            // of 0 set above.
                            lm.scrollToPositionWithOffset(0, 0);
                        } else {
                            tvTitle.setAlpha(1);
                            mAdapter.clearBanner();
                            hasBanner = false;
                            mAdapter.setCourses(mBaseCourseBeans);

                            FrameLayout.LayoutParams srlParams = (FrameLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                            // 48 dp of top margin keeps the list clear of the now opaque title.
                            srlParams.setMargins(0, NetworkUtils.dpToPx(getContext(), 48), 0, 0);
                            smartRefreshLayout.setLayoutParams(srlParams);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same fallback as an empty banner list.
                        tvTitle.setAlpha(1);
                        mAdapter.clearBanner();
                        hasBanner = false;
                        mAdapter.setCourses(mBaseCourseBeans);

                        FrameLayout.LayoutParams srlParams = (FrameLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                        srlParams.setMargins(0, NetworkUtils.dpToPx(getContext(), 48), 0, 0);
                        smartRefreshLayout.setLayoutParams(srlParams);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消广播注册
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void loadData() {
        // Resetting both flags makes loadEnd wait for both responses of this round.
        classesFlag = 0;
        goodFlag = 0;
        ssxHomeVM.getPublicClasses(CourseConfig.getInstance().getWidth())
                .subscribe(new SafeSubscriber<List<PubicClassBean>>(new Consumer<List<PubicClassBean>>() {
                    @Override
                    public void accept(List<PubicClassBean> publicClassBeans) throws Exception {
                        // Each response rebuilds the merged list from both sources, so the first
                        // to arrive shows its part alone and the second completes it.
                        mPubicClassBeans.clear();
                        mPubicClassBeans.addAll(publicClassBeans);
                        mBaseCourseBeans.clear();
                        mBaseCourseBeans.addAll(mPubicClassBeans);
                        mBaseCourseBeans.addAll(mProfessionalCourseBeans);
                        //通知adapter更新数据；
                        mAdapter.setCourses(mBaseCourseBeans);
                        //公开课数据加载完成，标志改为加载成功
                        classesFlag = 1;
                        loadEnd();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //公开课加载失败，标志改为加载失败
                        classesFlag = -1;
                        loadEnd();
                    }
                }));

        // Runs in parallel with the public-class request; arrival order does not change the merged
        // order.
        ssxHomeVM.getGoods(CourseConfig.getInstance().getWidth())
                .subscribe(new SafeSubscriber<List<GoodsBean>>(new Consumer<List<GoodsBean>>() {
                    @Override
                    public void accept(List<GoodsBean> goodsBeans) throws Exception {
                        mProfessionalCourseBeans.clear();
                        mProfessionalCourseBeans.addAll(goodsBeans);
                        mBaseCourseBeans.clear();
                        mBaseCourseBeans.addAll(mPubicClassBeans);
                        mBaseCourseBeans.addAll(mProfessionalCourseBeans);
                        mAdapter.setCourses(mBaseCourseBeans);
                        //专业课数据加载完成，标志标志位加载成功
                        goodFlag = 1;
                        loadEnd();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //专业课加载失败，标志标志位加载失败
                        goodFlag = -1;
                        loadEnd();
                    }
                }));

    }

    private void loadEnd() {
        // Still waiting for at least one response.
        if (goodFlag == 0 || classesFlag == 0) {
            return;
        }

        // Both requests are done, so the refresh animation stops here whatever the outcome.
        smartRefreshLayout.finishRefresh();
        // The sum is -2 only when both failed; with one success, for example 1 + -1 = 0, the list
        // is shown.
        if (classesFlag + goodFlag == -2) {
            // Already on the empty or error screen: nothing changes except an optional network tip
            // after a retry.
            if (2 == viewSwitch.getState() || 1 == viewSwitch.getState()) {
                if (canShowNetTip) {
                    NetworkUtils.showNetworkError(getActivity());
                }
            } else if (mAdapter.getItemCount() > 0) {
                Toast.makeText(getContext(), "数据刷新失败", Toast.LENGTH_SHORT).show();
            } else if (NetworkUtils.isNetworkAvailable(getActivity())) {//显示无内容
                viewSwitch.showState(1);
            } else {//显示无网络
                viewSwitch.showState(2);
            }
        } else {
            // At least one request succeeded, so the list view is shown.
            if (viewSwitch.getState() != 0) {
                viewSwitch.showState(0);
            }
        }
    }

    /**
     * 对外提供刷新方法
     */
    public void refreshFragment() {
        // Clears lists and banner first so the old rows vanish, then autoRefresh leads to
        // onRefresh.
        if (isAdded()) {
            clearData();
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 滚动到益直播条
     */
    private void livingToFirst() {
        // Only scrolls when the adapter holds more rows than there are public classes.
        if (mCourseRv != null && mAdapter.getItemCount() > mPubicClassBeans.size()) {
            LinearLayoutManager lm = (LinearLayoutManager) mCourseRv.getLayoutManager();
            // The public-class section starts at row 1 when the banner occupies row 0.
            lm.scrollToPositionWithOffset(hasBanner ? 1 : 0, 0);
        }
    }

    /**
     * 直接滚动到专业课程条
     */
    private void goodsToFirst() {
        if (mCourseRv != null && mAdapter.getItemCount() > mPubicClassBeans.size()) {
            LinearLayoutManager lm = (LinearLayoutManager) mCourseRv.getLayoutManager();
            // Goods start after all public classes, e.g. 3 classes plus a banner puts the first
            // goods row at 4.
            lm.scrollToPositionWithOffset(hasBanner ? mPubicClassBeans.size() + 1 : mPubicClassBeans.size(), 0);
        }
    }

    /**
     * 清除所有数据
     */
    private void clearData() {
        mPubicClassBeans.clear();
        mProfessionalCourseBeans.clear();
        mBaseCourseBeans.clear();
        mAdapter.clearBanner();
        hasBanner = false;
        // Pushes the now empty list to the adapter.
        mAdapter.setCourses(mBaseCourseBeans);
    }

    /**
     * 初始化Model层
     */
    @Override
    public void initViewModel() {
        super.initViewModel();
        // The lists are created here, so this must run before any load or click handler touches
        // them.
        mPubicClassBeans = new ArrayList<>();
        mProfessionalCourseBeans = new ArrayList<>();
        mBaseCourseBeans = new ArrayList<>();
        // Scoped to this fragment, so the view model survives configuration changes with it.
        ssxHomeVM = ViewModelProviders.of(this).get(CourseVM.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads both the banner and the course lists.
        loadBanner();
        loadData();
    }

    /**
     * 课程点击回调
     *
     * @param vh       viewHolder
     * @param bean     课程实体对象
     * @param position 课程条目位置
     */
    @Override
    public void onItem(RecyclerView.ViewHolder vh, final BaseCourseBean bean, final int position) {
        // The external listener hears every tapped bean, before any booking logic.
        CourseListener listener = CourseConfig.getInstance().getListener();
        if (listener != null) {
            listener.onCourseLoaded(bean);
        }
        if (bean instanceof PubicClassBean) {
            final PubicClassBean pubicClass = (PubicClassBean) bean;
            // Only a not-yet-started class that is not yet booked is booked; other states do
            // nothing more here.
            if (pubicClass.getStates() == 0) {//未开播
                if (!pubicClass.isAppointment()) {//未预约
                    ssxHomeVM.makeAppointment(getContext(), pubicClass.getId(), 0)
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    // On success the row is marked booked, its subscriber count
                                    // rises by one and the row at position is redrawn.
                                    pubicClass.setAppointment(true);
                                    pubicClass.setSubscribeNum(pubicClass.getSubscribeNum() + 1);
                                    mAdapter.updateItem(pubicClass, position);

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // The class stays unbooked, so it can be tapped again.
                                }
                            });
                } else {//已经预约
                    // Tapping an already booked class just shows the repeat-booking message.
                    Toast.makeText(getContext(), getString(R.string.sc_appointment_repeat), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRetry(int retryType) {
        // From now on a failed reload on the error or empty screen also shows the network tip.
        canShowNetTip = true;
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onShowNormal() {
        // A new adapter is created the first time the normal view is shown for this list. The lists
        // are cleared before reloading so that no stale rows are merged in.
        RecyclerView rv = (RecyclerView) frameLayout.findViewById(R.id.ssx_rv_course);
        if (rv == mCourseRv && mAdapter != null) {
            // Already set up for this list, so the data and banner already loaded are kept.
            return;
        }
        mCourseRv = rv;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Drives the title alpha from the banner row's position on each scroll.
        mCourseRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Both variables hold the first visible position.
                int lastCompletelyItem = layoutManager.findFirstVisibleItemPosition();//获取第一个可见item的位置
                int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();//获取第一个可见item的位置
                // Fading applies only while the banner row is the first visible row.
                if (lastCompletelyItem == 0 && hasBanner) {//当第一个item存在时(也就是有banner图时)
                    View lastVisibleView = layoutManager.findViewByPosition(lastVisibleItem);//第一个可见item的view
                    // Measured on each scroll, so a banner of any height works.
                    scrollOffset = lastVisibleView.getHeight();//获取banner图的高度
                    // For a 400 px banner, startOffset is 40.
                    int startOffset = (int) (scrollOffset * 0.1), endOffset = (int) (scrollOffset * 0.9) - startOffset;
                    int top = lastVisibleView.getBottom();//top，item的底部。
                    // Scrolling up with the banner bottom at or above 40: alpha = (40 - top) / 40,
                    // so top 10 gives 0.75 and top 0 gives 1.
                    if (dy > 0 && top <= startOffset) {//从慢慢向上滑动，alpha从0变到从1
                        tvTitle.setAlpha((startOffset - top) * 1.0f / startOffset);
                    }
                    // Scrolling down: alpha = 1 - (top - 40) / 360, so top 40 gives 1 and top 400
                    // gives 0.
                    if (dy < 0 && top >= startOffset) {
                        float alpha = 1f - (top - startOffset) * 1.0f / (scrollOffset - startOffset);
                        tvTitle.setAlpha(alpha);
                    }
                } else {//无banner图(或为空)时，透明度设为不透明
                    // Without a banner in view the title is fully opaque.
                    tvTitle.setAlpha(1f);
                }
            }
        });
        mCourseRv.setLayoutManager(layoutManager);
        mCourseRv.setHasFixedSize(true);
        mAdapter = new CourseAdapter(getContext());
        mCourseRv.setAdapter(mAdapter);
        // The new adapter starts empty, so the old lists are cleared to avoid merging stale rows
        // into the next load.
        mPubicClassBeans.clear();
        mProfessionalCourseBeans.clear();
        mBaseCourseBeans.clear();
        mAdapter.setItemListener(this);

        // Loads the courses now that the adapter exists.
        loadData();
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onShowEmpty() {
        // Fades the title in over the animator's default duration when the empty screen appears.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvTitle, "alpha", 0, 1);
        animator.start();
    }

    @Override
    public void onShowError() {
        // Same fade-in for the error screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvTitle, "alpha", 0, 1);
        animator.start();
    }
}
