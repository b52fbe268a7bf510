/*
 * Holds references to the live room's views so kits and managers can reach them through one
 * object; LivingGenseeMicManager, for example, reads the chat input and the container control,
 * which comes from BaseViewBuilder. Views are stored through setters, and each getter returns null
 * until its setter has run. clearViewBuilder drops some of these references but not all, so code
 * using the builder after that call must expect nulls for the cleared views only.
 */
package duia.living.sdk.living.play.playerkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.view.control.living.LivingSelfNameView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;

public class ViewBuilder extends BaseViewBuilder{
    public static final String TAG_DOC = "TAG_DOC";
    public static final String TAG_VIDEO = "TAG_VIDEO";
    private LvRootStateLayout mRoot;// 状态布局
    private LivingMainContainerView ContainerMain;//主容器
    private LivingSubContainerView containerSub;//子容器
    private ViewGroup viewMain;
    private TextView giftFunction;//礼物功能
    private TextView giftCountView;//礼物数量
    private LivingOtherAnimView otherAnimView;//其他用户礼物进入
    private DuiaChatInputView view_chatinput;
    private LivingSelfNameView selfName;//自定义用户名称
    /**
     * These fields are package-private, so classes in playerkit can read them without the getters.
     */
    TextView tv_online_count;//在线人数
    /**
     * Two separate pagers of the same type; one is used for chat, and each has its own getter and
     * setter.
     */
    LivingSideViewPager viewPager,chatViewPager;
    View v_halfShadow;
    ImageView iv_kou1,iv_kou2;
    LinearLayout lin_kou;//扣题

    public LinearLayout getLin_kou() {
        return lin_kou;
    }

    public void setLin_kou(LinearLayout lin_kou) {
        this.lin_kou = lin_kou;
    }

    public View getV_halfShadow() {
        return v_halfShadow;
    }

    public void setV_halfShadow(View v_halfShadow) {
        this.v_halfShadow = v_halfShadow;
    }

    public ImageView getIv_kou1() {
        return iv_kou1;
    }

    public void setIv_kou1(ImageView iv_kou1) {
        this.iv_kou1 = iv_kou1;
    }

    public ImageView getIv_kou2() {
        return iv_kou2;
    }

    public void setIv_kou2(ImageView iv_kou2) {
        this.iv_kou2 = iv_kou2;
    }




    public LivingSelfNameView getSelfName() {
        return selfName;
    }

    public void setSelfName(LivingSelfNameView selfName) {
        this.selfName = selfName;
    }

    public LivingMainContainerView getContainerMain() {
        return ContainerMain;
    }

    /**
     * The parameter is lowercase and the field is capitalized, so the assignment needs no this
     * qualifier.
     */
    public void setContainerMain(LivingMainContainerView containerMain) {
        ContainerMain = containerMain;
    }

    public LivingSubContainerView getContainerSub() {
        return containerSub;
    }

    public void setContainerSub(LivingSubContainerView containerSub) {
        this.containerSub = containerSub;
    }

    public ViewGroup getViewMain() {
        return viewMain;
    }

    public void setViewMain(ViewGroup viewMain) {
        this.viewMain = viewMain;
    }

    public TextView getGiftFunction() {
        return giftFunction;
    }

    public void setGiftFunction(TextView giftFunction) {
        this.giftFunction = giftFunction;
    }

    public LvRootStateLayout getmRoot() {
        return mRoot;
    }

    public void setmRoot(LvRootStateLayout mRoot) {
        this.mRoot = mRoot;
    }

    public LivingOtherAnimView getOtherAnimView() {
        return otherAnimView;
    }

    public void setOtherAnimView(LivingOtherAnimView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }

    public DuiaChatInputView getView_chatinput() {
        return view_chatinput;
    }

    public void setView_chatinput(DuiaChatInputView view_chatinput) {
        this.view_chatinput = view_chatinput;
    }

    public TextView getGiftCountView() {
        return giftCountView;
    }

    public void setGiftCountView(TextView giftCountView) {
        this.giftCountView = giftCountView;
    }

    /**
     * Nulls seven references: root, both containers, viewMain, otherAnimView, view_chatinput and
     * selfName. The gift views, online count, pagers, shadow, kou views and function layout stay
     * held. Afterwards, callers such as LivingGenseeMicManager that dereference
     * getView_chatinput() throw NullPointerException.
     */
    public void clearViewBuilder(){
        this.mRoot=null;
        this.ContainerMain=null;
        this.containerSub=null;
        this.viewMain=null;
        this.otherAnimView=null;
        this.view_chatinput=null;
        this.selfName=null;
    }

    public void setTv_online_count(TextView tv_online_count) {
        this.tv_online_count = tv_online_count;
    }

    public TextView getTv_online_count() {
        return tv_online_count;
    }

    public LivingSideViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(LivingSideViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public LivingSideViewPager getChatViewPager() {
        return chatViewPager;
    }

    public void setChatViewPager(LivingSideViewPager chatViewPager) {
        this.chatViewPager = chatViewPager;
    }


    /**
     * Declared apart from the other fields; its getter and setter use the name
     * LivingPFunctionLayout rather than the field name.
     */
    private LivingFunctionLayout fl_living_p_function_layout;

    public LivingFunctionLayout getLivingPFunctionLayout() {
        return fl_living_p_function_layout;
    }

    public void setLivingPFunctionLayout(LivingFunctionLayout fl_living_p_function_layout) {
        this.fl_living_p_function_layout = fl_living_p_function_layout;
    }

}
