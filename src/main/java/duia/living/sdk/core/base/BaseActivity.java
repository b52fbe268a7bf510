package duia.living.sdk.core.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Activity base of the living SDK: data before the view, the view from getCreateViewLayoutId,
 * then findView / initView / initDataAfterView, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        View view = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(view);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    /**
     * A view of this activity's layout by id.
     */
    public View FBIA(int id) {
        return findViewById(id);
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();
}
