/*
 * Drives the home screen's side drawer: it shows or hides menu entries by AppConfig.appType, logs
 * each tap to analytics and hands it to a SlindingMenuContract presenter, and implements the View
 * callbacks (goto*, refreshSku, getSku) that contract declares. Its main job is switching the
 * current course line (sku): a pick from the three fixed buttons or from the list rows writes the
 * chosen entry into ConfigPrefs and SkuInfoHelper. It then re-initialises the question bank,
 * special area, course, live and chat modules from those stored values, retitles and refreshes the
 * home fragment, and re-registers push tags. Two cached lists back these choices: list, parsed as
 * MainBean, and mMainBean, parsed as BigMainBean and sorted in getSku. Most callbacks cast
 * getActivity() to HomeActivity, so the fragment must be hosted by that activity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdanix.config.AppConfig;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.specialarea.SpecialAreaLauncher;
import com.evdanix.specialarea.model.bean.UserBean;
import com.evdanix.ssx.course.CourseHelper;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.xn.MeiqiaHelper;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.zhibo.core.ZhiboManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.SelectExamTypeactivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AboutActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.DuiaActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.ProductActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SelectSkuAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SkuAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SlidingMenuSkuAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseRecycler;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.image.ActivityUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.CommonUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.FeedbackHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginPrefs;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * The drawer fragment, which also serves as the item-click listener of the sku list adapter, so
 * onItemClick receives the row position the user tapped.
 */
@NBSInstrumented
@EFragment(resName = "fragment_slindingmenu")
public class SlindingMenuFragment extends Fragment implements
        SlindingMenuContract.View2, BaseRecycler.OnItemClickListener2 {
    @ViewById(resName = "tv_slindingmenu_more")
    TextView tv_slindingmenu_more;
    @ViewById(resName = "tv_slindingmenu_kjb")
    TextView tv_slindingmenu_kjb;
    @ViewById(resName = "tv_slindingmenu_zan")
    TextView tv_slindingmenu_zan;
    @ViewById
    TextView tv_slindingmenu_wx;
    @ViewById
    TextView tv_slindingmenu_duia;
    @ViewById
    TextView tv_slindingmenu_about;
    @ViewById
    TextView tv_slindingmenu_res;
    @ViewById
    TextView tv_slindingmenu_cache;
    @ViewById
    TextView tv_slindingmenu_setting;
    @ViewById(resName = "tv_select")
    TextView tv_select;
    @ViewById
    RelativeLayout rl_sku;
    @ViewById
    TextView tv_sku1;
    @ViewById
    TextView tv_sku2;
    @ViewById
    TextView tv_sku3;
    @ViewById(resName = "ll_gwy_selectsku")
    LinearLayout ll_gwy_selectsku;
    @ViewById(resName = "tv_gwy_skuname")
    TextView tv_gwy_skuname;
    /**
     * Runs once the annotated views are bound. It loads the cached sku lists and then trims the
     * menu to fit the current app type; nothing here runs when SkuInfoHelper reports no current
     * sku.
     */
    @AfterViews
    public void initView(){
            // App type 29 never shows the follow-on-WeChat entry; the check comes before, and
            // independent of, the sku check below.
            if (AppConfig.appType == 29) {
                tv_slindingmenu_wx.setVisibility(View.GONE);
            }

            // Before a choice the current sku is the default one, so the per-app-type setup runs on
            // a fresh install too.
            if (SkuInfoHelper.getCurrentSkuInfo(getActivity()) != null) {
                // Both branches load mMainBean via getSku; only the non-8 branch also parses the
                // MainBean list used by the tv_sku1..3 buttons, so for type 8 list stays null and
                // those buttons write nothing to ConfigPrefs.
                if (AppConfig.appType == 8) {
                    mMainBean = getSku();
                } else {
                    mMainBean = getSku();
                    mACache = DataCache.get(getActivity());
                    // Reads the default DataCache under key "main", while getSku reads the same
                    // key from a cache rooted at filesDir/MyACache; the two lists may therefore
                    // come from different stores.
                    String cacheList = mACache.getAsString("main");
                    Type type = new TypeToken<List<MainBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    list = NBSGsonInstrumentation.fromJson(gson, cacheList, type);
                }

                // An online-config value of exactly "true" hides the more-functions and live-class
                // entries; null, empty or any other text leaves them visible.
                String mValue = OnlineConfigManager.getInstance().getConfig(getActivity(), "xiaomi");
                if (!TextUtils.isEmpty(mValue)) {
                    if (mValue.equals("true")) {
                        tv_slindingmenu_more.setVisibility(View.GONE);
                        tv_slindingmenu_duia.setVisibility(View.GONE);
                    }
                }

                // App type 8 and the grouped types register their click listener on
                // mAccountingRecyclerAdapter, which refreshSku fills.
                switch (AppConfig.appType) {
                    // App type 8 shows the sku list panel and hides every other entry except
                    // more-functions, WeChat and praise.
                    case 8:
                        rl_sku.setVisibility(View.VISIBLE);
                        tv_slindingmenu_kjb.setVisibility(View.GONE);
                        tv_slindingmenu_duia.setVisibility(View.GONE);
                        tv_slindingmenu_about.setVisibility(View.GONE);
                        tv_slindingmenu_res.setVisibility(View.GONE);
                        tv_slindingmenu_setting.setVisibility(View.GONE);
                        tv_slindingmenu_cache.setVisibility(View.GONE);

                        // The presenter may already exist from onResume or setPresenter; it is
                        // only created when absent so an injected one is kept.
                        if (mPresenter == null) {
                            mPresenter = new SlindingMenuPresenter(this);
                        }
                        mPresenter.loadSkuList();
                        // Requires mAccountingRecyclerAdapter to be non-null here; the only
                        // assignment to it in this class is the lazy creation inside refreshSku.
                        mAccountingRecyclerAdapter.setOnItemClickListener(this);
                        break;
                    // These app types share the sku list panel and, unlike type 8, also hide the
                    // select label, though they keep more-functions, WeChat and praise.
                    case AppConfig.APP_TYPE:
                    case 2:
                    case 9:
                    case 20:
                    case 21:
                    case 10:
                    case 11:
                    case 22:
                    case 26:
                    case 12:
                    case 14:
                    case 15:
                        rl_sku.setVisibility(View.VISIBLE);
                        tv_slindingmenu_kjb.setVisibility(View.GONE);
                        tv_slindingmenu_duia.setVisibility(View.GONE);
                        tv_slindingmenu_about.setVisibility(View.GONE);
                        // These layout params are computed with a 30dp top margin converted to
                        // pixels for the current screen density.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScrollView.LayoutParams.WRAP_CONTENT, ScrollView.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, CommonUtils2.dpToPx(getActivity(), 30.0F), 0, 0);

                        if (mPresenter == null) {
                            mPresenter = new SlindingMenuPresenter(this);
                        }
                        mPresenter.loadSkuList();
                        tv_select.setVisibility(View.GONE);
                        tv_slindingmenu_cache.setVisibility(View.GONE);
                        tv_slindingmenu_setting.setVisibility(View.GONE);
                        tv_slindingmenu_res.setVisibility(View.GONE);
                        mAccountingRecyclerAdapter.setOnItemClickListener(this);
                        break;
                    // App type 16 only drops the kjb entry and has no sku panel.
                    case 16:
                        tv_slindingmenu_kjb.setVisibility(View.GONE);
                        break;
                    // App type 19 instead shows a region picker row labelled with the stored city
                    // name; the "" default leaves the label blank until a city has been saved.
                    case 19:
                        ll_gwy_selectsku.setVisibility(View.VISIBLE);
                        String gwylocation = ConfigPrefs.getString(getActivity(), "gwy_local_cityname", "");
                        tv_gwy_skuname.setText(gwylocation);
                        break;
                }
            }
    }

    SlindingMenuContract.Presenter mPresenter;
    /**
     * Created once in refreshSku and reused afterwards; onItemClick calls notifyDataSetChanged on
     * it to redraw the selection.
     */
    private SlidingMenuSkuAdapter mAccountingRecyclerAdapter;

    private SelectSkuAdapter mSelectSkuRecyclerAdapter;

    private DataCache mACache;
    private SkuAdapter mSkuRecyclerAdapter;

    @ViewById(resName = "recycler_slindingmenu")
    RecyclerView mSkuSelectRecyclerView;
    @ViewById(resName = "slindingmenu_sv")
    ScrollView mSlindingMenuSV;

    public static SlindingMenuFragment_ newInstance() {
        SlindingMenuFragment_ fragment = new SlindingMenuFragment_();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page session that onPause closes; both calls must use the same page
        // name for the page to be counted.
        MobclickAgent.onPageStart("侧滑");
        // Guarantees a presenter before any click can arrive, since the drawer's views are only
        // tappable after resume.
        if (mPresenter == null) {
            mPresenter = new SlindingMenuPresenter(this);
        }
        // For app type 19, re-reads the city name on every resume so a choice made on the
        // exam-type screen shows when the user returns.
        if (AppConfig.appType == 19) {
            String gwylocation = ConfigPrefs.getString(getActivity(), "gwy_local_cityname", "");
            tv_gwy_skuname.setText(gwylocation);
            boolean isgwyCheckSelect = ConfigPrefs.getBoolean(getActivity(), "gwyisSelec", false);
            // The flag is cleared before the toast, so a switch is announced once even if the
            // fragment resumes again later.
            if (isgwyCheckSelect) {
                ConfigPrefs.putBoolean2(getActivity(), "gwyisSelec", false);
                // show_xn defaults to true, so the toast appears unless that preference was
                // explicitly stored as false.
                boolean showxn = ConfigPrefs.getBoolean(getActivity(), "show_xn", true);
                if (showxn) {
                    // The wording depends on whether the stored name contains the given substring;
                    // any other name is appended to the local-exam message, e.g. a stored city
                    // name is shown after the separator dot.
                    if (gwylocation.contains("国考")) {
                        Toast.makeText(getActivity(), "已切换至：国家公务员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "已切换至：地方公务员·" + gwylocation, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("侧滑");
    }

    @Click
    void tv_slindingmenu_cache() {
        MobclickAgent.onEvent(getActivity(),"offline_cache","首页-侧栏-离线缓存");

        mPresenter.onCacheClick();
    }

    @Click
    void tv_slindingmenu_setting() {
        MobclickAgent.onEvent(getActivity(),"set_up","首页-侧栏-设置");

        mPresenter.onSettingClick();
    }

    @Click
    void tv_slindingmenu_kjb() {
        mPresenter.onKjbClick();
    }

    @Click
    void tv_slindingmenu_duia() {MobclickAgent.onEvent(getActivity(),"direct_seeding","首页-侧栏-直播班级");

        mPresenter.onDuiaClick();
    }

    @Click
    void tv_slindingmenu_about() {
        MobclickAgent.onEvent(getActivity(),"about","首页-侧栏-关于");

        mPresenter.onAboutClick();
    }

    @Click
    void tv_slindingmenu_res() {       MobclickAgent.onEvent(getActivity(),"feedback","首页-侧栏-反馈");


        mPresenter.onResClick();
    }

    @Click
    void tv_slindingmenu_more() {
        MobclickAgent.onEvent(getActivity(),"more_function","首页-侧栏-更多功能");

        mPresenter.onMoreClick();
    }

    @Click
    void tv_slindingmenu_wx() {
        MobclickAgent.onEvent(getActivity(),"weixin","首页-侧栏-关注微信");

        mPresenter.onWxClick();
    }

    @Click
    void tv_slindingmenu_zan() {
        MobclickAgent.onEvent(getActivity(),"praise","首页-侧栏-好评");

        mPresenter.onZanClick();
    }

    @Click
    void ll_gwy_selectsku() {    MobclickAgent.onEvent(getActivity(),"apply","首页-侧栏-更换报考类型");


        mPresenter.onGwySelectSkuClick();

    }

    private List<MainBean> list = null;
    private List<BigMainBean> mMainBean = null;

    /**
     * An empty handler still makes the panel clickable, so taps on its background are consumed
     * instead of reaching views behind it.
     */
    @Click
    void rl_sku() {
    }

    /**
     * Selects the first of the three fixed sku buttons by highlighting it and resetting the other
     * two to the plain colour.
     */
    @Click
    void tv_sku1() {
        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour33));
        tv_sku3.setBackgroundColor(getResources().getColor(R.color.colour33));

        // The list entry only writes ConfigPrefs when the list has at least one item; with a null
        // or empty list the stored sku stays as it was, yet every step below still runs.
        if (list != null) {
            if (list.size() > 0) {
                ConfigPrefs.putInt2(getActivity(), "ssx_sku", list.get(0).getSkuId());
                ConfigPrefs.putString2(getActivity(), "ssx_skuName", list.get(0).getSkuName());
                ConfigPrefs.putString2(getActivity(), "ssx_xiaoneng", list.get(0).getXiaoneng());
                ConfigPrefs.putInt2(getActivity(), "ssx_groupId", list.get(0).getGroupId());
                ConfigPrefs.putInt2(getActivity(), "ssx_topic", list.get(0).getTopic());
            }
        }

        if (mMainBean != null) {
            if (mMainBean.size() > 0) {
                SkuInfoHelper.saveSkuInfo(mMainBean.get(0), getActivity());
            }
        }


        // These steps must follow the writes above because initQbankUser, initZhuanQuUser and
        // initCourse read ssx_sku and ssx_skuName back from ConfigPrefs.
        UserSessionHelper.refreshSku(getActivity());
        UserSessionHelper.initLiveConfig();
        initQbankUser(UserSessionHelper.isVip());
        initZhuanQuUser(UserSessionHelper.isVip());
        initCourse();
        UserSessionHelper.initXnChat(getActivity());
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        // ssx_position records which button is active (1-based, default 1); the title and home
        // content only change when it differs, e.g. stored 2 then tapping here retitles and calls
        // changeSku, while stored 1 skips both.
        if (ConfigPrefs.getInt(getActivity(), "ssx_position", 1) != 1) {
            ConfigPrefs.putInt2(getActivity(), "ssx_position", 1);
            // App types 20 and 12 get the bare sku name as title; all others get the name with the
            // fixed prefix.
            if (list != null && list.size() > 0 && AppConfig.appType != 20 && AppConfig.appType != 12) {
                ((HomeActivity) getActivity()).getMainfr().setTitle("优学·" + list.get(0).getSkuName());
            } else if (list != null && list.size() > 0) {
                ((HomeActivity) getActivity()).getMainfr().setTitle(list.get(0).getSkuName());
            }
            ((HomeActivity) getActivity()).getMainfr().changeSku();
        }
        // Stores the position even when it already matched, so the value is always 1 after this
        // handler.
        ConfigPrefs.putInt2(getActivity(), "ssx_position", 1);
        // Push tags include the sku id, so they are rebuilt after every switch.
        setJushTag();
    }

    /**
     * Same flow as tv_sku1 for the second entry: it needs at least two items and stores position
     * 2.
     */
    @Click
    void tv_sku2() {
        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour33));
        tv_sku3.setBackgroundColor(getResources().getColor(R.color.colour33));

        if (list != null) {
            if (list.size() > 1) {
                ConfigPrefs.putInt2(getActivity(), "ssx_sku", list.get(1).getSkuId());
                ConfigPrefs.putString2(getActivity(), "ssx_skuName", list.get(1).getSkuName());
                ConfigPrefs.putString2(getActivity(), "ssx_xiaoneng", list.get(1).getXiaoneng());
                ConfigPrefs.putInt2(getActivity(), "ssx_groupId", list.get(1).getGroupId());
                ConfigPrefs.putInt2(getActivity(), "ssx_topic", list.get(1).getTopic());
            }
        }

        if (mMainBean != null) {
            if (mMainBean.size() > 1) {
                SkuInfoHelper.saveSkuInfo(mMainBean.get(1), getActivity());
            }
        }

        UserSessionHelper.refreshSku(getActivity());
        UserSessionHelper.initLiveConfig();
        initQbankUser(UserSessionHelper.isVip());
        initZhuanQuUser(UserSessionHelper.isVip());
        initCourse();
        UserSessionHelper.initXnChat(getActivity());
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        if (ConfigPrefs.getInt(getActivity(), "ssx_position", 1) != 2) {
            ConfigPrefs.putInt2(getActivity(), "ssx_position", 2);
            if (list != null && list.size() > 1 && AppConfig.appType != 20 && AppConfig.appType != 12) {
                ((HomeActivity) getActivity()).getMainfr().setTitle("优学·" + list.get(1).getSkuName());
            } else if (list != null && list.size() > 1) {
                ((HomeActivity) getActivity()).getMainfr().setTitle(list.get(1).getSkuName());
            }
            ((HomeActivity) getActivity()).getMainfr().changeSku();
        }
        ConfigPrefs.putInt2(getActivity(), "ssx_position", 2);
        setJushTag();
    }

    /**
     * Same flow as tv_sku1 for the third entry: it needs at least three items and stores position
     * 3.
     */
    @Click
    void tv_sku3() {
        tv_sku3.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour33));
        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour33));
        if (list != null) {
            if (list.size() > 2) {
                ConfigPrefs.putInt2(getActivity(), "ssx_sku", list.get(2).getSkuId());
                ConfigPrefs.putString2(getActivity(), "ssx_skuName", list.get(2).getSkuName());
                ConfigPrefs.putString2(getActivity(), "ssx_xiaoneng", list.get(2).getXiaoneng());
                ConfigPrefs.putInt2(getActivity(), "ssx_groupId", list.get(2).getGroupId());
                ConfigPrefs.putInt2(getActivity(), "ssx_topic", list.get(2).getTopic());
            }
        }

        if (mMainBean != null) {
            if (mMainBean.size() > 2) {
                SkuInfoHelper.saveSkuInfo(mMainBean.get(2), getActivity());
            }
        }

        UserSessionHelper.refreshSku(getActivity());
        UserSessionHelper.initLiveConfig();
        initQbankUser(UserSessionHelper.isVip());
        initZhuanQuUser(UserSessionHelper.isVip());
        initCourse();
        UserSessionHelper.initXnChat(getActivity());
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        if (ConfigPrefs.getInt(getActivity(), "ssx_position", 1) != 3) {
            ConfigPrefs.putInt2(getActivity(), "ssx_position", 3);
            if (list != null && list.size() > 2 && AppConfig.appType != 20 && AppConfig.appType != 12) {
                ((HomeActivity) getActivity()).getMainfr().setTitle("优学·" + list.get(2).getSkuName());
            } else if (list != null && list.size() > 2) {
                ((HomeActivity) getActivity()).getMainfr().setTitle(list.get(2).getSkuName());
            }
            ((HomeActivity) getActivity()).getMainfr().changeSku();
        }
        ConfigPrefs.putInt2(getActivity(), "ssx_position", 3);
        setJushTag();
    }

    /**
     * Logs the current user into the question bank module and sets VIP status and sku code; the
     * sku code falls back to 1 if none is stored.
     */
    private void initQbankUser(final boolean isVip) {
        Users users = new Users();
        // Long.parseLong throws NumberFormatException unless the user id is a numeric string, so a
        // session must supply one.
        users.setId(Long.parseLong(UserSessionHelper.getUserId()));//userId
        QBankFacade.userLogin(users);
        QBankFacade.updateVip(isVip);
        QBankFacade.setSkuCode2(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
        // Posts event code 1011 with no payload so EventBus subscribers can react to the new
        // question bank user or sku.
        EventBus.getDefault().post(new MessageEvent(1011, null));
        // The ask-question button is shown only when the current sku has a positive group id; zero
        // or negative hides it.
        if (SkuInfoHelper.getSkuInfo(getActivity()).getGroupId() > 0) {
            QBankFacade.setShowQuestionButton2(true);
        } else {
            QBankFacade.setShowQuestionButton2(false);
        }
    }

    /**
     * Hands the user's id, name and picture URL plus the current sku to the special-area module;
     * Integer.parseInt fails on a non-numeric or out-of-int-range id.
     */
    private void initZhuanQuUser(boolean isVip) {
        //初始化userId，userName
        SpecialAreaLauncher.setUser(new UserBean(Integer.parseInt(UserSessionHelper.getUserId()), UserSessionHelper.getCurrentUser().getUsername(), UserSessionHelper.getCurrentUser().getPicUrl()));
        SpecialAreaLauncher.setType(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
        // debug mode picks the special area's test host: any environment but release
        SpecialAreaLauncher.setDebugMode(!"release".equals(getString(R.string.api_env)));
    }

    /**
     * Configures the course module from stored prefs; the token is the stored sku name, or the
     * question bank's sku name when none is stored.
     */
    private void initCourse() {
        CourseHelper.setUserName(UserSessionHelper.getUserId());
        CourseHelper.setSkuId(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
        CourseHelper.setToken(ConfigPrefs.getString(getActivity(), "ssx_skuName", QBankFacade.getSkuName2()));
    }

    /**
     * Lets the presenter inject itself, replacing any one created lazily here.
     */
    @Override
    public void setPresenter(SlindingMenuContract.Presenter presenter) {
        mPresenter = presenter;

    }

    @Override
    public void gotoCache() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();//隐藏侧滑菜单


        // Guests are passed as user id -1; only logged-in users get their parsed id.
        int uid = -1;
        if (UserSessionHelper.isLoggedIn()) {
            uid = Integer.valueOf(UserSessionHelper.getUserId());
        }

        UserVideoInfo info = new UserVideoInfo();
        info.setUserId(uid);
        info.setBroadCastAction(getActivity().getPackageName() + ".video");
        info.setVipUser(UserSessionHelper.isVip());
        info.setLoginOfDownload(true);
        info.setIsAllowDownload(true);
        info.setShowChapterName(true);
        // Deletion is enabled for VIP users or when the stored topic is 0 (its default); for
        // example a non-VIP user with topic 2 gets false.
        if (info.isVipUser() || ConfigPrefs.getInt(getActivity(), "ssx_topic", 0) == 0) {
            info.setDeleteBaoban(true);
        } else {
            info.setDeleteBaoban(false);
        }

        info.setDeleteShare(false);
        // The sku id falls back to 1 when nothing is stored, matching the default used by the
        // other modules.
        info.setSkuId(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
        info.setDeleteXiaoNeng(false);

        // The drawer is closed first, before the cache screen opens.
        VideoUtils.getInstance().openNewCache(info);

    }

    @Override
    public void gotoSetting() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        ActivityUtils.startActivity(getActivity(), SettingActivity.class);
    }

    @Override
    public void gotoKJB() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        // Opens the store listing of a fixed package; if no app can handle the market: URI,
        // startActivity throws ActivityNotFoundException, which the catch swallows so the tap does
        // nothing.
        try {
            Uri uri = Uri.parse("market://details?id=com.example.kjb");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void gotoDuia() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        ActivityUtils.startActivity(getActivity(), DuiaActivity.class);
    }

    @Override
    public void gotoAbout() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        ActivityUtils.startActivity(getActivity(), AboutActivity.class);
    }

    @Override
    public void gotoUmengRes() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        // Feedback opens only with a network connection; otherwise a short toast shows the res_net
        // string.
        if (CommonUtils2.isNetworkAvailable(getActivity())) {
            FeedbackHelper.getInstance().showFeedback(getActivity(), true);
        } else {
            Toast.makeText(getActivity(),
                    R.string.res_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void gotoMarket() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        // Builds the store URI from this app's own package name so the user can rate it; failures
        // are caught and printed as in gotoKJB.
        try {
            Uri uri = Uri.parse("market://details?id="
                    + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoMore() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        ActivityUtils.startActivity(getActivity(), ProductActivity.class);

    }

    @Override
    public void gotoWx() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        ActivityUtils.startActivity(getActivity(), WXActivity.class);

    }

    @Override
    public void gotoGwySelectSku() {
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        ActivityUtils.startActivity(getActivity(), SelectExamTypeactivity.class);

    }

    /**
     * A null list is ignored. The adapter, layout manager and RecyclerView wiring happen only on
     * the first non-null call; later calls just push new data into the existing adapter.
     */
    @Override
    public void refreshSku(List<BigMainBean> skuList) {
        if (skuList != null) {
            if (mAccountingRecyclerAdapter == null) {
                mAccountingRecyclerAdapter = new SlidingMenuSkuAdapter(getActivity());
                mSkuSelectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mSkuSelectRecyclerView.setAdapter(mAccountingRecyclerAdapter);
            }
            mAccountingRecyclerAdapter.updateData(skuList);
            // the rows' clicks read the course lines the list shows
            mMainBean = skuList;
        }
    }

    @Override
    public List<BigMainBean> getSku() {

        mACache = DataCache.get(getActivity());
        //读取缓存中的信息
        File mfile = new File(getActivity().getFilesDir(), "MyACache");
        // Creates a separate cache handle rooted at filesDir/MyACache with the given limits.
        DataCache mmAcache = DataCache.get(mfile, 50000000L, Integer.MAX_VALUE);
        String skuList = mmAcache.getAsString("main");
        Type type = new TypeToken<List<BigMainBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<BigMainBean> skuLists = NBSGsonInstrumentation.fromJson(gson, skuList, type);


        // Sorting is skipped for a null or empty result, which is returned unchanged.
        if (skuLists != null && skuLists.size() > 0) {
            Collections.sort(skuLists, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySkuOrder((BigMainBean) o1, (BigMainBean) o2);
                }

                public int compareBySkuOrder(BigMainBean bem1, BigMainBean bem2) {
                    // Orders by categoryTeacher ascending, then subjectOrder ascending, 0 only
                    // when both tie; e.g. (1,5) sorts before (2,1) because the first key decides,
                    // and (1,2) before (1,5).
                    return bem1.getCategoryTeacher() > bem2.getCategoryTeacher() ? 1 : bem1.getCategoryTeacher() < bem2.getCategoryTeacher() ? -1 : bem1.getSubjectOrder() > bem2.getSubjectOrder() ? 1 : bem1.getSubjectOrder() < bem2.getSubjectOrder() ? -1 : 0;
                }
            });
        }
        return skuLists;
    }

    /**
     * Builds the push tag set for the current VIP status and sku and registers it with
     * JPushInterface. For a VIP on sku 5 the set is SYSMSG, SYSMSG_VIP_5, SYSMSG_VIP, OPEN_LIVE_5
     * and OPEN_LIVECC_5; a non-VIP gets the VIP0 forms instead of the VIP ones.
     */
    public void setJushTag() {
        /**************************极光tag start************************************/
        Set<String> tagSet = new HashSet<String>();
        //修改tag
        tagSet.add("SYSMSG");
        if ("release".equals("test")) {
            tagSet.add("dev");

            tagSet.add("SYSMSG_dev");
        }
        boolean isVip = UserSessionHelper.isVip();
        // Reads prefs through the application context, not getActivity(), so the sku lookup does
        // not depend on the fragment being attached.
        int skuId = ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1);

        if (isVip) {
            tagSet.add("SYSMSG_VIP_" + skuId);
            tagSet.add("SYSMSG_VIP");
            if ("release".equals("test")) {
                tagSet.add("SYSMSG_VIP_" + skuId + "_dev");
                tagSet.add("SYSMSG_VIP_dev");
                //直播用
                tagSet.add("OPEN_LIVE_" + skuId + "_dev");
                tagSet.add("OPEN_LIVECC_" + skuId + "_dev");
            } else {
                //直播用
                tagSet.add("OPEN_LIVE_" + skuId);
                tagSet.add("OPEN_LIVECC_" + skuId);
            }
        } else {
            tagSet.add("SYSMSG_VIP0_" + skuId);
            tagSet.add("SYSMSG_VIP0");
            if ("release".equals("test")) {
                tagSet.add("SYSMSG_VIP0_" + skuId + "_dev");
                tagSet.add("SYSMSG_VIP0_dev");
                //直播用
                tagSet.add("OPEN_LIVE_" + skuId + "_dev");
                tagSet.add("OPEN_LIVECC_" + skuId + "_dev");
            } else {
                //直播用
                tagSet.add("OPEN_LIVE_" + skuId);
                tagSet.add("OPEN_LIVECC_" + skuId);
            }
        }
        // The callback only logs the result code and alias; the outcome has no other effect on the
        // fragment.
        JPushInterface.setTags(SSXApplicationLike.ssxApplication, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("XXXXXXSlinding", i + "------" + s);
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Handles a tap on a sku list row: it stores the row as the current sku, re-initialises
        // every dependent module, retitles and refreshes the home screen, then reports the switch
        // to analytics and the chat service.
        String xiaonengId = null;

        String uid = null;
        // A user id of "0" is treated as no user, so uid stays null for guests.
        if (UserSessionHelper.getUserId().equals("0")) {
            uid = null;
        } else {
            uid = UserSessionHelper.getUserId();
        }

        int skuOrder = mMainBean.get(position).getSkuId();
        if (uid != null) {
            // String concatenation, not addition: uid "123" with sku id 4 gives "1234".
            xiaonengId = uid + skuOrder;
        }
        // The row must be saved to SkuInfoHelper before the title lookup below, which reads the
        // current sku back from it.
        SkuInfoHelper.saveSkuInfo(mMainBean.get(position), getActivity());
        if (mMainBean != null) {
            if (mMainBean.size() > 0) {
                // Mirrors the row into the ssx_* prefs read by initQbankUser, initZhuanQuUser,
                // initCourse and gotoCache.
                ConfigPrefs.putInt2(getActivity(), "ssx_sku", mMainBean.get(position).getSkuId());
                ConfigPrefs.putString2(getActivity(), "ssx_skuName", mMainBean.get(position).getSkuName());
                ConfigPrefs.putString2(getActivity(), "ssx_xiaoneng", mMainBean.get(position).getXiaoneng());
                ConfigPrefs.putInt2(getActivity(), "ssx_groupId", mMainBean.get(position).getGroupId());
                ConfigPrefs.putInt2(getActivity(), "ssx_topic", mMainBean.get(position).getTopic());
            }
        }
        String SkuName = "";
        SkuName = SkuInfoHelper.getCurrentSkuInfo(getActivity()).getSkuName();
        // App types 3 and 15 override the title with one of two fixed labels: position 0 picks the
        // first, any other position the second.
        if (AppConfig.appType == 3 || AppConfig.appType == 15) {
            if (AppConfig.appType == 3) {
                if (position == 0) {
                    SkuName = "优学·初级职称";
                } else {
                    SkuName = "优学·中级职称";
                }
            }
            if (AppConfig.appType == 15) {
                if (position == 0) {
                    SkuName = "优学·一建";
                } else {
                    SkuName = "优学·二建";
                }
            }
        }
        ((HomeActivity) getActivity()).getMainfr().setTitle(SkuName);
        UserSessionHelper.refreshSku(getActivity());
        UserSessionHelper.initLiveConfig();
        initQbankUser(UserSessionHelper.isVip());
        initZhuanQuUser(UserSessionHelper.isVip());
        initCourse();
        UserSessionHelper.initXnChat(getActivity());
        // Disables live features on the live manager before the drawer closes and the home screen
        // reloads.
        ZhiboManager.setLiveEnabled(false);
        ((HomeActivity) getActivity()).slidingMenuLeft.closeDrawers();
        // Stored 1-based to match the fixed buttons, e.g. row 0 is saved as position 1.
        ConfigPrefs.putInt2(getActivity(), "ssx_position", position + 1);
        setJushTag();
        ((HomeActivity) getActivity()).getMainfr().changeSku();
        // Redraws all rows so the adapter can mark the newly chosen sku.
        mAccountingRecyclerAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "已切换至：" + SkuName, Toast.LENGTH_SHORT).show();
        // Analytics gets "-1" for guests and the user id otherwise, alongside the new sku id and
        // the current time in milliseconds as a string.
        String mUserId = null;
        if (uid != null) {
            mUserId = uid;
        } else {
            mUserId = "-1";
        }
        XnTongjiCall.chooseSkuSL(SSXApplicationLike.ssxApplication, UserSessionHelper.getSkuId2(), System.currentTimeMillis() + "", mUserId);
        // The chat group follows the new sku's id, and the chat login id is the user-and-sku
        // string or, for guests, the stored chat id, with the sku's chat id appended in both
        // cases.
        MeiqiaHelper.setGroupId(getActivity(), SkuInfoHelper.getSkuInfo(getActivity()).getMeiQiaId());
        if (UserSessionHelper.isLoggedIn()) {
            MeiqiaHelper.loginMeiqiaUser(getActivity(),
                    xiaonengId + SkuInfoHelper.getSkuInfo(getActivity()).getMeiQiaId(),
                    UserSessionHelper.getCurrentUser().getMobile(),
                    LoginPrefs.getWeixin());

        } else {
            MeiqiaHelper.loginMeiqiaUser(getActivity(),
                    MeiqiaHelper.getMeiqiaId(SSXApplicationLike.ssxApplication) + SkuInfoHelper.getSkuInfo(getActivity()).getMeiQiaId(),
                    UserSessionHelper.getCurrentUser().getMobile(),
                    LoginPrefs.getWeixin());
        }

    }

    /**
     * Reloads the MainBean list from the default cache and labels the first two fixed buttons.
     * Labels change only with at least two entries and an attached fragment; a null or shorter
     * list leaves them as they were, though list itself is still replaced.
     */
    public void initsl() {
        mACache = DataCache.get(getActivity());
        String skuList = mACache.getAsString("main");
        Type type = new TypeToken<List<MainBean>>() {
        }.getType();
        Gson gson = new Gson();
        list = NBSGsonInstrumentation.fromJson(gson, skuList, type);
        if (list != null) {
            if (list.size() > 1) {
                if (getActivity() != null) {
                    tv_sku1.setText(list.get(0).getSkuName());
                    tv_sku2.setText(list.get(1).getSkuName());
                }
            }
        }
    }

}
