package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

/**
 * 收藏帖子: the third page of the "我的" pager (list type 3), shown like my posts.
 */
public class PeronStordedPostFragment extends PeronpostFragment {

    public interface StoredDatasSumCallback extends PostDataCallback {
    }

    public PeronStordedPostFragment() {
        type = 3;
    }

    public static PeronStordedPostFragment newInstance() {
        return new PeronStordedPostFragment();
    }

    public void setonStoredDatasSumCallback(StoredDatasSumCallback callback) {
        setonPostDataCallback(callback);
    }
}
