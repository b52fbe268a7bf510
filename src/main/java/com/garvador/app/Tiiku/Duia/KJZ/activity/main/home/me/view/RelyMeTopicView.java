/*
 * Receives the reply-to-me list, empty or error signals and the request's Disposable from
 * RelyMeTopicPresenter.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface RelyMeTopicView {

    void addViewInfos(List<TopicGeneralRelyMe> data);

    void nodatas();

    void novalues();

    void setDisposable(Disposable disposable);
}
