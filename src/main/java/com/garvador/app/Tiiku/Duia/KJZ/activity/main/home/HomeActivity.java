/*
 * Hosts the home screen. It places the main fragment and the menu fragment into the drawer
 * layout's two containers and subscribes to the event bus. It also asks the new-user welfare
 * helper for a popup for the current course line and group. When the helper reports back, the
 * popup is built and shown unless the "isMsgShow" preference is true. A MessageEvent with code
 * 1003 opens the left drawer. The bus subscription lasts from onCreate to onDestroy.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareHelper;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu.SlindingMenuFragment;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: MainFragment with its four tabs, and the course-line menu sliding in from the
 * left (SlindingMenuFragment). On first start it offers the new-user welfare popup.
 * Event 1003 opens the menu.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * This field is static and is set in onCreate to the newest instance. The welfare callback
     * reads its preference through it.
     */
    public static Context context;
    NewUserWelfareDialogFragmennt newUserWelfareDialogFragmennt;
    public DrawerLayout slidingMenuLeft;
    private MainFragment mainfr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_home);
        slidingMenuLeft = findViewById(R.id.drawer_home);
        // MainFragment_ is the generated subclass whose builder gives a fragment that binds its
        // views. The reference is kept for getMainfr.
        mainfr = MainFragment_.builder().build();
        // commitNow attaches both fragments synchronously, so both are in place as soon as
        // onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_home_main, mainfr)
                .replace(R.id.fl_home_menu, SlindingMenuFragment.newInstance())
                .commitNow();
        // The activity is registered here and unregistered in onDestroy, which ties the
        // subscription to this activity's lifetime. onEvent runs on the main thread.
        EventBus.getDefault().register(this);
        // The helper gets the course line id, the group id and the api_env string. Its listener
        // receives the popup's title and message.
        new NewUserWelfareHelper().showNewUserWelfare(this, getSupportFragmentManager(),
                SkuInfoHelper.getInstance(this).getSkuId(), SkuInfoHelper.getInstance(this).getGroupId(),
                getString(R.string.api_env), new NewUserWelfareHelper.OnWelfareReadyListener() {
                    @Override
                    public void onWelfareReady(String title, String msg) {
                        newUserWelfareDialogFragmennt = NewUserWelfareDialogFragmennt.newInstance(title, msg);
                        // The dialog is kept on the activity even when not shown. It is shown only while the
                        // "isMsgShow" preference is false or unset.
                        if (!ConfigPrefs.getBoolean(context, "isMsgShow", false)) {
                            newUserWelfareDialogFragmennt.show(getSupportFragmentManager(), "newuserWel");
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see it rather than the intent that
        // created the activity.
        setIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Any other event code is ignored.
        if (event.getWhat() == 1003) {
            slidingMenuLeft.openDrawer(GravityCompat.START);
        }
    }

    public MainFragment getMainfr() {
        return mainfr;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to an activity
        // that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
