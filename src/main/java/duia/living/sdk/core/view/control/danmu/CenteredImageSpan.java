/*
 * An image span that leaves the line height to the surrounding text and draws the image at an
 * offset measured from the line bottom. Both getSize and draw get the drawable through
 * getCachedDrawable. That method holds the drawable only weakly and calls ImageSpan.getDrawable
 * again once the reference has been cleared.
 */
package duia.living.sdk.core.view.control.danmu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();

        // Copying the paint's own metrics into fm keeps the image from making the line taller. The
        // width reported is the right edge of the drawable bounds, so those bounds must be set
        // before layout.
        if (fm != null) {

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            fm.ascent = fmPaint.ascent;

            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;

            fm.bottom = fmPaint.bottom;

        }

        return rect.right;

    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable cacheDrawable = getCachedDrawable();

        canvas.save();

        int transY = 0;

        int dHeight = cacheDrawable.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        // Half the gap between the image's intrinsic height and the text's descent-minus-ascent
        // span is added to the bottom-aligned offset. Example: height 40, ascent -28 and descent 7
        // give 5, halved to 2; with bottom 50 and bounds bottom 40, the image is drawn at y 12.
        int lineHeight = dHeight - descent + ascent;
        int halfOffset = lineHeight / 2;

        int alignBottom = bottom - cacheDrawable.getBounds().bottom;
        transY = alignBottom+halfOffset;

        canvas.translate(x, transY);

        cacheDrawable.draw(canvas);

        canvas.restore();

    }

    private WeakReference<Drawable> mDrawableRef;

    private Drawable getCachedDrawable() {

        WeakReference<Drawable> wr = mDrawableRef;

        Drawable d = null;

        if (wr != null)

            d = wr.get();


        if (d == null) {

            d = getDrawable();

            mDrawableRef = new WeakReference<>(d);

        }


        return d;

    }

}
