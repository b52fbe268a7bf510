package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import com.evdanix.config.AppConfig;
import com.garvador.app.Tiiku.Duia.KJZ.api.ApiManager;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Routes the menu's clicks to the view's pages and loads the course lines: the cached list (the
 * view's getSku, from "main" in filesDir/MyACache) at once, then the server's list, which replaces
 * the cached one and is shown again.
 */
public class SlindingMenuPresenter implements SlindingMenuContract.Presenter {
    private final SlindingMenuContract.View2 view;

    public SlindingMenuPresenter(SlindingMenuContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadSkuList() {
        // The list is shown at once (empty when nothing is cached), so the view's adapter exists
        // before the view sets its click listener.
        List<BigMainBean> cached = view.getSku();
        view.refreshSku(cached == null ? new ArrayList<BigMainBean>() : cached);
        ApiManager.getInstance().getSkuList(AppConfig.appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    List<BigMainBean> skus = res.getResInfo();
                    if (res.getState() == 0 && skus != null) {
                        File dir = new File(SSXApplicationLike.ssxApplication.getFilesDir(), "MyACache");
                        DataCache.get(dir, 50000000L, Integer.MAX_VALUE).put("main", new Gson().toJson(skus));
                        view.refreshSku(view.getSku());
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onCacheClick() {
        view.gotoCache();
    }

    @Override
    public void onSettingClick() {
        view.gotoSetting();
    }

    @Override
    public void onKjbClick() {
        view.gotoKJB();
    }

    @Override
    public void onDuiaClick() {
        view.gotoDuia();
    }

    @Override
    public void onAboutClick() {
        view.gotoAbout();
    }

    @Override
    public void onResClick() {
        view.gotoUmengRes();
    }

    @Override
    public void onMoreClick() {
        view.gotoMore();
    }

    @Override
    public void onWxClick() {
        view.gotoWx();
    }

    @Override
    public void onZanClick() {
        view.gotoMarket();
    }

    @Override
    public void onGwySelectSkuClick() {
        view.gotoGwySelectSku();
    }
}
