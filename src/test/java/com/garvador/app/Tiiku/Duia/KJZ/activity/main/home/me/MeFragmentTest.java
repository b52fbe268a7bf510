package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.MessageListActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea.MyDiscussionAreaActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AboutActivity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.MeRoutes;
import stubserver.Await;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** MainFragment's place: MeFragment reaches the activity through its parent fragment. */
    public static class Parent extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.to_log + 1);
            return frame;
        }
    }

    private FragmentActivity host;
    private MeFragment_ me;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        Context app = RuntimeEnvironment.getApplication();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(app);
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        JvmFresco.initialize(app);
        setGroup(7);
    }

    private static void setGroup(int groupId) {
        SkuInfoHelper.saveSkuInfo(new Gson().fromJson("{\"skuId\":1,\"groupId\":" + groupId + "}", BigMainBean.class),
                RuntimeEnvironment.getApplication());
    }

    private static UserInfoEntity login(int id, String name) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(name);
        user.setRegistDate(0L);
        UserInfoHelper.getInstance().setUserInfo(user);
        return user;
    }

    private void show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Parent parent = new Parent();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        me = MeFragment.newInstance();
        parent.getChildFragmentManager().beginTransaction().add(R.id.to_log + 1, me).commitNow();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void click(int id) {
        me.getView().findViewById(id).performClick();
    }

    @Test
    public void headerAsksToLogInThenShowsTheUserAfterEvent1010() throws Exception {
        login(0, null);
        show();
        TextView name = me.getView().findViewById(R.id.click_log);
        assertEquals("点击登录", name.getText().toString());
        click(R.id.person_img);
        assertEquals("duia.login://" + host.getPackageName() + ".login", next().getData().toString());

        login(41, "小明");
        EventBus.getDefault().post(new MessageEvent(1010, null));
        assertEquals("小明", name.getText().toString());
        assertTrue(((TextView) me.getView().findViewById(R.id.center_desc)).getText().toString().endsWith(",我们相识"));
        click(R.id.rl_log);
        assertEquals("duia.login://" + host.getPackageName() + ".userinfo", next().getData().toString());
    }

    @Test
    public void todayIsMarkedInTheWeek() {
        login(0, null);
        show();
        int[] days = {R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wendsday, R.id.tv_thirdsday,
                R.id.tv_firyday, R.id.tv_saturday};
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        assertNotNull(me.getView().findViewById(days[today]).getBackground());
    }

    @Test
    public void myPostsFillThePagerAndLookAllOpensTheDiscussionArea() throws Exception {
        login(52, "阿强");
        long topic = MeRoutes.addPost(52, "阿强", "第一帖");
        MeRoutes.addReply(52, topic, "回复一");
        show();
        View lookAll = me.getView().findViewById(R.id.rl_lookall);
        Await.until(() -> me.postfragement.getView() != null
                && ((RecyclerView) me.postfragement.getView()).getAdapter().getItemCount() == 1);
        Await.until(() -> lookAll.getVisibility() == View.VISIBLE);
        // the unread reply lights the red dot
        View dot = me.getView().findViewById(R.id.reply_reddot);
        Await.until(() -> dot.getVisibility() == View.VISIBLE);

        click(R.id.rl_myreply);
        assertEquals(1, me.mViewPage.getCurrentItem());
        click(R.id.rl_lookall);
        Intent intent = next();
        assertEquals(MyDiscussionAreaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void entriesNeedingLoginGoToLoginAndOthersOpenTheirScreens() {
        login(0, null);
        show();
        click(R.id.rl_orderlist);
        assertEquals("duia.login://" + host.getPackageName() + ".login", next().getData().toString());
        click(R.id.rl_like);
        assertEquals("duia.login://" + host.getPackageName() + ".login", next().getData().toString());
        click(R.id.rl_about);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.rl_notify);
        assertEquals(MessageListActivity.class.getName(), next().getComponent().getClassName());
        // the header's arrow keeps the raw id MeFragment's @Click names
        assertEquals(2131364440, R.id.to_log);
    }

    @Test
    public void event1011HidesThePostsWhenTheUserLeavesTheGroup() {
        login(0, null);
        show();
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.layout_mypost).getVisibility());
        setGroup(0);
        EventBus.getDefault().post(new MessageEvent(1011, null));
        assertEquals(View.GONE, me.getView().findViewById(R.id.layout_mypost).getVisibility());
    }
}
