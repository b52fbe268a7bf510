// Stand-in for Megvii's LivenessActivity (face liveness with the camera; an outside service, not
// served). With no camera to read, it takes one still from the front camera's place: a plain
// frame, and answers as the SDK does: RESULT_OK with "result" (JSON {"result": the app's
// verify_success text}), "delta" and "images" (image_best, image_env, image_action1 as JPEG bytes).
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] jpeg = out.toByteArray();
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", jpeg);
        images.put("image_env", jpeg);
        images.put("image_action1", jpeg);
        int id = getResources().getIdentifier("verify_success", "string", getPackageName());
        String success = id == 0 ? "verify_success" : getString(id);
        Bundle bundle = new Bundle();
        bundle.putString("result", "{\"result\":\"" + success + "\"}");
        bundle.putString("delta", String.valueOf(System.currentTimeMillis()));
        bundle.putSerializable("images", images);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
