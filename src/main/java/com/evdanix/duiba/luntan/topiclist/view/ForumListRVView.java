package com.evdanix.duiba.luntan.topiclist.view;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.duiba.duiabang_core.ErrorView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The forum's topic list as its presenter and adapter see it: where it is used (which request it
 * makes and how rows look), its paging cursors and search values, and its data callbacks.
 * The use-where values are also given in layouts through the lt_use_where attribute.
 */
public interface ForumListRVView extends ErrorView {

    // ---- requests (TopicListPresenter.startLoad) ----
    int UseWhereHome = 1;
    int UseWhereMainPage = 2;
    int UseWhereLunTanHome = 3;
    int UseWhereLunTanHomeSearch = 4;
    int UseWhereQiuZhu = 5;
    int UseWhereQiuZhuFixedNoFix = 6;
    int UseWhereQiuZhuKeyword = 7;
    int UseWhereSpecialFirst = 8;
    int UseWhereSpecialSecond = 9;
    int UseWhereSpecialThird = 10;
    int UseWhereDianTaiSearch = 11;
    int UseWhereThisUserCollectGeneral = 12;
    int UseWhereThisUserCollectSpecial = 13;
    int UseWhereThisUserCollectSpecialTwo = 14;
    int UseWhereThisUserCollectSpecialThree = 15;
    int UseWhereThisUserCollectSpecialFour = 16;
    int UseWhereShaiZheng = 17;
    int UseWhereTop3 = 18;
    int UseWhereTop = UseWhereTop3;

    // ---- row styles and special-topic kinds ----
    int USE_WHERE_DEFAULT = -1;
    int USE_WHERE_ALL = 100;
    int USE_WHERE_THIN_DIVIDER = 101;
    /** the special-topic lists: radio (the radio tab, its search, the collected), activities and news (each tab, the collected) */
    int USE_WHERE_DIAN_TAI = UseWhereSpecialFirst;
    int USE_WHERE_DIAN_TAI_SECOND = UseWhereDianTaiSearch;
    int USE_WHERE_DIAN_TAI_THIRD = UseWhereThisUserCollectSpecialTwo;
    int USE_WHERE_HUO_DONG = UseWhereSpecialSecond;
    int USE_WHERE_HUO_DONG_SECOND = UseWhereThisUserCollectSpecialThree;
    int USE_WHERE_ZI_XUN = UseWhereSpecialThird;
    int USE_WHERE_ZI_XUN_SECOND = UseWhereThisUserCollectSpecial;
    int USE_WHERE_COLLECT_TOPIC = UseWhereThisUserCollectGeneral;
    int USE_WHERE_COLLECT_QIUZHU = UseWhereThisUserCollectSpecial;
    int USE_WHERE_COLLECT_DIANTAI = UseWhereThisUserCollectSpecialTwo;
    int USE_WHERE_COLLECT_HUODONG = UseWhereThisUserCollectSpecialThree;

    static int defaultUseWhere() {
        return USE_WHERE_DEFAULT;
    }

    /** the forum home tab's search and label filters */
    static int forumHomeType() {
        return UseWhereLunTanHomeSearch;
    }

    static int useWhereSheQuHomePageFiltrate() {
        return UseWhereLunTanHomeSearch;
    }

    static int useWhereSheQuHomePageSearch() {
        return UseWhereLunTanHomeSearch;
    }

    /** the help tab's fixed / unfixed filter */
    static int getFiltrateUseWhere() {
        return useWhereQiuZhuFiltrate();
    }

    static int getSearchUseWhere() {
        return useWhereSheQuHomePageSearch();
    }

    static int useWhereQiuZhuFiltrate() {
        return UseWhereQiuZhuFixedNoFix;
    }

    static int useWhereDianTaiSearch() {
        return UseWhereDianTaiSearch;
    }

    static int shaiZheng() {
        return UseWhereShaiZheng;
    }

    /** the user's collect lists: posts, activities, news, radio */
    static int collectPostType() {
        return USE_WHERE_COLLECT_TOPIC;
    }

    static int collectType() {
        return USE_WHERE_COLLECT_HUODONG;
    }

    static int collectNewsType() {
        return USE_WHERE_COLLECT_QIUZHU;
    }

    static int useWhereQ() {
        return USE_WHERE_COLLECT_TOPIC;
    }

    static int useWhereP() {
        return USE_WHERE_COLLECT_QIUZHU;
    }

    static int useWhereO() {
        return USE_WHERE_COLLECT_DIANTAI;
    }

    static int useWhereN() {
        return USE_WHERE_COLLECT_HUODONG;
    }

    int getUseWhere();

    int getPageIndex();

    long getLastMinTopicId();

    long getLastInsertMinId();

    long getLastMinCollectId();

    long getLunTanHomePageSearchType();

    long getLabelId();

    long getExampleId();

    long getCategoryId();

    long getSpecialType();

    String getTopicKeyword();

    int getQiuZhuFixedNoFixType();

    String getDianTaiSearchTopicKeyWord();

    long getWillSelectedUserId();

    CompositeDisposable getDisposables();

    Context mContext();

    boolean useWhereIsCollect();

    void onDataChange(List<MultiItemEntity> datas, boolean successOrFailure);

    void clearAllData();

    void reLoad(Function1<? super List<? extends MultiItemEntity>, Unit> callback);

    void pullRefresh(Function1<? super List<? extends MultiItemEntity>, Unit> callback);

    void pullDownLoadMore(Function1<? super List<? extends MultiItemEntity>, Unit> callback);
}
