/*
 * Prepares registration statistics: it records a start time, passes sku, scene and position to
 * XnTongjiUtils, and then calls XnTongjiCall.register. The source of those values is chosen in a
 * fixed order.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ApplicationHolder;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.duiaapp.login.core.model.TongjiParamsEntity;

public class TongjiHelper2 {

    public static String defaultId = "-1";
    public static String startTime;

    /**
     * Maps an empty stored value or "0" to "-1": "" gives "-1", "0" gives "-1", and "123" is
     * returned unchanged.
     */
    public static String getWeixinId() {
        String weixinId = LoginPrefs.getWeixin();
        if (!TextUtils.isEmpty(weixinId)) {
            if (weixinId.equals("0")) {
                weixinId = "-1";
            }
        } else {
            weixinId = "-1";
        }
        return weixinId;
    }

    public static String getStartTime() {
        return startTime;
    }

    public static void setStartTime(String startTime) {
        TongjiHelper2.startTime = startTime;
    }

    /**
     * Sources are tried in order: first the TongjiHelper bundle when it has both scene and
     * position, then the JSON saved by LoginPrefs.setTongjiParams, then the fixed values sku -1,
     * "other" and "r_other". Each branch passes the start time set just below.
     */
    public static void registerTongji(){
        setStartTime(String.valueOf(System.currentTimeMillis()));
        Bundle bundle = TongjiHelper.getInstance().getBundle();
        if (TongjiHelper.getInstance().getBundle() != null&&!TextUtils.isEmpty(bundle.getString("scene"))&&!TextUtils.isEmpty(bundle.getString("position"))) {
            XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), bundle.getInt("sku"),bundle.getString("scene"),bundle.getString("position"),getStartTime(),"-1", "-1","-1", -1);
            XnTongjiCall.register(ApplicationHolder.getApplication());
        } else if(!TextUtils.isEmpty(LoginPrefs.getTongjiParams())){
            // Parses the stored JSON with Gson into a TongjiParamsEntity to take its sku, scene
            // and position.
            TongjiParamsEntity entity = NBSGsonInstrumentation.fromJson(new Gson(), LoginPrefs.getTongjiParams(), TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(),entity.getSku(),entity.getScene(),entity.getPosition(),getStartTime(),"-1", "-1","-1", -1);
            XnTongjiCall.register(ApplicationHolder.getApplication());
        }else {
            XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(),-1,"other","r_other",getStartTime(),"-1", "-1","-1", -1);
            XnTongjiCall.register(ApplicationHolder.getApplication());
        }
    }
}
