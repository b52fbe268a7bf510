/*
 * Connects GeneralTopicView to TopicListModel by passing itself as the TopicListCallback and
 * forwarding each model outcome to the matching view method. It holds no state beyond the view and
 * a model created in the constructor.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.TopicListModel;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.GeneralTopicView;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class GeneralTopicPresenter implements TopicListModel.TopicListCallback {

    private TopicListModel model;
    private GeneralTopicView view;

    public GeneralTopicPresenter(GeneralTopicView view) {
        this.view = view;
        model = new TopicListModel();
    }

    /**
     * type should be 1 or 3, the codes that produce TopicGeneral lists, because onSuccess casts
     * the received list to that element type.
     */
    public void loadTopics(int type, Map<String, String> param) {
        model.loadTopics(param, type, this);
    }

    @Override
    public <T> void onSuccess(List<T> data) {
        // The cast is unchecked, so a list of another element type would only fail when the view
        // reads an element.
        view.addViewInfos((List<TopicGeneral>) data);
    }

    @Override
    public void onEmpty() {
        view.noDatas();
    }

    @Override
    public void onError() {
        view.novalues();
    }

    @Override
    public void onSubscribe3(Disposable disposable) {
        view.setDisposable(disposable);
    }
}
