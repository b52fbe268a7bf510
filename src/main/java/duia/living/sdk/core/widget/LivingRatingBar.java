/*
 * Row of five equal-width star ImageViews built in code. While the bar is editable, a click on a
 * star sets the score to that star's 1-based position. setStar clamps any value into 0..5 and
 * repaints every star. getRething returns the stored score. setRatingListenerIsNull turns off
 * further clicks but keeps the shown score.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import duia.living.sdk.R;

/**
 * Five-star rating: tapping a star sets the score; setRatingListenerIsNull makes it read-only
 * (an existing rating is shown).
 */
public class LivingRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private float star;
    private boolean editable = true;

    public LivingRatingBar(Context context) {
        super(context);
        init(context);
    }

    public LivingRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // Each star captures its own score, so tapping the third star sets 3.
            final int score = i + 1;
            ImageView iv = new ImageView(context);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editable) setStar(score);
                }
            });
            addView(iv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Every star starts empty.
        setStar(0);
    }

    public void setStar(float star) {
        // Clamping keeps out-of-range input harmless: -1 becomes 0 and 7 becomes 5.
        this.star = Math.max(0, Math.min(STARS, star));
        // Star i (0-based) is full when i < score. A score of 2.5 fills stars 0, 1 and 2, since 2
        // < 2.5.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < this.star ? R.drawable.lv_score_full : R.drawable.lv_score_empty);
        }
    }

    public float getRething() {
        return star;
    }

    public void setRatingListenerIsNull() {
        editable = false;
    }
}
