/*
 * Paints one line of black, anti-aliased text in the middle of a fixed width-by-height box. It
 * reports that box as its intrinsic size, so layout reserves exactly the space given. Alpha and
 * colour filters are passed straight to the paint.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A text drawn in place of a picture that could not be read (ImageGetterFromAssets).
 */
public class TextDrawable extends Drawable {
    private final int width;
    private final int height;
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(int width, int height, int textSize, String text) {
        this.width = width;
        this.height = height;
        this.text = text;
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Ascent is negative and descent positive, so subtracting their average moves the baseline
        // below the box middle by half the glyph height. Example: height 40, ascent -12, descent 4
        // gives y = 20 + 4 = 24.
        float y = height / 2f - (paint.descent() + paint.ascent()) / 2f;
        // x is the box middle because the paint uses centre alignment.
        canvas.drawText(text, width / 2f, y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the glyphs are painted and the rest of the box shows through.
        return PixelFormat.TRANSLUCENT;
    }
}
