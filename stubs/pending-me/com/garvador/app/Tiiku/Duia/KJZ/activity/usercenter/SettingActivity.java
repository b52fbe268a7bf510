// TEMPORARY stand-in for the project's own SettingActivity (src/main/java/.../usercenter/SettingActivity.java),
// which another helper (wt-menu) brings into the build. It only lets MeFragment compile and open "设置" here.
// Delete this whole stubs/pending-me folder once the real SettingActivity is in the build.
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.app.Activity;

public class SettingActivity extends Activity {
}
