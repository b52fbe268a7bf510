/* Stand-in for the Tingyun/NetworkBench APM agent (not served by any registry): only the members the app calls; each passes straight to the Android or library call it wraps, with no monitoring. */
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(res, id, options);
    }

    public static Bitmap decodeStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(is, outPadding, options);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }
}
