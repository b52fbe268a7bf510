/*
 * Turns the home screen's tab choices into view updates. Each select method marks one of the four
 * tabs (home, living, me, ZhanQu) as selected and clears the other three. loadData runs the view's
 * startup hooks in a fixed order, and one of them depends on whether sku info exists.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;

public class HomePresenterImpl implements HomeContract.HomePresenter {

    private final HomeContract.HomeView view;

    public HomePresenterImpl(HomeContract.HomeView view) {
        this.view = view;
        // The presenter registers itself with the view inside its constructor, so the view holds
        // its presenter as soon as this object exists.
        view.setPresenter(this);
    }

    @Override
    public void selectHome() {
        view.setHomeSelected();
        view.setZhiboUnSelected();
        view.setMeUnSelected();
        view.setZhanQuUnSelect();
    }

    @Override
    public void selectLiving() {
        view.setHomeUnSelected();
        view.setZhiboSelected();
        view.setMeUnSelected();
        view.setZhanQuUnSelect();
    }

    @Override
    public void selectMe() {
        view.setHomeUnSelected();
        view.setZhiboUnSelected();
        view.setMeSelected();
        view.setZhanQuUnSelect();
    }

    @Override
    public void selectZhanQu() {
        view.setHomeUnSelected();
        view.setZhiboUnSelected();
        view.setMeUnSelected();
        view.setZhanQuSelect();
    }

    @Override
    public void toggle2(Boolean msgCount) {
        // msgCount is ignored; this only forwards to the view's toggle.
        view.toggle();
    }

    @Override
    public void refreshXn() {
        view.showRefreshXn();
    }

    @Override
    public void loadData() {

        // 请求接口看消息是否已读
        view.checkMsgState();
        // 获取title等
        view.initTitle();
        // getMsg runs only when SkuInfoHelper returns non-null info for the application object.
        // Every other hook in loadData runs either way.
        if ((SkuInfoHelper.getInfo(SSXApplicationLike.ssxApplication)) != null) {
            view.getMsg();
        }
        view.checkIsHaveReply();

        view.getsku();
    }
}
