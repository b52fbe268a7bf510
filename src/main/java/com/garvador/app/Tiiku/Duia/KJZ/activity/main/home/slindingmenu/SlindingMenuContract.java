/*
 * Splits the side menu into a view and a presenter. The view performs each navigation and holds
 * the course-line list through refreshSku and getSku. The presenter turns each menu click into one
 * of those navigations and loads the list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.List;

/** The side menu's view (the menu fragment) and its presenter. */
public interface SlindingMenuContract {
    interface View2 {
        void setPresenter(Presenter presenter);

        void gotoCache();

        void gotoSetting();

        void gotoKJB();

        void gotoDuia();

        void gotoAbout();

        void gotoUmengRes();

        void gotoMarket();

        void gotoMore();

        void gotoWx();

        void gotoGwySelectSku();

        void refreshSku(List<BigMainBean> skuList);

        List<BigMainBean> getSku();
    }

    /**
     * SlindingMenuPresenter maps onZanClick to gotoMarket and onResClick to gotoUmengRes, and
     * every other click to its matching goto method.
     */
    interface Presenter {
        void loadSkuList();

        void onCacheClick();

        void onSettingClick();

        void onKjbClick();

        void onDuiaClick();

        void onAboutClick();

        void onResClick();

        void onMoreClick();

        void onWxClick();

        void onZanClick();

        void onGwySelectSkuClick();
    }
}
