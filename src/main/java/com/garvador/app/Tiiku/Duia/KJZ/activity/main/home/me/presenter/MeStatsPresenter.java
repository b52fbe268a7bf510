/*
 * Bridges MeStatsView and MeStatsModel for the finished count, the red-dot count and the week
 * states. It passes itself as both model callbacks and relays each result directly to the view.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.MeStatsModel;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.MeStatsView;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class MeStatsPresenter implements MeStatsModel.CountCallback,MeStatsModel.RedDotCallback {

    /**
     * The context is needed only to read the week states.
     */
    private Context context;
    private MeStatsView view;
    private MeStatsModel model;
    private int index;

    public MeStatsPresenter(MeStatsView view, Context context,int index) {
        this.context = context;
        this.view = view;
        model = new MeStatsModel();
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
    }



    public void loadCount(Map<String, String> param) {
        model.loadCount(param,this);
    }

    /**
     * Fills the view immediately, since the model reads week states synchronously.
     */
    public void loadWeekLearns() {
        view.FillWeekLearns(model.getWeekLearnStates(context));
    }

    public void loadRedDot(Map<String, String> params) {
        model.loadRedDot(params,this);
    }

    @Override
    public void onSuccess2(int num) {
        view.setFinishedNum(num);
    }

    /**
     * Count errors leave the view unchanged.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onRedDot(int num) {
        view.showReddot(num);
    }

    @Override
    public void onSubscribe2(Disposable disposable) {
        // Only the red-dot request reports a Disposable; the count request uses a Retrofit Call
        // and produces none.
        view.setDisposable(disposable);
    }
}
