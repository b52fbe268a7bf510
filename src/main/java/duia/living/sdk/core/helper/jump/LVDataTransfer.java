/*
 * Process-wide holder, reached through the lazily created instance from getInstance, that passes
 * the current live or replay bean, a shared LivingDataBean and long-lived activity stacks between
 * screens. The launch helpers call resetLVData, then setLvData, and other code reads back through
 * the getters, which create empty holders on demand.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;

import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.QuestionPostsView;

import java.io.Serializable;

/**
 * ================================================
 * LV数据中转 用于LVData空时的处理
 * ================================================
 */

public class LVDataTransfer implements Serializable {
    private static LVDataTransfer lvDataTransfer;
    private LivingVodBean lvData;//主要！！
    private LivingDataBean dataBean;//主要！！
    private LiveForeverData foreverData;//主要！！


    private AnyTimeClassRoomExaminationView examinationView;
    private QuestionPostsView instanceView;

    public static LVDataTransfer getInstance() {
        if (lvDataTransfer == null)
                lvDataTransfer = new LVDataTransfer();
        return lvDataTransfer;
    }

    public LivingDataBean getDataBean() {
        if (dataBean == null) {
            dataBean = new LivingDataBean();
        }
        return dataBean;
    }
    public LiveForeverData getForeverData() {
        if(foreverData==null){
            foreverData=new LiveForeverData();
        }
        return foreverData;
    }

    public AnyTimeClassRoomExaminationView getExaminationView(Context context) {
        if (examinationView == null)
                examinationView = new AnyTimeClassRoomExaminationView(context);
        // changesView runs on every call, whether the view was just built or reused.
        examinationView.changesView();
        return examinationView;
    }

    public void resetAnyTimeClassRoomExaminationView() {
        if (examinationView != null) examinationView = null;
    }

    public void resetQuestionPostsView() {
        if (instanceView != null) instanceView = null;
    }

    public void resetLVData() {
        // Only the two per-session beans are cleared; foreverData and the cached views are kept.
        lvData = null;
        dataBean = null;
    }

    public LivingVodBean getLvData() {
        // A null lvData yields a fresh, unstored bean on each call, and its actionConfig of 0
        // makes every containAction check false.
        return lvData == null ? new LivingVodBean() : lvData;
    }

    public void setLvData(LivingVodBean lvData) {
        this.lvData = lvData;
    }

    public void setDataBean(LivingDataBean dataBean) {
        this.dataBean = dataBean;
    }
}
