/*
 * Receives the results GeneralTopicPresenter forwards: a topic list, an empty result, an error,
 * and the request's Disposable.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface GeneralTopicView {

    void addViewInfos(List<TopicGeneral> data);

    void noDatas();

    void novalues();

    void setDisposable(Disposable disposable);
}
