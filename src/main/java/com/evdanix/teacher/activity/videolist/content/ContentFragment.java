/*
 * Loads one type of teacher video course list into a RecyclerView. initview sets up the adapter
 * and subscribes to the request, with the work on an io thread and the result delivered on the
 * main thread. On success the list is handed to the adapter. The empty layout shows when the list
 * is null, empty or the request fails. The subscription is kept so onDestroyView can cancel it.
 */
package com.evdanix.teacher.activity.videolist.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.teacher.R;
import com.evdanix.teacher.bean.VideoVo;
import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.bean.BaseModle;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of the teacher video list: the course cards of its type (argument "type"), or the
 * empty layout when the server has none.
 */
public class ContentFragment extends Fragment {
    protected RecyclerView rv;
    protected LinearLayout ll_videolist_none;
    /**
     * The pending request is kept here so it can be cancelled in onDestroyView.
     */
    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videolist_content, container, false);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a late response from touching views that have already been destroyed.
        // Setting the field to null makes a second call do nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    void initview() {
        final ContentAdapter adapter = new ContentAdapter(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        // A missing "type" argument falls back to 1, the first tab's list.
        disposable = RetrofitClients.getKetangService(getContext()).getTeacherVideoList(getArguments().getInt("type", 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<List<VideoVo>>>() {
                    @Override
                    public void accept(BaseModle<List<VideoVo>> answer) {
                        List<VideoVo> list = answer.getResInfo();
                        // The adapter treats a null list as empty, so null resInfo clears the list
                        // instead of failing.
                        adapter.setData(list);
                        ll_videolist_none.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure the adapter keeps whatever it showed before, and only the
                        // empty layout is made visible over it.
                        ll_videolist_none.setVisibility(View.VISIBLE);
                    }
                });
    }
}
