package duia.duiaapp.login.core.base;

import android.os.Bundle;

import com.evdanix.tool_core.helper.EventBusHelper;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Login screens: the tool_core template, clicks of bound views come to onClick, and a screen with
 * @Subscribe methods gets events while it lives.
 */
public abstract class DActivity extends com.evdanix.tool_core.base.DActivity implements BaseCallbacks.ClickListener {
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscriber(this)) {
            EventBusHelper.register(this);
        }
        initImmersionBar();
    }

    /** Status bar of the screen; screens add their settings before init. */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    static boolean hasSubscriber(Object o) {
        for (Class<?> c = o.getClass(); c != null && c.getName().startsWith("duia."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
