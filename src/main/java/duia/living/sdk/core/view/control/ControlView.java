/*
 * Contract between a player overlay and the actions, commands and panels that drive it. It gives
 * access to the root view, the builder, the icons, the danmaku view and both callbacks, and
 * switches between the loading, content and network-error states. The command classes hand an
 * instance to ControlAction, and LivingControlViewImpl extends it with live-only parts.
 */
package duia.living.sdk.core.view.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * A player overlay (live or replay) as its actions and panels see it.
 */
public interface ControlView {
    ViewGroup getControlRootView();

    View getControlView();

    BaseViewBuilder getViewBuilder();

    void setViewBuilder(BaseViewBuilder viewBuilder);

    ContorlActionCallBack getActionCallBack();

    void setActionCallBack(ContorlActionCallBack callBack);

    ContorlBackActionCallBack getBackActionCallBack();

    void setBackActionCallBack(ContorlBackActionCallBack callBack);

    void showFunctionLayout(View item);

    void hideFunctionLayout();

    ImageView getDanmakuIcon();

    DanmakuView getDanmakuView();

    ImageView getToggleView();

    ImageView getShareView();

    TextView getPPTNumView();

    void showLoading();

    void showContent();

    void showNetError();

    void onGoBackAciton();

    void onConsultAciton();

    void setToggleTypeView(int type);
}
