package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import duia.living.sdk.R;

import java.io.File;

public class ImageGetterFromSDCard extends BaseImageGetter {


    private String tag = "ImageGetterFromSDCard";
      
    public ImageGetterFromSDCard(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawable(String url) {
        Drawable d=null;
        // The prefix is matched anywhere in the url, and replace removes every occurrence before
        // the path is used.
        if (url.indexOf("file://") >= 0) {
            String sdcardstate = Environment.getExternalStorageState();
            if (sdcardstate.equals(Environment.MEDIA_MOUNTED)) {
                File f = new File(url.replace("file://", ""));
                if (f.exists()) {
                    Bitmap b = null;
                    b = NBSBitmapFactoryInstrumentation.decodeFile(url.replace("file://", ""));
                    if (b == null) {
                        return null;
                    }
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    float density = dm.density;
                    b.setDensity(dm.densityDpi);
                    int height = b.getHeight();
                    Log.d(tag, "height = " + height);
                    d = new BitmapDrawable(b);
                    // A set width wins and maxWidth is ignored.
                    if (-1 != this.width) {
                        return DrawableZoomer.zoomDrawableByWidth(d, this.width);
                    } else {
                        int width = (int) (b.getWidth() * density);
                        // Here a maxWidth of 0 or less means no cap. Example: a 250-pixel bitmap
                        // at density 3 gives 750, which becomes 600 when maxWidth is 600.
                        if (this.maxWidth > 0 && width > this.maxWidth) {
                            width = this.maxWidth;
                        }

                        // These log lines only report sizes. They do not change the result.
                        Log.d(tag, url + " width is " + b.getWidth());
                        Log.d(tag, "density = " + density);
                        Log.d(tag, "1dp = " + context.getResources().getDimensionPixelSize(R.dimen.lv_image_size_1dp));
                        Log.d(tag, "image display width is " + width);

                        return DrawableZoomer.zoomDrawableByWidth(d, width);
                        
                    }
                }
            }
        }
        return null;
    }
}
