/*
 * Static helpers around the Fresco image pipeline. They bind a network, local or resource image to
 * a SimpleDraweeView, and play a resource GIF. They can read a bitmap that is already in the
 * memory cache or start a progressive decode for a subscriber. Two plain Android helpers rescale a
 * BitmapDrawable and draw any Drawable into a new Bitmap.
 */
package duia.living.sdk.core.helper.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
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
        // A null path is ignored. A String is parsed as a URI, and any exception from parsing or
        // binding it is swallowed. Types other than String, Uri and Integer are silently ignored.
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

    /**
     * The placeholder is set before the null check, so even a null path leaves the view showing
     * the placeholder. The rest matches the two-argument overload.
     */
    public static void setImageUri(final SimpleDraweeView view, final Object imgPath, int placeholderResId) {
        // 设置加载过程中的图片
        view.getHierarchy().setPlaceholderImage(placeholderResId);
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

    /**
     * Only the decoded-bitmap memory cache is queried; no disk or network fetch is started.
     * getResult is null when the image is not already cached there, and the method then returns
     * null.
     */
    public static Bitmap getBitmapFromCache(String imgUrl) {
        Uri uri = Uri.parse(imgUrl);

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchImageFromBitmapCache(ImageRequest.fromUri(uri), CallerThreadExecutor.getInstance());

        // Both finally blocks run on every path, including the early return, so closeSafely and close() are
        // always called.
        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();

            if (imageReference != null) {
                try {
                    // If the image is not a CloseableBitmap the cast throws ClassCastException. Nothing here
                    // catches it, though the finally blocks still run.
                    CloseableBitmap image = (CloseableBitmap) imageReference.get();
                    Bitmap bitmap = image.getUnderlyingBitmap();
                    if (bitmap != null) {
                        return bitmap;
                    }
                } finally {
                    CloseableReference.closeSafely(imageReference);
                }
            }
        } finally {
            dataSource.close();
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
        sv.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)//设置动图，加了这句就能正常加载动图了
                .build());
    }

    /**
     * 下载图片
     *
     * @param uri      图片地址
     * @param listener 监听
     */
    public static void downImage(Uri uri, BaseBitmapDataSubscriber listener) {
        // Progressive rendering lets partial JPEG scans be delivered. CallerThreadExecutor runs
        // the subscriber callbacks on whichever thread delivers the result, not necessarily the
        // main thread.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, ApplicationsHelper.context()).subscribe(listener, CallerThreadExecutor.getInstance());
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
                // The scale factors are target size over intrinsic size. A 100x50 drawable zoomed
                // to 200x200 gives 2.0 horizontally and 4.0 vertically, so the aspect ratio is not
                // kept.
                int width = drawable.getIntrinsicWidth();// 取drawable的长宽
                int height = drawable.getIntrinsicHeight();
                oldbmp = ((BitmapDrawable) drawable).getBitmap();// 建立对应bitmap
                Matrix matrix = new Matrix();// 创建操作图片用的matrix对象
                float scaleWidth = ((float) newWidth / width);// 计算缩放比例
                float scaleHeight = ((float) newHeight / height);
                matrix.postScale(scaleWidth, scaleHeight);// 设置缩放比例
                bitmap = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);// 建立新的bitmap：其内容是对原bitmap的缩放后的图
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception above, such as the cast of a drawable that is not a BitmapDrawable, is
            // only printed. The wrapper is then built around a null bitmap; null is returned only
            // for a null drawable.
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
        // Non-opaque drawables get ARGB_8888 so alpha is kept. Fully opaque ones use the smaller
        // RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;//获取drawable透明度
        // createBitmap throws IllegalArgumentException when either size is not positive, as it is
        // for drawables whose intrinsic size is -1.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     //建立对应bitmap
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);   //建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      //把drawable内容画到画布中
        return bitmap;
    }

}
