/*
 * Turns an asset path into a Drawable for HTML image loading. The image is decoded from the app
 * assets and scaled by DrawableZoomer to the inherited width field, or else to its density-scaled
 * pixel width limited by maxWidth. In these checks -1 means not set. When loading fails and the
 * url contains square brackets, the text between them is drawn as a TextDrawable instead.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import duia.living.sdk.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从assets中提取图片
 */
public class  ImageGetterFromAssets extends BaseImageGetter {
    public ImageGetterFromAssets(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawable(String url) {
        Drawable drawable = null;
        try {
            // 从assets中读取图片
            InputStream is = context.getResources().getAssets().open(url);
            if (is != null) {
                Bitmap b = NBSBitmapFactoryInstrumentation.decodeStream(is);
                is.close();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                float density = dm.density;
                // Giving the bitmap the screen's density makes the BitmapDrawable report its pixel
                // size as its intrinsic size, which is what zoomDrawableByWidth scales from.
                b.setDensity(dm.densityDpi);
                drawable = new BitmapDrawable(context.getResources(), b);
                // Example: a 300-pixel-wide bitmap at density 2 asks for 600. With maxWidth 500 it
                // is capped to 500, and the height follows the aspect ratio.
                int width = -1 != this.width ? this.width
                        : (int) (b.getWidth() * density);
                // 未指定宽度时，不超过最大宽度
                if (-1 == this.width && this.maxWidth > -1 && width > this.maxWidth) {
                    width = this.maxWidth;
                }
                drawable = DrawableZoomer.zoomDrawableByWidth(drawable, width);
                
                
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fallback only runs when no drawable was produced. Example: the url "x[abc]y" gives
        // the tag "abc", sized from the category dimension resources.
        if ((null == drawable)
                && (url.contains("[") && url.contains("]"))) {
            // 加载失败，使用文字代替
            int height = context.getResources().getDimensionPixelSize(
            		 R.dimen.lv_tiiku_category_height);
            int width = context.getResources().getDimensionPixelSize(
            		 R.dimen.lv_tiiku_category_width);
            int textSize = context
                    .getResources()
                    .getDimensionPixelSize(
                    		 R.dimen.lv_tiiku_category_text_size);
            String tag = url.substring(url.indexOf("[") + 1, url.indexOf("]"));
            drawable = new TextDrawable(width, height, textSize, tag);
            if (null != drawable) {
                drawable.setBounds(0, 0, width, height);
            }
        }
        return drawable;
    }
}
