/*
 * Sizes Drawables by setting their bounds so the image keeps its aspect ratio at a target width or
 * height. The size comes either from the Drawable's own intrinsic size or from the pixel size of
 * an image file, which is read with inJustDecodeBounds so no pixels are loaded. The width-based
 * variants differ only in how they adjust the target width before the height is derived. Each of
 * these methods changes the bounds of the Drawable passed in and returns that same object.
 * getimageview decodes a file at a reduced sample size that it gets from calculateInSampleSize.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

/**
 * 图片等比缩放工具类
 */
public class DrawableZoomer {

	/**
	 * 等比缩放图片(按Drawable自身的尺寸计算bounds)
	 * 
	 * @param source
	 *            需要缩放的图片
	 * @param toWidth
	 *            缩放至的宽度
	 * @return 设置好bounds的图片，source为null时返回null
	 */
	public static Drawable zoomDrawableByWidth(Drawable source, int toWidth) {
		if (source != null) {
			int sWidth = source.getIntrinsicWidth();
			int sHeight = source.getIntrinsicHeight();
			// The product is taken in int, then made float so the division keeps its fraction, and
			// the cast truncates the result. Example: a 400x300 intrinsic size with toWidth 200
			// gives 300*200/400 = 150, so the bounds are 200x150.
			int result = (int) (sHeight * toWidth * 1.0f / sWidth);
			source.setBounds(0, 0, toWidth, result);
		}		
		return source;
	}

	/**
	 * 等比缩放图片(按图片文件的尺寸计算bounds，高度超过600时宽度减200)
	 * 
	 * @param source
	 *            需要缩放的图片
	 * @param toWidth
	 *            缩放至的宽度
	 * @param filePath
	 *            图片文件路径
	 * @return 设置好bounds的图片，source为null时返回null
	 */
	public static Drawable zoomDrawableByWidth(Drawable source, int toWidth,String filePath) {
		if (source != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With this flag set, decodeFile only fills outWidth and outHeight and allocates no
			// bitmap.
			options.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
			int sWidth = options.outWidth;
			int sHeight = options.outHeight;
			
			// Example: an 800x900 file with toWidth 1000 becomes toWidth 800, and the height is
			// 900*800/800 = 900. A 600-pixel-tall file keeps the full width.
			if(sHeight > 600){
				toWidth -= 200;
			}
			int result = (int) (sHeight * toWidth * 1.0f / sWidth);
		
			source.setBounds(0, 0, toWidth, result);		
		}
		return source;
	}
	
/**
 * Takes 200 off the target width whatever the image height is, then derives the height from the
 * reduced width.
 */
public static Drawable zoomDrawableByWidth_item(Drawable source, int toWidth,String filePath) {
		 
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
			int sWidth = options.outWidth;
			int sHeight = options.outHeight;
			
			toWidth -= 200;
			int result = (int) (sHeight * toWidth * 1.0f / sWidth);	
			source.setBounds(0, 0, toWidth, result);		
		
		return source;
	}

	// 显示宽度减100，高度仍按传入的宽度等比计算
	public static Drawable zoomDrawableByWidth(Drawable source, int toWidth,
			String path,Boolean isdush) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		int sWidth = options.outWidth;
		// Example: a 600x300 file with toWidth 500 gives a height of 250, and the bounds set on
		// the next line are 400x250.
		int result = (int) (options.outHeight * toWidth * 1.0f / sWidth);
	
		source.setBounds(0, 0, toWidth - 100, result);
		return source;
	}

	/**
	 * 等比缩放图片
	 * 
	 * @param source
	 *            需要缩放的图片
	 * @param toHeight
	 *            缩放至的高度
	 * @return 设置好bounds的图片
	 */
	public static Drawable zoomDrawableByHeight(Drawable source, int toHeight) {
		int sWidth = source.getIntrinsicWidth();
		int sHeight = source.getIntrinsicHeight();
		// Example: an intrinsic size of 300x600 with toHeight 200 gives a width of 300*200/600 =
		// 100.
		int result = (int) (sWidth * toHeight * 1.0f / sHeight);
		source.setBounds(0, 0, result, toHeight);
		return source;
	}

	/**
	 * Files 200 pixels wide or narrower are decoded at full size. For wider files the requested
	 * size is the original size divided by i, so the sample size comes out near i. Example: a
	 * 1000x800 file with i = 2 asks for 500x400, and both ratios give an inSampleSize of 2.
	 */
	static BitmapDrawable getimageview(String datas, int i) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置该属性为true，只读取图片尺寸，不把图片读到内存中
		options.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(datas, options);
		if (options.outWidth > 200) {
			options.inSampleSize = calculateInSampleSize(
					options, options.outWidth / i, options.outHeight / i);

		}
		// 然后将inJustDecodeBounds的属性再修改为false
		options.inJustDecodeBounds = false;
		// 这时按采样率把图片读到内存中
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(datas, options);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		 
		 return bd;
	}
	
	
	public  static  int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int heightRatio;
		final int widthRatio;
		int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Returns 1 when the image already fits inside the requested size in both dimensions.
        if (height > reqHeight || width > reqWidth) {  

            // Calculate ratios of height and width to requested height and width  

            heightRatio = Math.round((float) height / (float) reqHeight);  

            widthRatio = Math.round((float) width / (float) reqWidth);  

  

            // Choose the smallest ratio as inSampleSize value  

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;  

        }  

  

        return inSampleSize; 
	}

}
