/*
 * Declares the two interfaces that the home screen's presenter and view use to talk to each other.
 * The presenter takes tab selection, toggle, refresh and loading requests. The view has paired
 * selected and unselected setters for each tab, plus hooks for messages, title, replies and sku.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import com.garvador.app.Tiiku.Duia.KJZ.base.BasePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseView;

public class HomeContract {

    /**
     * Package-private, so only classes in this package can implement or call it.
     */
    interface HomePresenter extends BasePresenter {

        void selectHome();

        /**
         * How msgCount is used is left to the implementation, and HomePresenterImpl does not read
         * it.
         */
        void toggle2(Boolean msgCount);

        void selectLiving();

        void selectMe();

        void refreshXn();

        void selectZhanQu();
    }

    interface HomeView extends BaseView<HomePresenter> {

        void setHomeSelected();

        void setHomeUnSelected();

        void setZhiboSelected();

        void setZhiboUnSelected();

        void setMeSelected();

        void setMeUnSelected();

        void checkMsgState();

        void initTitle();

        void getMsg();

        void showRefreshXn();

        void toggle();

        void checkIsHaveReply();

        void getsku();

        void setZhanQuSelect();

        void setZhanQuUnSelect();
    }
}
