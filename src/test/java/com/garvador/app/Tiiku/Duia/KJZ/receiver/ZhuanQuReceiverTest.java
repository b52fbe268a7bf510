/*
 * Checks that a special-area paper broadcast opens the report screen for a finished paper and the
 * answer screen for one in progress, chosen by its pagerState.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhuanQuReceiverTest {

    /**
     * Parses the JSON into the paper bean and sends it under the special-area action, with the
     * app's package as category. It then idles the main looper so the broadcast is delivered, and
     * returns the next started intent.
     */
    private Intent sendPaper(Application app, String json) {
        Intent paper = new Intent("com.evdanix.specialarea.intent_qbank").addCategory(app.getPackageName())
                .putExtra("special_area_extra_qbank", new Gson().fromJson(json, SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean.class));
        app.sendBroadcast(paper);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aFinishedPaperOpensItsReportAndAStartedOneItsAnswers() {
        Application app = RuntimeEnvironment.getApplication();

        // pagerState 100 is expected to open the report, with paperDoId 8801 as its user paper
        // number.
        Intent report = sendPaper(app, "{\"pagerState\":\"100\",\"paperDoId\":\"8801\",\"paperNumber\":12}");
        assertEquals(QbankAnswerReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("8801", report.getStringExtra("QBANK_USERPAPERNUMBER"));

        // pagerState 0 opens the answers instead, keyed by paperNumber 13 passed as the string
        // "13".
        Intent answers = sendPaper(app, "{\"pagerState\":\"0\",\"paperDoId\":\"8802\",\"paperNumber\":13}");
        assertEquals(QbankAnswerActivity.class.getName(), answers.getComponent().getClassName());
        assertEquals("13", answers.getStringExtra("QBANK_PRIMARY_KEY"));
    }
}
