/*
 * Holds the replay screen's views so a player kit can reach them after bind without looking them
 * up again. Most fields are package-private, so code in this package may read them directly. The
 * function layout is private and reachable only through its accessors. Setters only store the
 * reference, getters return null until a setter runs, and clearViewBuilder drops most references
 * again.
 */
package duia.living.sdk.record.play.playerkit;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.record.dg.widget.RecordDGView;

public class RecordViewBuilder extends BaseViewBuilder {

    RelativeLayout teacherInfoView;

    LivingSubContainerView record_secondaryContain;//二级容器层

    RelativeLayout record_topContainl;//顶部UI层

    RecordControlView controlView;

    BottomMenuControl vodBottomMenu;

    RecordDGView mDGView;

    LivingOtherAnimView otherAnimView;

    LvRootStateLayout root;

    /**
     * clearViewBuilder resets neither of these two text views, nor the pager or the function
     * layout, so they keep their references after it.
     */
    TextView tv_stk_view;
    TextView tv_online_count;

    ViewPager recordViewPager;

    private LivingFunctionLayout fl_record_p_function_layout;


    public TextView getTv_stk_view() {
        return tv_stk_view;
    }

    public void setTv_stk_view(TextView tv_stk_view) {
        this.tv_stk_view = tv_stk_view;
    }

    public LvRootStateLayout getRoot() {
        return root;
    }

    public void setRoot(LvRootStateLayout root) {
        this.root = root;
    }

    public RelativeLayout getRecord_topContainl() {
        return record_topContainl;
    }

    public void setRecord_topContainl(RelativeLayout record_topContainl) {
        this.record_topContainl = record_topContainl;
    }

    public LivingSubContainerView getRecord_secondaryContain() {
        return record_secondaryContain;
    }

    public void setRecord_secondaryContain(LivingSubContainerView record_secondaryContain) {
        this.record_secondaryContain = record_secondaryContain;
    }

    public RecordControlView getControlView() {
        return controlView;
    }

    public void setControlView(RecordControlView controlView) {
        this.controlView = controlView;
    }

    public void setOtherAnimView(LivingOtherAnimView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }

    public LivingOtherAnimView getOtherAnimView(){

        return otherAnimView;
    }

    /**
     * The accessor names for mDGView drop the m prefix: getDGView and setDGView.
     */
    public RecordDGView getDGView(){
        return mDGView;
    }

    public void  setDGView(RecordDGView dGView){
        mDGView = dGView;
    }

    public RelativeLayout getTeacherInfoView(){
        return teacherInfoView;
    }

    public void setTeacherInfoView(RelativeLayout teacherInfoView){
        this.teacherInfoView = teacherInfoView;
    }

    public void setVodBottomMenu(BottomMenuControl vodBottomMenu) {
        this.vodBottomMenu = vodBottomMenu;
    }

    public BottomMenuControl getVodBottomMenu() {
        return vodBottomMenu;
    }

    /**
     * Nulls eight view references so the builder no longer holds them. Getters for those views
     * return null afterwards until their setters run again.
     */
    public void clearViewBuilder() {
        record_topContainl=null;
        record_secondaryContain=null;
        controlView=null;
        otherAnimView=null;
        mDGView = null;
        teacherInfoView = null;
        vodBottomMenu = null;
        root = null;
    }

    /**
     * These accessor names keep the field's lower-case spelling, settv_online_count and
     * gettv_online_count, unlike the other pairs.
     */
    public void settv_online_count(TextView tv_online_count) {
        this.tv_online_count = tv_online_count;
    }

    public TextView gettv_online_count(){
        return tv_online_count;
    }

    public ViewPager getRecordViewPager() {
        return recordViewPager;
    }

    public void setRecordViewPager(ViewPager recordViewPager) {
        this.recordViewPager = recordViewPager;
    }

    public LivingFunctionLayout getRecordPFunctionLayout() {
        return fl_record_p_function_layout;
    }

    public void setRecordPFunctionLayout(LivingFunctionLayout function) {
        this.fl_record_p_function_layout = function;
    }
}
