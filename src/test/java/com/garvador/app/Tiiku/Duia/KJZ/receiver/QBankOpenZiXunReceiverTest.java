/*
 * Checks that the question bank's consult broadcast, carrying its source code, opens the chat
 * screen. It also checks that tiku_index is recorded as the scene, the source as the position, and
 * the xnisask flag is set to 1.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdanix.xn.XNFullActivity;
import com.evdanix.xntongji.XnTongjiUtils;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QBankOpenZiXunReceiverTest {

    @Test
    public void aReportConsultOpensTheChatFromTheQuestionBank() {
        Application app = RuntimeEnvironment.getApplication();
        SSXApplicationLike.ssxApplication = app;
        // The flag starts at 0, so the later assertion shows that the receiver itself turned it to
        // 1.
        ConfigPrefs.putInt2(app, "xnisask", 0);

        // onReceive is called directly with only the package name as action, so no looper idle is
        // needed.
        new QBankOpenZiXunReceiver().onReceive(app, new Intent(app.getPackageName()).putExtra("QBANK_XN_SOURCE", "c_report_consult"));

        assertEquals("tiku_index", XnTongjiUtils.getScene(app));
        assertEquals("c_report_consult", XnTongjiUtils.getPosition(app));
        assertEquals(1, ConfigPrefs.getInt(app, "xnisask", 0));
        assertEquals(XNFullActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
