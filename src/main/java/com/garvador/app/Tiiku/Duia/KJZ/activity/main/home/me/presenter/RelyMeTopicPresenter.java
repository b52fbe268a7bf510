/*
 * Connects RelyMeTopicView to TopicListModel for the reply-to-me topic list and forwards each
 * callback outcome to the view. It also passes report requests straight through to the model,
 * which reports back no result.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.TopicListModel;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.RelyMeTopicView;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class RelyMeTopicPresenter implements TopicListModel.TopicListCallback {

    private RelyMeTopicView view;
    private TopicListModel model;

    public RelyMeTopicPresenter(RelyMeTopicView view) {
        this.view = view;
        model = new TopicListModel();
    }

    /**
     * type should be 2, the only code that produces TopicGeneralRelyMe lists, because onSuccess
     * casts to that element type.
     */
    public void loadTopics(int type, Map<String, String> param) {
        model.loadTopics(param, type, this);
    }

    public void sendReport(Map<String, String> param) {
        model.sendReport(param);
    }

    @Override
    public <T> void onSuccess(List<T> data) {
        // The cast is unchecked, so a wrong element type would only fail when the view reads an
        // element.
        view.addViewInfos((List<TopicGeneralRelyMe>) data);
    }

    @Override
    public void onEmpty() {
        view.nodatas();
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
