package duia.living.sdk.core.helper.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.b.c_2;
import com.facebook.common.g.a_2;
import com.facebook.drawee.a.a.b_2;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @desc Fresco 辅助类
 */

public class FrescoHelper {

    /**
     * 显示图片
     *
     * @param view
     * @param imgPath
     */
    public static void setImageUri(final SimpleDraweeView view, final Object imgPath) {
        // A null path leaves the view's current image unchanged, and so does any type other than
        // String, Uri or Integer.
        if(null==imgPath)return;
        if (imgPath instanceof String) {
            // 加载网络图片
            try {
                // Parse or load exceptions are swallowed, and the view keeps its previous image.
                view.setImageURI(Uri.parse((String) (imgPath)));
            } catch (Exception e) {
            }

        } else if (imgPath instanceof Uri) {
            // 加载本地图片
            view.setImageURI((Uri) imgPath);
        } else if (imgPath instanceof Integer) {
            try {
                String uri = "res://" + "/" + (Integer) imgPath;
                view.setImageURI(Uri.parse(uri));
            } catch (Exception e) {
            }


        }

    }

    public static void setImageUri(final SimpleDraweeView view, final Object imgPath, int placeholderResId) {
        // 设置加载过程中的图片
        view.getHierarchy().a(placeholderResId);
        if(null==imgPath)return;
        if (imgPath instanceof String) {
            // 加载网络图片
            try {
                view.setImageURI(Uri.parse((String) (imgPath)));
            } catch (Exception e) {
            }

        } else if (imgPath instanceof Uri) {
            // 加载本地图片
            view.setImageURI((Uri) imgPath);
        } else if (imgPath instanceof Integer) {
            try {
                String uri = "res://" + "/" + (Integer) imgPath;
                view.setImageURI(Uri.parse(uri));
            } catch (Exception e) {
            }


        }


    }

    public static Bitmap getBitmapFromCache(String imgUrl) {
        Uri uri = Uri.parse(imgUrl);

        c_2<a_2<com.facebook.imagepipeline.g.c_2>> dataSource = b_2.c()
                .a(com.facebook.imagepipeline.request.a_2.a(uri), com.facebook.common.b.a_2.a());

        // Both finally blocks run on every path, including the early return, so a_2.c and h() are
        // always called.
        try {
            a_2<com.facebook.imagepipeline.g.c_2> imageReference = dataSource.d();

            if (imageReference != null) {
                try {
                    // If the image is not a b_2 the cast throws ClassCastException. Nothing here
                    // catches it, though the finally blocks still run.
                    com.facebook.imagepipeline.g.b_2 image = (com.facebook.imagepipeline.g.b_2) imageReference.a();
                    Bitmap bitmap = image.f();
                    if (bitmap != null) {
                        return bitmap;
                    }
                } finally {
                    a_2.c(imageReference);
                }
            }
        } finally {
            dataSource.h();
        }

        return null;
    }

    /**
     * 加载本地gif图
     *
     * @param sv
     * @param resourseId
     */
    public static void setGifDrawable(SimpleDraweeView sv, int resourseId) {
        Uri uri = Uri.parse("res:///" + resourseId);
        sv.setController(b_2.a()
                .a(uri)
                .a(true)//设置动图，加了这句就能正常加载动图了
                .i());
    }

    /**
     * 下载图片
     *
     * @param uri      图片地址
     * @param listener 监听
     */
    public static void downImage(Uri uri, com.facebook.imagepipeline.d.b_2 listener) {
        com.facebook.imagepipeline.request.a_2 imageRequest = com.facebook.imagepipeline.request.b_2.a(uri).a(true).o();
        b_2.c().b(imageRequest, ApplicationsHelper.context()).a(listener, com.facebook.common.b.a_2.a());
    }


    /**
     * 缩放 Drawable
     *
     * @param drawable
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Drawable zoomDrawable(Drawable drawable, int newWidth, int newHeight) {
        Bitmap oldbmp = null;
        Bitmap bitmap = null;
        BitmapDrawable mBitmapDrawable = null;
        if (drawable != null) {
            try {
                // Any failure, including a drawable that isn't a BitmapDrawable, is caught here.
                // bitmap then stays null and the returned BitmapDrawable holds no bitmap. Null
                // input returns null.
                int width = drawable.getIntrinsicWidth();// 取drawable的长宽
                int height = drawable.getIntrinsicHeight();
                oldbmp = ((BitmapDrawable) drawable).getBitmap();// 建立对应bitmap
                Matrix matrix = new Matrix();// 创建操作图片用的matrix对象
                // For example, 200x100 scaled to 100x100 gives scale factors of 0.5 and 1.0.
                float scaleWidth = ((float) newWidth / width);// 计算缩放比例
                float scaleHeight = ((float) newHeight / height);
                matrix.postScale(scaleWidth, scaleHeight);// 设置缩放比例
                bitmap = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);// 建立新的bitmap：其内容是对原bitmap的缩放后的图
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBitmapDrawable = new BitmapDrawable(bitmap);
        }
        return mBitmapDrawable;
    }

    /**
     * Drawable图片转换成Bitmap图片
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   //获取drawable长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565, at 2 bytes
        // per pixel instead of 4.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;//获取drawable透明度
        // Throws IllegalArgumentException when the intrinsic width or height is 0 or less, as with
        // a drawable that has no intrinsic size (-1).
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     //建立对应bitmap
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);   //建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      //把drawable内容画到画布中
        return bitmap;
    }

}
