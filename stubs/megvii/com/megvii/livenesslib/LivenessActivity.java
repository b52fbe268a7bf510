// Stand-in for Megvii's LivenessActivity (face liveness with the camera; an outside service, not
// served). It answers as the SDK does on a device without a liveness licence (the licence server's
// stand-in always refuses): no check can run, so it hands back RESULT_OK with a failed "result"
// (JSON {"result": "授权失败"}) and no pictures.
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString("result", "{\"result\":\"授权失败\"}");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
