package duia.living.sdk.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base of the living SDK: data before the view, the view from getCreateViewLayoutId,
 * then findView / initView / initDataAfterView / initListener once the view exists.
 */
public abstract class DFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDataBeforeView();
        return inflater.inflate(getCreateViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    /**
     * A view of this fragment's layout by id.
     */
    public View FBIF(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();
}
