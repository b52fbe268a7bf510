/*
 * Receives week states, the finished count, the red-dot count and the red-dot request's Disposable
 * from MeStatsPresenter.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view;

import io.reactivex.disposables.Disposable;

public interface MeStatsView {

    void FillWeekLearns(boolean[] weekLearnStates);

    void setFinishedNum(int num);

    void showReddot(int num);

    void setDisposable(Disposable disposable);

}
