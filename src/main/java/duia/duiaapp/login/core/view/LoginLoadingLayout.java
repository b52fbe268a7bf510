/*
 * Switches a FrameLayout between showing its own children and showing an overlay inflated from a
 * loading layout. Children added through addView are sorted into a content list unless their tag
 * is one of the overlay tags. showContent and showLoading both go through showState, which records
 * the state string and then hides the other overlays and shows or hides the content list. The
 * loading overlay is inflated on first use and reused after that. Colours and sizes come from the
 * ProgressActivity styleable, and the background the layout had at construction is saved so it can
 * be restored when an overlay that recolours it is hidden.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import duia.duiaapp.login.R;

/**
 * 加载视图
 */
public class LoginLoadingLayout extends android.widget.FrameLayout {
    /**
     * Starts as the content state, so isLoading is false until showLoading is called.
     */
    private String state = "type_content";
    final String contentType = "type_content";
    final String loadingType = "type_loading";
    //背景颜色
    int loadingBackgroundColor;

    int errorBackgroundColor;
    /**
     * Captured after the attributes are read; the hide methods put it back. With the one-argument
     * constructor it stays null and the colours stay 0, so no recolouring or restoring ever
     * happens.
     */
    Drawable defaultBackground;

    //加载中 视图信息
    LayoutInflater inflater;
    View loadingView;
    FrameLayout loadingFrame;
    FrameLayout.LayoutParams loadingLayoutParams;


    /**
     * Creates only the inflater and skips the styled attributes, so every attribute-backed field
     * keeps its Java default of 0.
     */
    public LoginLoadingLayout(Context context) {
        super(context);
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public LoginLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyledAttributes(attrs);
    }

    public LoginLoadingLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        readStyledAttributes(attrs);
    }

    /**
     * Reads every attribute from one TypedArray and recycles it at the end. Defaults apply when an
     * attribute is missing, for example a 400-pixel image width and a 13-pixel title size.
     */
    private void readStyledAttributes(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.ProgressActivity);
        loadingBackgroundColor = array.getColor(
                R.styleable.ProgressActivity_loadingBackgroundColor, 0);

        emptyImageWidth = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_emptyImageWidth, 400);
        emptyImageHeight = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_emptyImageHeight, 400);
        emptyTitleTextSize = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_emptyTitleTextSize, 13);
        emptyContentTextSize = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_emptyContentTextSize, 11);
        emptyTitleTextColor = array.getColor(
                R.styleable.ProgressActivity_emptyTitleTextColor, 0xff999999);
        emptyContentTextColor = array.getColor(
                R.styleable.ProgressActivity_emptyContentTextColor, 0xff999999);
        emptyBackgroundColor = array.getColor(
                R.styleable.ProgressActivity_emptyBackgroundColor, 0);

        errorImageWidth = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_errorImageWidth, 400);
        errorImageHeight = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_errorImageHeight, 400);
        errorTitleTextSize = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_errorTitleTextSize, 13);
        errorContentTextSize = array.getDimensionPixelSize(
                R.styleable.ProgressActivity_errorContentTextSize, 11);
        errorTitleTextColor = array.getColor(
                R.styleable.ProgressActivity_errorTitleTextColor, 0xff999999);
        errorContentTextColor = array.getColor(
                R.styleable.ProgressActivity_errorContentTextColor, 0xff999999);
        errorBackgroundColor = array.getColor(
                R.styleable.ProgressActivity_errorBackgroundColor, 0);
        array.recycle();
        defaultBackground = getBackground();
    }


    /**
     * Every child is still added to the layout. The tag check only decides whether the child also
     * joins contentViews, so tagged overlays are not hidden along with the content. A child whose
     * tag is some other object still counts as content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() == null) {
            contentViews.add(child);
        } else if (!child.getTag().equals(
                "ProgressActivity.TAG_LOADING")
                && !child.getTag().equals(
                "ProgressActivity.TAG_EMPTY")
                && !child.getTag().equals(
                "ProgressActivity.TAG_ERROR")) {
            contentViews.add(child);
        }
    }

    /**
     * Holds the views that showContent makes VISIBLE and showLoading makes GONE, in the order they
     * were added.
     */
    List<View> contentViews = new ArrayList<>();

    public void showContent() {
        showState(contentType, 0, null, null, null, Collections.<Integer>emptyList());
    }

    public void showLoading() {
        showState(loadingType, 0, null, null, null, Collections.<Integer>emptyList());
    }

    public String getState() {
        return state;
    }

    public boolean isLoading() {
        return state.equals(loadingType);
    }

    /**
     * The state is stored before the switch, so a type with no case still changes getState while
     * leaving every view as it was. The image, title, content and click arguments are not read
     * here.
     */
    private void showState(String type, int imageRes, String title, String content,
                           final View.OnClickListener buttonClick, List<Integer> excludes) {
        state = type;
        switch (type) {
            case contentType:
                setContentState(excludes);
                break;
            case loadingType:
                setLoadingState(excludes);
                break;
            default:
                break;
        }
    }

    /**
     * The null check on loadingFrame makes inflation happen once. Later calls only make the
     * overlay visible again and reapply the loading background colour, because hideLoadingView put
     * the default back.
     */
    private void ensureLoadingView() {
        if (null == loadingFrame) {
            loadingView = inflater.inflate(R.layout.login_loading, null);
            loadingFrame = loadingView
                    .findViewById(R.id.login_frame_layout_progress);
            // This tag keeps the overlay out of contentViews when addView is called below. Without
            // it, the next showLoading would hide the overlay itself.
            loadingFrame.setTag("ProgressActivity.TAG_LOADING");

            // A colour of 0 means none was configured, so the layout's own background is left
            // alone.
            if (loadingBackgroundColor != 0) {
                setBackgroundColor(loadingBackgroundColor);
            }

            loadingLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            loadingLayoutParams.gravity = 13;
            addView(loadingFrame, loadingLayoutParams);
        } else {
            loadingFrame.setVisibility(View.VISIBLE);
            if (loadingBackgroundColor != 0) {
                setBackgroundColor(loadingBackgroundColor);
            }
        }
    }


    /**
     * An id found in excludes keeps its current visibility. For example, with excludes holding a
     * header's id, showLoading hides every other content view but leaves that header on screen.
     */
    private void setChildrenVisibility(boolean isVisible, List<Integer> excludes) {
        for (View v : contentViews) {
            if (!excludes.contains(v.getId())) {
                v.setVisibility(isVisible ? VISIBLE : GONE);
            }
        }
    }

    private void setContentState(List<Integer> excludes) {
        // The overlays are hidden before the content is shown, so no overlay stays drawn over the
        // content.
        hideLoadingView();
        hideEmptyView();
        hideErrorView();

        setChildrenVisibility(true, excludes);
    }

    private void setLoadingState(List<Integer> excludes) {
        hideEmptyView();
        hideErrorView();
        ensureLoadingView();

        // The content is hidden after the overlay is ensured, so the layout always has the overlay
        // visible while the content is gone.
        setChildrenVisibility(false, excludes);
    }

    /**
     * Does nothing before the first showLoading. The default background is only restored when a
     * loading colour had replaced it.
     */
    private void hideLoadingView() {
        if (loadingFrame != null) {
            loadingFrame.setVisibility(View.GONE);
            if (loadingBackgroundColor != 0) {
                setBackground(defaultBackground);
            }
        }
    }

    /**
     * Both null checks skip these frames while they are unset. Each restores the default
     * background only if its own colour attribute was non-zero.
     */
    private void hideEmptyView() {
        if (emptyFrame != null) {
            emptyFrame.setVisibility(View.GONE);
            if (emptyBackgroundColor != 0) {
                setBackground(defaultBackground);
            }
        }
    }

    private void hideErrorView() {
        if (errorFrame != null) {
            errorFrame.setVisibility(View.GONE);
            if (errorBackgroundColor != 0) {
                setBackground(defaultBackground);
            }
        }
    }

    int emptyImageWidth;
    int emptyImageHeight;
    int emptyTitleTextSize;
    int emptyContentTextSize;
    int emptyTitleTextColor;
    int emptyContentTextColor;
    int emptyBackgroundColor;

    int errorImageWidth;
    int errorImageHeight;
    int errorTitleTextSize;
    int errorContentTextSize;
    int errorTitleTextColor;
    int errorContentTextColor;

    FrameLayout emptyFrame;
    FrameLayout errorFrame;
    final String emptyType = "type_empty";
    final String errorType = "type_error";


}
