/*
 * Shows a short list of the user's forum topics of one list type in a RecyclerView. The presenter
 * loads them and reports back through the GeneralTopicView methods. onCreateView builds the view,
 * creates the presenter and starts the first load; the host may call refreshData again later. When
 * data arrives, the optional callback shows the host's "查看全部" link. Empty results, missing results
 * and guests clear the list and hide the link. The presenter's subscription is disposed when the
 * fragment is destroyed.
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

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter.GeneralTopicPresenter;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.GeneralTopicView;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.TopicPostAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 我的发帖: the first page of the "我的" pager (list type 1). It tells the host whether there is
 * anything for "查看全部".
 */
public class PeronpostFragment extends Fragment implements GeneralTopicView {
    /** Rows shown on the "我的" page; the full list is in MyDiscussionAreaActivity. */
    static final String PAGE_SIZE = "3";

    /**
     * Implemented by the host to show or hide its view-all link. A null callback means no host is
     * listening.
     */
    public interface PostDataCallback {
        void showLookAll();

        void hideLookAll();
    }

    /**
     * Subclasses change this in their constructor before any load; PeronStordedPostFragment sets
     * it to 3.
     */
    protected int type = 1;
    private GeneralTopicPresenter presenter;
    private TopicPostAdapter adapter;
    private PostDataCallback callback;
    /**
     * Holds the last subscription the presenter set, which onDestroy disposes.
     */
    private Disposable disposable;

    public static PeronpostFragment newInstance() {
        return new PeronpostFragment();
    }

    public void setonPostDataCallback(PostDataCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TopicPostAdapter(inflater.getContext());
        list.setAdapter(adapter);
        presenter = new GeneralTopicPresenter(this);
        // The adapter and presenter are created just above, which this first load depends on.
        refreshData();
        return list;
    }

    /** Reloads the list for the logged-in user; with nobody logged in the list is emptied. */
    public void refreshData() {
        // Before onCreateView there is no presenter or adapter, so a call from the host at that
        // point does nothing.
        if (presenter == null) {
            return;
        }
        String userId = UserSessionHelper.getUserId();
        // An empty id or "0" is treated as nobody logged in.
        if ("".equals(userId) || "0".equals(userId)) {
            noDatas();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("pageSize", PAGE_SIZE);
        presenter.loadTopics(type, param);
    }

    @Override
    public void addViewInfos(List<TopicGeneral> data) {
        // The link is shown whenever data arrives here, whatever the number of rows.
        adapter.updateData(data);
        if (callback != null) {
            callback.showLookAll();
        }
    }

    @Override
    public void noDatas() {
        // Passing null to updateData stands for having no rows.
        adapter.updateData(null);
        if (callback != null) {
            callback.hideLookAll();
        }
    }

    @Override
    public void novalues() {
        // Treated the same as having no data.
        noDatas();
    }

    @Override
    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is still null when no load has started, for example when only the guest
        // path ran.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
