/*
 * Shows the logged-in user's replies in a RecyclerView built in code. onCreateView creates the
 * adapter and a RelyMeTopicPresenter that gets this fragment as its view, then calls refreshData
 * to ask that presenter for one page. The RelyMeTopicView overrides fill or empty the adapter, and
 * tell the optional ReplyDatasSumCallback whether the hosting page should show or hide its "look
 * all" entry. setDisposable keeps a subscription so that onDestroy can dispose it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter.RelyMeTopicPresenter;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.RelyMeTopicView;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.TopicReplyAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 我的回复: the second page of the "我的" pager (list type 2).
 */
public class PersonReplyFragment extends Fragment implements RelyMeTopicView {

    /**
     * Lets the hosting page follow the list: showLookAll after replies are handed to the adapter,
     * hideLookAll after the adapter is given null.
     */
    public interface ReplyDatasSumCallback {
        void showLookAll();

        void hideLookAll();
    }

    private RelyMeTopicPresenter presenter;
    private TopicReplyAdapter adapter;
    private ReplyDatasSumCallback callback;
    private Disposable disposable;

    public static PersonReplyFragment newInstance() {
        return new PersonReplyFragment();
    }

    public void setonReplyDatasSumCallback(ReplyDatasSumCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TopicReplyAdapter(inflater.getContext());
        list.setAdapter(adapter);
        // Created only here, after the adapter, so refreshData returns without loading anything if
        // it is called before the view exists.
        presenter = new RelyMeTopicPresenter(this);
        refreshData();
        return list;
    }

    /** Reloads the replies for the logged-in user; with nobody logged in the list is emptied. */
    public void refreshData() {
        if (presenter == null) {
            return;
        }
        String userId = UserSessionHelper.getUserId();
        // Both an empty id and "0" are treated as logged out, and no request is made.
        if ("".equals(userId) || "0".equals(userId)) {
            nodatas();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("pageSize", PeronpostFragment.PAGE_SIZE);
        presenter.loadTopics(2, param);
    }

    @Override
    public void addViewInfos(List<TopicGeneralRelyMe> data) {
        // showLookAll runs whatever the size of data, including an empty list.
        adapter.updateData(data);
        if (callback != null) {
            callback.showLookAll();
        }
    }

    @Override
    public void nodatas() {
        adapter.updateData(null);
        if (callback != null) {
            callback.hideLookAll();
        }
    }

    @Override
    public void novalues() {
        nodatas();
    }

    @Override
    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
