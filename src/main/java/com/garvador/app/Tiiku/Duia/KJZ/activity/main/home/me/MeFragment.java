/*
 * Drives the personal-center screen: a header with the signed-in user's name, avatar and
 * registration date, a seven-day study strip, a reply red dot, and a three-page pager of the
 * user's posts, replies and saved posts with a sliding underline. AndroidAnnotations binds views
 * and click handlers through the MeFragment_ subclass, and FillViews, run once views exist,
 * creates the MeStatsPresenter that onResume, refreshMe and changeRedDot later feed with request
 * maps. The presenter answers through MeStatsView callbacks such as FillWeekLearns and showReddot,
 * while EventBus messages re-read the user or regroup the post section. Which rows show is decided
 * from AppConfig.appType, the SKU group id and QBankFacade.getSkuCode2().
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.config.AppConfig;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.nps_sdk.core.NpsManager;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration.InspirationMyLikeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.MessageListActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea.MyDiscussionAreaActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter.MeStatsPresenter;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.MeStatsView;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AboutActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.MyFragmentPagerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.image.ActivityUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.CommonUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.FeedbackHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.FlagState;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.StorageUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.garvador.app.Tiiku.Duia.KJZ.view.HomeScrollView;
import com.garvador.app.Tiiku.Duia.KJZ.view.QrCodeWindow;
import com.garvador.app.Tiiku.Duia.KJZ.view.WrapContentViewPager;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.UrlUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pay.freelogin.WapJumpUtils;

/**
 * Instances must come from newInstance so the AndroidAnnotations subclass inflates fragment_me;
 * onCreateView here only defers to the superclass.
 */
@EFragment(resName = "fragment_me")
public class MeFragment extends RxFragment implements MeStatsView {
    private static final int CAMERA_WITH_DATA = 50;
    private static final int PHOTO_PICKED_WITH_DATA = 60;
    private static final int CUT_PHOTO = 70;
    private static final File PHOTO_DIR = new File(StorageUtils2.getStorageDir() + "/");
    /**
     * Created in FillViews; onResume, refreshMe and changeRedDot all call through it, so they rely
     * on FillViews having run first.
     */
    private MeStatsPresenter presenterimpl;
    @ViewById(resName = "rl_lookall")
    RelativeLayout rl_lookall;
    @ViewById
    RelativeLayout rl_like;
    @ViewById
    RelativeLayout rl_orderlist;
    @ViewById(resName = "rl_log")
    RelativeLayout rltv;
    // 个人信息
    private UserInfoEntity user;
    @ViewById(resName = "person_img")
    SimpleDraweeView person_img;
    @ViewById(resName = "center_desc")
    TextView mTvDesc;
    // Fragment 相关
    private ArrayList<Fragment> fragments;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    @ViewById(resName = "click_log")
    TextView mTvName;
    @ViewById(resName = "reply_reddot")
    ImageView reply_reddot;
    @ViewById(resName = "to_log")
    ImageView mImageRight;
    @ViewById(resName = "v_learn_line")
    View v_learn_line;
    @ViewById(resName = "v_learn1_line")
    View v_learn1_line;
    @ViewById
    RelativeLayout rl_learn1;
    @ViewById
    RelativeLayout rl_learn3;
    @ViewById
    RelativeLayout rl_weixin;
    @ViewById
    RelativeLayout rl_study1;
    @ViewById
    RelativeLayout rl_study2;
    @ViewById
    RelativeLayout rl_study3;
    @ViewById
    RelativeLayout rl_study4;
    PeronpostFragment postfragement;
    PersonReplyFragment replyfragement;
    PeronStordedPostFragment storedfragement;
    // View
    @ViewById(resName = "layout_mypost")
    View layout_mypost;
    @ViewById(resName = "ll_studytools")
    LinearLayout ll_studytools;
    @ViewById(resName = "tv_mypost")
    TextView tv_mypost;
    @ViewById(resName = "tv_myreply")
    TextView tv_myreply;
    @ViewById(resName = "tv_storedpost")
    TextView tv_storedpost;
    // VewPage
    @ViewById(resName = "pager")
    WrapContentViewPager mViewPage;
    @ViewById(resName = "me_sv")
    HomeScrollView mMeScrollView;
    @ViewById(resName = "ll_line")
    LinearLayout ll_line;
    @ViewById(resName = "tv_monday")
    TextView tv_monday;
    @ViewById(resName = "tv_tuesday")
    TextView tv_tuesday;
    @ViewById(resName = "tv_wendsday")
    TextView tv_wendsday;
    @ViewById(resName = "tv_thirdsday")
    TextView tv_thirdsday;
    @ViewById(resName = "tv_firyday")
    TextView tv_firyday;
    @ViewById(resName = "tv_saturday")
    TextView tv_saturday;
    @ViewById(resName = "tv_sunday")
    TextView tv_sunday;
    @ViewById
    LinearLayout going;
    @ViewById
    LinearLayout ll_luntan_all;
    @ViewById
    LinearLayout ll_learn;
    @ViewById
    LinearLayout ll_learn_accounting;
    @ViewById(resName = "rl_me_kjb_1")
    RelativeLayout rl_me_kjb_1;
    @ViewById(resName = "tv_link_icon")
    TextView tv_link_icon;
    private Disposable disposable;
    // 屏幕宽度,每个item的宽度
    private int mScreenWidth, item_width;
    // 当前fragment的index 用来标记
    private int currentFragmentIndex;
    /**
     * Request parameters for loadCount, kept as a field and reused: skuId and userId are
     * overwritten on every call rather than the map being rebuilt.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Parameters for loadRedDot: the user id plus the group id read from the ssx_groupId
     * preference, refilled on each request.
     */
    private Map<String, String> mapred = new HashMap<String, String>();
    private File tempFile;
    private File finalfile;
    private int user_Id;
    private String temppath;
    private Uri tempuri;
    private String drr;
    private Bitmap picBitmap;
    private boolean is_login;
    private int qbankErrorCount = 0;
    private int createnum = 0;
    private QrCodeWindow ewm_Window;

    public static MeFragment_ newInstance() {
        return new MeFragment_();
    }

    /**
     * Holds the Disposable passed in through MeStatsView so onDestroy can dispose it; each call
     * overwrites the field with the newest one.
     */
    @Override
    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent keeps receiving MessageEvents for
        // the whole life of the fragment, including while it is hidden or paused.
        EventBus.getDefault().register(this);
    }

    /**
     * Underline state shared with MyOnPageChangeListener: beginPosition and endPosition are x
     * offsets in pixels from the first tab, and isEnd turns true once the pager starts settling so
     * onPageScrolled stops moving the line.
     */
    private int beginPosition, endPosition;
    private boolean isEnd;
    private int lastsku;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
        // Logged-out state resets the header to the login prompt and the default avatar; otherwise
        // showUserInfo fills it from the stored session.
        if (!UserInfoHelper.getInstance().isLogin()) {
            mTvName.setText("点击登录");
            mTvDesc.setText("获取更多惊喜");
            person_img.setImageResource(R.drawable.touxiang2x);
        } else {
            showUserInfo();
        }

        String user_id = UserSessionHelper.getUserId();
        // An empty id or "0" counts as no user: the red dot is hidden and neither request is sent.
        if ("".equals(user_id) || "0".equals(user_id)) {

            reply_reddot.setVisibility(View.GONE);

        } else {
            // SKU and group ids are re-read from preferences on each resume, with 1 passed as the
            // default, so a SKU changed on another screen is used by these requests.
            map.put("skuId", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1)));
            map.put("userId", user_id);
            presenterimpl.loadCount(map);

            mapred.put("userId", user_id);
            mapred.put("groupIds", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_groupId", 1)));
            presenterimpl.loadRedDot(mapred);
        }
    }

    private void showUserInfo() {
        // The session is checked again here because onEvent calls this method directly, without
        // the login test that onResume does first.
        is_login = UserSessionHelper.isLoggedIn();
        if (is_login) {
            user = UserSessionHelper.getCurrentUser();
            String name = user.getUsername();
            String regdate = DateUtils2.formatDate(user.getRegistDate());
            // Kept for the NPS survey opened by the rl_nps click; it stays 0 until a logged-in
            // user has been shown.
            user_Id = user.getId();
            // The avatar URL comes from UserInfoHelper while name, id and date come from
            // UserSessionHelper's user, so both must describe the same account for the header to
            // match.
            person_img.setImageURI(UrlUtils.encodeUrl(UserInfoHelper.getInstance().getUserInfo().getPicUrl()));
            mTvName.setText(name);
            mTvDesc.setText(regdate + ",我们相识");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timer opened with the same label in onResume, so each visible period is
        // counted once.
        MobclickAgent.onPageEnd("我的");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    // R ids are not constants in this build: the views are named (resName); the header arrow keeps its raw id
    @Click(value = 2131364440, resName = {"ll_luntan_all", "rl_nps", "rl_seting_s", "rl_lookall", "rl_myreply", "rl_good_price", "rl_feedback", "person_img", "rl_weixin", "rl_about", "rl_log", "rl_orderlist", "tv_mypost", "tv_storedpost", "rl_like", "rl_notify"})
    void ViewClick(View view) {
        // One handler serves every listed view and branches on the clicked id. Branches that call
        // getParentFragment() require this fragment to be hosted as a child of another fragment.
        int id = view.getId();
        if (id == R.id.ll_luntan_all) {
                startActivity(new Intent(getParentFragment().getActivity(), ForumHomeActivity.class));
        } else if (id == R.id.person_img) {
                // The logged-in branch opens the userinfo scheme of the login module and the other
                // branch the login scheme; both pass the same task=finish bundle.
                if (UserSessionHelper.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("task", "finish");
                    ActivityUtils.startSchemeActivity(getActivity(), "duia.login", "userinfo", "scheme", bundle, "other", "r_other");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("task", "finish");
                    ActivityUtils.startSchemeActivity(getActivity(), "duia.login", "login", "scheme", bundle, "my_index", "r_wdzcwz_myregister");
                }
        } else if (id == R.id.rl_nps) {
                NpsManager.getInstance().showNps(getContext(), user_Id);
        } else if (id == R.id.rl_log || id == 2131364440) {//编辑资料

                if (!UserSessionHelper.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("task", "finish");
                    ActivityUtils.startSchemeActivity(getActivity(), "duia.login", "login", "scheme", bundle, "my_index", "r_wdzcwz_myregister");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("task", "finish");
                    ActivityUtils.startSchemeActivity(getActivity(), "duia.login", "userinfo", "scheme", bundle, "scene", "r_other");
                }
        } else if (id == R.id.rl_lookall) {//查看全部
                // currentFragmentIndex is the page last reported by onPageSelected, so the full
                // list opens on the same tab: 0 posts, 1 replies, 2 saved.
                MobclickAgent.onEvent(getActivity(), "我的", "查看全部");
                Intent intent = new Intent(getActivity(), MyDiscussionAreaActivity.class);
                intent.putExtra("index", currentFragmentIndex);
                getActivity().startActivity(intent);
        } else if (id == R.id.rl_orderlist) {//订单列表

                // Order list and liked items need a user; without one the login screen opens
                // instead, each with its own tracking label.
                if (UserSessionHelper.isLoggedIn()) {
                    WapJumpUtils.jumpToOrderList(getParentFragment().getActivity());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("task", "finish");
                    ActivityUtils.startSchemeActivity(getActivity(), "duia.login", "login", "scheme", bundle, "my_index", "r_wddszc_myregister");
                }
        } else if (id == R.id.rl_like) {
                if (UserSessionHelper.isLoggedIn()) {
                    ActivityUtils.startActivity(getParentFragment().getActivity(), InspirationMyLikeActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("task", "finish");
                    ActivityUtils.startSchemeActivity(getActivity(), "duia.login", "login", "scheme", bundle, "my_index", "r_wdzcwz_myregister");
                }

        } else if (id == R.id.rl_notify) {//重要通知
                MobclickAgent.onEvent(getActivity(), "important_notice", "我-重要通知");
                startActivity(new Intent(getActivity(), MessageListActivity.class));
        } else if (id == R.id.rl_weixin) {//关注微信
                if (AppConfig.appType == 29) {
                    ToastUtils.showToast(getActivity(), "关注微信订阅号暂未开通，敬请期待", 1);
                } else {
                    MobclickAgent.onEvent(getActivity(), "weixin_me", "我-关注微信号");
                    ActivityUtils.startActivity(getParentFragment().getActivity(), WXActivity.class);
                }
        } else if (id == R.id.rl_feedback) {
                MobclickAgent.onEvent(getActivity(), "feedback_me", "我-意见反馈");
                // Network is checked first; with no connection only a short toast appears and the
                // feedback screen is not opened.
                if (CommonUtils2.isNetworkAvailable((Context) getActivity())) {
                    FeedbackHelper.getInstance().openFeedback(getActivity(), true);
                } else {
                    Toast.makeText(getActivity(), R.string.res_net, Toast.LENGTH_SHORT).show();
                }
        } else if (id == R.id.rl_about) {
                MobclickAgent.onEvent(getActivity(), "about_me", "我-关于");
                ActivityUtils.startActivity(getParentFragment().getActivity(), AboutActivity.class);
        } else if (id == R.id.tv_mypost) {
                MobclickAgent.onEvent(getActivity(), "我的", "我的帖子");
                MypostSelected();
        } else if (id == R.id.rl_myreply) {
                MobclickAgent.onEvent(getActivity(), "我的", "我的回复");
                MyReplySelected();
        } else if (id == R.id.tv_storedpost) {
                MobclickAgent.onEvent(getActivity(), "我的", "收藏帖子");
                StoredPost();
        } else if (id == R.id.rl_good_price) {
                MobclickAgent.onEvent(getActivity(), "praise_me", "我-给个好评呗");
                // The market: URI targets this app's own package; the catch keeps the click from
                // crashing when no installed app can handle that URI.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (id == R.id.rl_seting_s) {//设置
                MobclickAgent.onEvent(getActivity(), "set_up_me", "我-设置");
                ActivityUtils.startActivity(getParentFragment().getActivity(), SettingActivity.class);
        }
    }

    /**
     * Each of the three TextColorChange methods bolds one tab label and resets the other two to
     * normal; they are called from both the click path and onPageSelected.
     */
    private void TextColorChangePost() {
        tv_mypost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_myreply.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_storedpost.setTypeface(Typeface.defaultFromStyle(Typeface
                .NORMAL));
    }

    private void TextColorChangeReply() {

        tv_myreply.setTypeface(Typeface.defaultFromStyle(Typeface
                .BOLD));

        tv_storedpost.setTypeface(Typeface.defaultFromStyle(Typeface
                .NORMAL));
        tv_mypost.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void TextColorChangeStoredPost() {

        tv_storedpost.setTypeface(Typeface.defaultFromStyle(Typeface
                .BOLD));
        tv_myreply.setTypeface(Typeface
                .defaultFromStyle(Typeface.NORMAL));
        tv_mypost.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @AfterViews
    void FillViews() {
        // The posts section and its see-all row appear only when the SKU has a group id above 0;
        // onEvent repeats this same check when a 1011 event arrives.
        if (SkuInfoHelper.getSkuInfo(getActivity()).getGroupId() > 0) {
            layout_mypost.setVisibility(View.VISIBLE);
            rl_lookall.setVisibility(View.VISIBLE);
            v_learn_line.setVisibility(View.VISIBLE);
        } else {
            layout_mypost.setVisibility(View.GONE);
            rl_lookall.setVisibility(View.GONE);
            v_learn_line.setVisibility(View.GONE);
        }

        // These appType values hide whole rows outright; the rows stay hidden for the life of the
        // view since nothing here shows them again.
        if (AppConfig.appType == 29) {
            rl_weixin.setVisibility(View.GONE);
        }
        if (AppConfig.appType == 23) {
            rl_me_kjb_1.setVisibility(View.GONE);
        }
        // The presenter is built here, after the views are bound and before onResume runs, because
        // the load calls in onResume and refreshMe go through it.
        presenterimpl = new MeStatsPresenter(this, getActivity(), ConfigPrefs.getInt
                (getActivity(), "ssx_sku", 1));

        // This order maps FillWeekLearns' flag index to a view: index 0 is tv_monday through index
        // 6 tv_sunday.
        tv_weekdays = new TextView[]{tv_monday, tv_tuesday, tv_wendsday,
                tv_thirdsday, tv_firyday, tv_saturday, tv_sunday};
        presenterimpl.loadWeekLearns();
        // InitMyPostViewPage sets item_width, which the underline width at the end of this method
        // depends on, so it must stay ahead of that code.
        InitMyPostViewPage();

        ewm_Window = new QrCodeWindow(getActivity());
        // Sets the dot before any server count arrives: shown when the flag is on, unless SKU code
        // 752, otherwise INVISIBLE so it keeps its layout space; showReddot later uses GONE.
        if (FlagState.isEnabled()) {
            if (QBankFacade.getSkuCode2() != 752) {
                reply_reddot.setVisibility(View.VISIBLE);
            }
        } else {
            reply_reddot.setVisibility(View.INVISIBLE);
        }

        // Only the listed appType values change the label; any other value leaves the text the
        // layout defines.
        switch (AppConfig.appType) {
            case 22:
                tv_link_icon.setText("银行随身学");
                break;
            case 26:
                tv_link_icon.setText("公务员随身学");
                break;
            case 21:
                tv_link_icon.setText("基金随身学");
                break;
            case 11:
                tv_link_icon.setText("教师随身学");
                break;
            case 10:
                tv_link_icon.setText("职称随身学");
                break;
            case 14:
                tv_link_icon.setText("证券随身学");
                break;
            default:
                break;

        }

        // The accounting block is shown by default with the other block hidden; the online config
        // key xiaomi, when exactly "true", hides both.
        ll_learn.setVisibility(View.GONE);
        ll_learn_accounting.setVisibility(View.VISIBLE);
        String xiaomi = OnlineConfigManager.getInstance().getConfig(getActivity(), "xiaomi");
        if (!TextUtils.isEmpty(xiaomi) && xiaomi.equals("true")) {
            ll_learn.setVisibility(View.GONE);
            ll_learn_accounting.setVisibility(View.GONE);

        }
        lastsku = ConfigPrefs.getInt(getActivity(), "ssx_sku", 1);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ll_line.getLayoutParams();
        params1.width = item_width - 1;
        ll_line.setLayoutParams(params1);
    }

    private void InitMyPostViewPage() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        // Each tab takes a third of the screen; the cast truncates, so a 1080-pixel width gives
        // 360 and a 1000-pixel width 333.
        item_width = (int) (mScreenWidth / 3.0);

        fragments = new ArrayList<Fragment>();
        postfragement = PeronpostFragment.newInstance();
        replyfragement = PersonReplyFragment.newInstance();
        storedfragement = PeronStordedPostFragment.newInstance();
        // Callbacks are attached before the pages are handed to the adapter, so they are in place
        // before any page is created and starts loading.
        intiLister();

        fragments.add(postfragement);
        fragments.add(replyfragement);
        fragments.add(storedfragement);
        // The child fragment manager makes the three pages children of this fragment; the list
        // order fixes page 0 posts, 1 replies, 2 saved, which refreshMe and the tab methods rely
        // on.
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPage.setAdapter(fragmentPagerAdapter);
        fragmentPagerAdapter.setFragments(fragments);

        //给vp设计一个监听
        mViewPage.setOnPageChangeListener(new MyOnPageChangeListener());

        //设置默认的初始页面
        mViewPage.setCurrentItem(0);
        tv_mypost.setTypeface(Typeface
                .defaultFromStyle(Typeface.BOLD));
    }

    private void intiLister() {

        postfragement.setonPostDataCallback(new PeronpostFragment.PostDataCallback() {
            @Override
            public void showLookAll() {
                AllLookVisible();
            }

            @Override
            public void hideLookAll() {
                AllLookInVivible();
            }
        });

        replyfragement.setonReplyDatasSumCallback(new PersonReplyFragment.ReplyDatasSumCallback() {
            @Override
            public void showLookAll() {
                // Only the replies page is gated on being the current page; the posts and saved
                // pages change the see-all row whenever they report, whichever page is visible.
                if (mViewPage != null && mViewPage.getCurrentItem() == 1) {
                    AllLookVisible();
                }
            }

            @Override
            public void hideLookAll() {
                if (mViewPage != null && mViewPage.getCurrentItem() == 1) {
                    AllLookInVivible();
                }
            }
        });

        storedfragement.setonStoredDatasSumCallback(new PeronStordedPostFragment.StoredDatasSumCallback() {
            @Override
            public void showLookAll() {
                AllLookVisible();
            }

            @Override
            public void hideLookAll() {
                AllLookInVivible();
            }
        });
    }


    /**
     * Hides see-all; with a group id the divider lines show in its place, without one they are
     * hidden as well. The getActivity check skips the work once the fragment is detached, since
     * page callbacks can still arrive then.
     */
    private void AllLookInVivible() {

        if (getActivity() != null) {
            if (SkuInfoHelper.getSkuInfo(getActivity()).getGroupId() > 0) {
                rl_lookall.setVisibility(View.GONE);
                v_learn1_line.setVisibility(View.VISIBLE);
                v_learn_line.setVisibility(View.VISIBLE);
            } else {
                rl_lookall.setVisibility(View.GONE);
                v_learn1_line.setVisibility(View.GONE);
                v_learn_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows see-all for SKUs with a group id, except SKU code 752, and hides both divider lines;
     * without a group id all three stay hidden.
     */
    private void AllLookVisible() {
        if (getActivity() != null) {
            if (SkuInfoHelper.getSkuInfo(getActivity()).getGroupId() > 0) {
                if (QBankFacade.getSkuCode2() != 752) {
                    rl_lookall.setVisibility(View.VISIBLE);
                }
                v_learn1_line.setVisibility(View.GONE);
                v_learn_line.setVisibility(View.GONE);
            } else {
                rl_lookall.setVisibility(View.GONE);
                v_learn1_line.setVisibility(View.GONE);
                v_learn_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Filled in FillViews; FillWeekLearns indexes into it, so weekly results must arrive after
     * FillViews has run.
     */
    private TextView[] tv_weekdays;

    public void BeforeLoading() {
    }

    public void LoadingFinish() {
    }

    public void LoadFialed() {


    }

    public void WeekLearned() {

    }

    /**
     * setCurrentItem on the page already shown fires no onPageSelected, so the label style is also
     * set here directly to keep the bold tab right in that case.
     */
    public void MypostSelected() {
        mViewPage.setCurrentItem(0);
        TextColorChangePost();

    }

    public void MyReplySelected() {
        mViewPage.setCurrentItem(1);
        TextColorChangeReply();
    }

    public void StoredPost() {
        mViewPage.setCurrentItem(2);
        TextColorChangeStoredPost();
    }

    @Override
    public void FillWeekLearns(boolean[] flag) {
        if (flag != null && flag.length > 0) {
            for (int i = 0; i < flag.length; i++) {
                if (flag[i]) {
                    tv_weekdays[i].setSelected(true);
                    tv_weekdays[i].setBackground(getResources().getDrawable(R.drawable.dateselecte));
                } else {
                    tv_weekdays[i].setBackground(null);
                }
            }
        }
    }

    @Override
    public void showReddot(int num) {
        if (reply_reddot != null) {
            if (num > 0) {
                if (QBankFacade.getSkuCode2() != 752) {
                    reply_reddot.setVisibility(View.VISIBLE);
                }
            } else {
                reply_reddot.setVisibility(View.GONE);
            }
        }
    }


    public void setRightNums(int rightNums) {

    }

    public void setLearnedKnowledge(int lastComplete) {

    }

    @Override
    public void setFinishedNum(int finishedNum) {

    }


    @Subscribe
    public void onEvent(MessageEvent event) {
        if (1010 == event.getWhat()) {
            showUserInfo();
        } else if (1011 == event.getWhat()) {

            if (SkuInfoHelper.getSkuInfo(getActivity()).getGroupId() > 0) {
                layout_mypost.setVisibility(View.VISIBLE);
                rl_lookall.setVisibility(View.VISIBLE);
                v_learn_line.setVisibility(View.VISIBLE);
            } else {
                layout_mypost.setVisibility(View.GONE);
                rl_lookall.setVisibility(View.GONE);
                v_learn_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mViewPage != null) {
            mViewPage.setFocusable(false);

        }
        // Showing the fragment again reloads counts, red dot and the visible page through
        // refreshMe; hiding it loads nothing.
        if (!hidden) {
            refreshMe();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * fragment在切换的时候刷新数据，不走oncreatView，所以在onHiddenChanged里面刷新
     */
    public void refreshMe() {
        // SKU codes 752 and 755 drop the forum entry, the reply dot and see-all; any other code
        // shows the forum entry and leaves the dot and see-all to the later requests and
        // callbacks.
        if (QBankFacade.getSkuCode2() == 752 || QBankFacade.getSkuCode2() == 755) {
            ll_luntan_all.setVisibility(View.GONE);
            reply_reddot.setVisibility(View.GONE);
            rl_lookall.setVisibility(View.GONE);
        } else {
            ll_luntan_all.setVisibility(View.VISIBLE);
        }

        // The presenter's index follows the current SKU preference, so a SKU changed while this
        // screen was hidden is used by the loads below.
        presenterimpl.setIndex(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
        String userId = UserSessionHelper.getUserId();
        if (!"".equals(userId) && !"0".equals(userId)) {
            map.put("skuId", "" + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
            presenterimpl.loadCount(map);

        }
        if (!"".equals(userId) && !"0".equals(userId)) {
            map.put("skuId", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1)));
            map.put("userId", userId);
            presenterimpl.loadCount(map);

            // As in onResume, a missing user only hides the dot; with a user both the count and
            // the red-dot requests are sent.
            mapred.put("userId", userId);
            mapred.put("groupIds", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_groupId", 1)));
            presenterimpl.loadRedDot(mapred);
        } else {
            reply_reddot.setVisibility(View.GONE);
        }

        // Only the page currently shown in the pager refreshes its list; a position outside 0 to 2
        // refreshes nothing.
        switch (mViewPage.getCurrentItem()) {
            case 0:
                postfragement.refreshData();
                break;
            case 1:
                replyfragement.refreshData();
                break;
            case 2:
                storedfragement.refreshData();
                break;

        }

    }

    @Click
    void rl_study1() {
        try {
            Uri uri = Uri.parse(getResources().getString(R.string.study_click1));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Click
    void rl_study2() {
        try {
            Uri uri = Uri.parse(getResources().getString(R.string.study_click2));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void rl_study3() {
        try {

            Uri uri = Uri.parse(getResources().getString(R.string.study_click3));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void rl_study4() {
        try {
            Uri uri = Uri.parse(getResources().getString(R.string.study_click4));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void rl_learn1() {
        try {

            // Opens a fixed store page; like the other store links, a missing handler is caught
            // and only logged.
            Uri uri = Uri.parse("market://details?id=com.example.mainapp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void rl_learn3() {
        try {

            Uri uri;
            // The store page is chosen by appType; any value not listed falls through to the last
            // URI.
            if (AppConfig.appType == 11) {
                uri = Uri.parse("market://details?id=com.example.teacher");
            } else if (AppConfig.appType == 14) {
                uri = Uri.parse("market://details?id=com.example.securities");
            } else if (AppConfig.appType == 26) {
                uri = Uri.parse("market://details?id=com.example.civilservice");
            } else if (AppConfig.appType == 21) {
                uri = Uri.parse("market://details?id=com.example.fund");
            } else if (AppConfig.appType == 22) {
                uri = Uri.parse("market://details?id=com.example.bank");
            } else if (AppConfig.appType == 10) {
                uri = Uri.parse("market://details?id=com.example.accounting.title");
            } else {
                uri = Uri.parse("market://details?id=com.example.accounting");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新回复红点
     */
    public void changeRedDot() {
        // Logged out: triggers VideoUtils' upload count and hides the dot. Logged in: sends the
        // same count and red-dot requests as onResume.
        String user_id = UserSessionHelper.getUserId();
        if ("".equals(user_id) || "0".equals(user_id)) {

            VideoUtils.getInstance().getUploadCount();
            reply_reddot.setVisibility(View.GONE);

        } else {
            map.put("skuId", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1)));
            map.put("userId", user_id);
            presenterimpl.loadCount(map);

            mapred.put("userId", user_id);
            mapred.put("groupIds", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_groupId", 1)));

            presenterimpl.loadRedDot(mapred);
        }
    }


    /**
     * Keeps the ll_line underline under the pager's tabs: onPageScrolled follows the finger while
     * dragging, onPageSelected snaps it to the chosen tab, and onPageScrollStateChanged returns it
     * when a drag settles back on the same page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isEnd) {
                // 正在滑动
                if (currentFragmentIndex == position) {// 1 -> 0
                    // With item_width 360, current tab 1, position 1 and offset 0.25, endPosition
                    // is 360 + 90 = 450, so the line follows a drag toward the next tab.
                    endPosition = item_width * currentFragmentIndex + (int) (item_width
                            * positionOffset);
                }
                // Here position is one below the current tab and the offset counts up from it:
                // offset 0.75 gives 360 - (int)(360 × 0.25) = 270.
                if (currentFragmentIndex == position + 1) {// 1 -> 2
                    endPosition = item_width * currentFragmentIndex - (int) (item_width
                            * (1 - positionOffset));
                }

                // 生成动画
                TranslateAnimation animation = new TranslateAnimation(beginPosition,
                        endPosition, 0, 0);
                animation.setFillAfter(true);// true:停在动画结束位置
                // Zero duration with fill-after moves the line at once and leaves it there, so
                // each scroll frame simply repositions it.
                animation.setDuration(0);
                ll_line.startAnimation(animation);

                // The next frame animates from where this one ended, so consecutive frames chain
                // without jumps.
                beginPosition = endPosition;
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Starts from the last dragged position and ends at the new tab's edge; for page 2
            // with item_width 360 that is 720.
            TranslateAnimation animation = new TranslateAnimation(endPosition, item_width
                    * position, 0, 0);
            // Reset to the tab's left edge so the next drag measures from there.
            beginPosition = item_width * position;
            // 记录当前的界面位置
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);// true:停在动画结束位置
                animation.setDuration(0);
                ll_line.startAnimation(animation);

            }
            if (position == 0) {

                TextColorChangePost();

            } else if (position == 1) {
                TextColorChangeReply();
            } else {

                TextColorChangeStoredPost();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // 1 and 2 are ViewPager's dragging and settling states; settling sets isEnd so
            // onPageScrolled stops moving the line while the page slides into place.
            if (state == 1) {
                // 开始滑动
                isEnd = false;
            } else if (state == 2) {
                // 结束滑动
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                // Runs only while the pager's current item still equals the last selected index:
                // the line returns from wherever the drag left it to that tab, and endPosition is
                // reset to the tab edge for the next move.
                if (mViewPage.getCurrentItem() == currentFragmentIndex) {
                    // 跳回起点
                    ll_line.clearAnimation();
                    TranslateAnimation animation = new TranslateAnimation(
                            endPosition, currentFragmentIndex * item_width, 0,
                            0);
                    animation.setFillAfter(true);// true:停在动画结束位置
                    animation.setDuration(1);
                    ll_line.startAnimation(animation);
                    // 起点
                    endPosition = currentFragmentIndex * item_width;
                }

            }
        }
    }
}
