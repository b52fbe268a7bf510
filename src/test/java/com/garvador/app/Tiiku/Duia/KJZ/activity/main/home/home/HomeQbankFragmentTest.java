package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.ui.home.QBankHomePageFragment;
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity;
import com.evdanix.xn.XNFullActivity;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import stubserver.QbankRoutes;
import stubserver.ShellRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeQbankFragmentTest {
    private FragmentActivity activity;
    private HomeQbankFragment fragment;
    private final Map<String, Object> subject = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        subject.put("sku", 41);
        subject.put("subjectCode", 11);
        subject.put("subjectName", "会计实务");
        subject.put("modules", Arrays.asList());
        QbankRoutes.SUBJECTS.add(subject);
        ConfigPrefs.putInt2(RuntimeEnvironment.getApplication(), "ssx_sku", 41);
        ConfigPrefs.putString2(RuntimeEnvironment.getApplication(), "reddottime", "");
        QBankFacade.setSkuCode2(41);
    }

    @After
    public void tearDown() {
        ShellRoutes.setConfig("qbankZiXunHide", null);
        QbankRoutes.SUBJECTS.remove(subject);
        UserInfoHelper.getInstance().clearInstance();
    }

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = HomeQbankFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void withoutSubjectThePickerOpens() {
        QBankFacade.setSubjectCode2(0);
        open();

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(QBankHomeSelectSubjectActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("QBANK_SELECT_SUBJECT_SET_DEFAULT_ENABLE", false));
    }

    @Test
    public void theChosenSubjectIsShownRefreshedAndTheConsultDotClearsForTheDay() throws Exception {
        QBankFacade.setSubjectCode2(11);
        QBankFacade.setSubjectName2("会计实务");
        open();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("会计实务", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.frame_layout) instanceof QBankHomePageFragment);

        SmartRefreshLayout srl = activity.findViewById(R.id.srl);
        assertTrue(srl.autoRefresh());
        Await.until(() -> !srl.isRefreshing());

        View dot = activity.findViewById(R.id.v_msg_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        activity.findViewById(R.id.iv_msg).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ConfigPrefs.getString(activity, "reddottime", ""));
        assertEquals(XNFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.showRedDot();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void theServerSwitchHidesTheConsultButton() throws Exception {
        ShellRoutes.setConfig("qbankZiXunHide", "true");
        QBankFacade.setSubjectCode2(11);
        open();
        Await.until(() -> "true".equals(activity.getSharedPreferences("online_config", 0).getString("qbankZiXunHide", "")));

        fragment.onResume();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_msg).getVisibility());
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoRefresh());
    }

    @Test
    public void aVipOfTheCourseLineGetsNoConsultButton() {
        UserVipEntity.SkuIdsBean bought = new UserVipEntity.SkuIdsBean();
        bought.skuId = 41;
        UserVipEntity vip = new UserVipEntity();
        vip.setSkuIds(Collections.singletonList(bought));
        UserInfoEntity user = new UserInfoEntity();
        user.setId(9);
        user.setUserVipEntity(vip);
        UserInfoHelper.getInstance().setUserInfo(user);
        QBankFacade.setSubjectCode2(11);
        open();

        assertEquals(View.GONE, activity.findViewById(R.id.iv_msg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_msg_dot).getVisibility());
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoRefresh());
    }

}
