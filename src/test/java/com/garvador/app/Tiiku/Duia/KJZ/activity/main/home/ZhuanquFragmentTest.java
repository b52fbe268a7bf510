package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.specialarea.App;
import com.evdanix.specialarea.R;
import com.evdanix.specialarea.SpecialAreaLauncher;
import com.evdanix.specialarea.model.bean.UserBean;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.activity.RuleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZhuanquFragmentTest {
    private FragmentActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        new App().init(RuntimeEnvironment.getApplication());
        SpecialAreaLauncher.setUser(new UserBean(7, "小明同学abc", ""));
        SpecialAreaLauncher.setType(31);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZhuanquFragment fragment = new ZhuanquFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
    }

    @Test
    public void pageShowsTheUsersArea() throws Exception {
        View top = page.findViewById(R.id.special_top_view);
        View banner = page.findViewById(R.id.special_banner_view);
        LinearLayout compare = page.findViewById(R.id.ll_compare);
        Await.until(() -> text(page, R.id.txt_tags).length() > 0 && text(page, R.id.txt_sign).length() > 0
                && compare.getChildCount() == 12 && text(banner, R.id.txt_count).equals("/2")
                && top.findViewById(R.id.view_loopTagView).getVisibility() == View.VISIBLE);

        assertEquals("Hi,   小明同学a...", text(top, R.id.txt_name));
        assertEquals("打卡成功，已累计打卡1天", text(page, R.id.txt_sign));
        // classmates did 200 and 80 questions, this user none: the average is the chart's top
        assertEquals("做题  我：0  平均：93", ((TextView) compare.getChildAt(3)).getText().toString());
        assertEquals(0, ((ProgressBar) compare.getChildAt(4)).getProgress());
        assertEquals(90, ((ProgressBar) compare.getChildAt(5)).getProgress());
        assertEquals(2, ((ViewGroup) top.findViewById(R.id.view_loopTagView)).getChildCount());
        assertEquals(View.GONE, top.findViewById(R.id.fl_emptyLogstics).getVisibility());
        ViewGroup questions = banner.findViewById(R.id.view_loopTagView);
        assertEquals(3, questions.getChildCount());
        assertEquals("每日一练 1", text(questions.getChildAt(0), R.id.tv_test_name));
        assertTrue(text(page, R.id.txt_tags).contains("新学员"));
        assertTrue(text(page, R.id.txt_tags).contains("班级第"));
    }

    @Test
    public void recordsAndRulesOpenFromThePage() throws Exception {
        Await.until(() -> text(page, R.id.txt_sign).length() > 0);

        page.findViewById(R.id.txt_records).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordsActivity.class.getName(), records.getComponent().getClassName());
        RecordsActivity recordsActivity = Robolectric.buildActivity(RecordsActivity.class, records).setup().get();
        LinearLayout rows = recordsActivity.findViewById(R.id.ll_records);
        Await.until(() -> rows.getChildCount() > 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + "  勤奋值+10", ((TextView) rows.getChildAt(0)).getText().toString());

        page.findViewById(R.id.special_top_view).findViewById(R.id.img_tag).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rules.getComponent().getClassName());
        RuleActivity ruleActivity = Robolectric.buildActivity(RuleActivity.class, rules).setup().get();
        assertEquals(activity.getString(R.string.special_area_rule), text(ruleActivity.getWindow().getDecorView(), R.id.txt_rule));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

}
