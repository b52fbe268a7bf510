// Stand-in for JiGuang JVerification's JVerifyUIClickCallback (the SDK is an outside sign-in service).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
