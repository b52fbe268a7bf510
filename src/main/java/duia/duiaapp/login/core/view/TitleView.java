/*
 * Builds a three-part bar in code inside a RelativeLayout: an ImageView pinned left, a centered
 * 17sp TextView, and a right TextView that stays hidden until setRightTv is called. All setters
 * return this so calls chain. Each alias method forwards to one real setter, so a change to
 * setTitle or setLeftImageView changes every alias. Color arguments are resource ids resolved
 * through getResources, not color values.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import duia.duiaapp.login.R;

/**
 * Title bar: back button on the left, title in the middle, optional text button on the right.
 * The screens call the same setters under several names.
 */
public class TitleView extends RelativeLayout {

    /** Back button click; screens implement one of the two methods. */
    public interface TitleBackClickListener {
        /**
         * Both methods default to doing nothing, and the bar calls both on each click, onBackClick
         * first. A listener that overrides only one of them still gets its click.
         */
        default void onBackClick(View v) {
        }

        default void onClick(View v) {
        }
    }

    public interface OnLeftClickListener {
        void onClick(View v);
    }

    private final ImageView left;
    private final TextView middle;
    private final TextView right;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new ImageView(context);
        left.setId(R.id.login_title_left);
        // Padding is in pixels, not dp.
        left.setPadding(30, 20, 30, 20);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);
        middle = new TextView(context);
        middle.setId(R.id.login_title_middle);
        middle.setTextSize(17);
        middle.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(middle, lp);
        right = new TextView(context);
        right.setId(R.id.login_title_right);
        right.setGravity(Gravity.CENTER);
        right.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
        return this;
    }

    public TitleView setBackgroundColorRes(int colorRes) {
        return setBgColor(colorRes);
    }

    public TitleView setTitle(String text, int colorRes) {
        middle.setText(text);
        middle.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    public TitleView setMiddleTv(String text, int colorRes) {
        return setTitle(text, colorRes);
    }

    public TitleView setMiddleText(String text, int colorRes) {
        return setTitle(text, colorRes);
    }

    public TitleView setMiddleTxt(String text, int colorRes) {
        return setTitle(text, colorRes);
    }

    /**
     * Replaces any earlier click handler on the back icon. The listener is read at click time and
     * must not be null.
     */
    public TitleView setLeftImageView(int drawableRes, final TitleBackClickListener listener) {
        left.setImageResource(drawableRes);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick(v);
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Overload for a single-method listener. A lambda argument can only match this overload,
     * because TitleBackClickListener has no abstract method.
     */
    public TitleView setLeftImageView(int drawableRes, final OnLeftClickListener listener) {
        left.setImageResource(drawableRes);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public TitleView setLeftIcon(int drawableRes, TitleBackClickListener listener) {
        return setLeftImageView(drawableRes, listener);
    }

    public TitleView setLeftBack(int drawableRes, TitleBackClickListener listener) {
        return setLeftImageView(drawableRes, listener);
    }

    public TitleView setLeftButton(int drawableRes, TitleBackClickListener listener) {
        return setLeftImageView(drawableRes, listener);
    }

    public TitleView setBackIcon(int drawableRes, TitleBackClickListener listener) {
        return setLeftImageView(drawableRes, listener);
    }

    /** Right text button: text, color, text size (sp) and right padding (dp). */
    public TitleView setRightTv(String text, int colorRes, int textSize, int paddingRight, final TitleBackClickListener listener) {
        // Calling this again updates the same right view and replaces its click handler.
        right.setVisibility(VISIBLE);
        right.setText(text);
        right.setTextColor(getResources().getColor(colorRes));
        // setTextSize with one argument takes sp.
        right.setTextSize(textSize);
        // Converts dp to pixels with the screen density and truncates: 15 dp at density 2.75 gives
        // 41.25, stored as 41 px.
        right.setPadding(0, 0, (int) (paddingRight * getResources().getDisplayMetrics().density), 0);
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the back button, the right button calls both listener methods, onBackClick
                // first.
                listener.onBackClick(v);
                listener.onClick(v);
            }
        });
        return this;
    }
}
