/*
 * Image helpers: opening an HTTP GET stream, cutting a bitmap to a rounded rectangle, saving a
 * bitmap as PNG, and building photo paths under the app's folder in external storage. Each path
 * getter appends a fixed file name to getExternalAppDirPath, which is built from the external
 * storage root and the package name. Errors while saving are printed, not thrown.
 */
package duia.duiaapp.login.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import com.evdanix.tool_core.helper.ApplicationHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    public static InputStream openUrlStream(String urlString) throws Exception {
        // The connection is passed through NBSInstrumentation.openConnection before use, and only
        // a connect timeout of 5 seconds is set.
        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(urlString).openConnection());
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        // Any status other than 200 returns null, so callers must check for null and close the
        // returned stream themselves.
        return null;
    }

    /**
     * 创建圆角bitmap
     */
    public static Bitmap createRoundedBitmap(int width, int height, Bitmap bitmap, float conner) {
        Drawable border = new BitmapDrawable(bitmap);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        RectF drawableRect = new RectF(0, 0, width, height);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Red only gives the mask full alpha; with SRC_IN its color never reaches the result.
        mPaint.setColor(0xffff0000);
        c.drawRoundRect(drawableRect, conner, conner, mPaint);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        border.setBounds(0, 0, width, height);

        // The bitmap is drawn into this layer, and on restore the layer is composited with the
        // SRC_IN paint, so pixels survive only where the rounded mask was drawn.
        c.saveLayer(drawableRect, mPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        border.draw(c);
        c.restore();
        return result;
    }

    /**
     * 将bitmap保存到指定file
     */
    public static void saveBitmap(Bitmap bitmap, File f) {
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 最佳动作照片路径
     */
    public static String getFaceBestPath() {
        return getExternalAppDirPath() + File.separator + "facebest.jpg";
    }

    /**
     * 环境照片路径
     */
    public static String getFaceEvnPath() {
        return getExternalAppDirPath() + File.separator + "faceevn.jpg";
    }

    /**
     * 动作1照片路径
     */
    public static String getFaceActionPath() {
        return getExternalAppDirPath() + File.separator + "faceaction1.jpg";
    }

    /**
     * 外部存储下的 Android/data/<包名>/ 目录
     *
     * @return 绝对路径
     */
    public static String getExternalAppDirPath() {
        // The directory is not created here, and the returned path ends with a separator.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String packageName = ApplicationHolder.getApplication().getPackageName();
        return absolutePath
                + File.separator + "Android/data/" + packageName + File.separator;
    }
}
