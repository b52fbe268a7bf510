/*
 * Base fragment that inflates getCreateViewLayoutId() and runs the subclass's setup hooks in a
 * fixed order. initDataBeforeView runs before inflation and the other four run after the view
 * exists. Event-bus registration follows the view's life: it starts at the end of onViewCreated
 * when DActivity.hasSubscriber finds a @Subscribe method, and it ends in onDestroyView.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.helper.EventBusHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Login pages: data, layout getCreateViewLayoutId(), views, listeners in that order; clicks of
 * bound views come to onClick, and a page with @Subscribe methods gets events while its view lives.
 */
public abstract class DFragment extends Fragment implements BaseCallbacks.ClickListener {
    private View rootView;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDataBeforeView();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, savedInstanceState);
        initDataAfterView();
        initView(view, savedInstanceState);
        initListener();
        // Registering after the setup hooks means events arrive only once the views they update
        // have been found.
        if (DActivity.hasSubscriber(this)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(int id) {
        return (T) rootView.findViewById(id);
    }
}
