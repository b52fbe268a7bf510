/*
 * Keeps a set of content children and a lazily built loading overlay inside one FrameLayout, and
 * switches which of them is visible. addView sorts each new child: any child not tagged as a
 * loading, empty or error layout goes into contentViews. showContent and showLoading pass through
 * changeState, which records the state and then hides or shows the overlay and the content views.
 * When a loading background color is configured, showing the loading overlay paints it on this
 * layout, and hiding the overlay puts back the background captured at construction.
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

import duia.duiaapp.login.AppResources;

/**
 * FrameLayout that switches between a content state and a loading state.
 * Every child added to it, except the loading, empty and error layouts, is treated as a content view.
 */
public class ProgressFrameLayout extends FrameLayout {
    /**
     * Used to inflate the loading layout the first time it is needed.
     */
    LayoutInflater inflater;
    /**
     * Starts as contentType and is overwritten on every changeState call, even for a state that
     * changeState has no case for.
     */
    private String state;

    /**
     * These final fields have constant initializers, so they count as constants and can serve as
     * case labels in changeState.
     */
    final String contentType = "type_content";
    final String loadingType = "type_loading";
    final String emptyType = "type_empty";
    final String errorType = "type_error";

    View loadingView;
    FrameLayout loadingLayout;
    FrameLayout emptyLayout;
    FrameLayout errorLayout;
    /**
     * A value of 0 (also the attribute default) means the loading state leaves the layout
     * background alone.
     */
    int loadingBackgroundColor;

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
    int errorBackgroundColor;

    /**
     * Background captured after the attributes are read, before any state change, and restored
     * when an overlay with its own color is hidden.
     */
    Drawable defaultBackground;
    FrameLayout.LayoutParams loadingLayoutParams;

    public ProgressFrameLayout(Context context) {
        super(context);
        // This constructor skips initAttributes, so every color and size field keeps 0 and
        // defaultBackground stays null.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        state = contentType;
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = contentType;
        initAttributes(attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = contentType;
        initAttributes(attrs);
    }

    /**
     * init attr
     */
    private void initAttributes(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attributes not set in XML fall back to the defaults given in each call below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.ProgressActivity);
        loadingBackgroundColor = typedArray.getColor(AppResources.Styleable.ProgressActivity_loadingBackgroundColor,0);
        // getDimensionPixelSize returns its default as raw pixels, so a missing width gives 400 px
        // on every screen density.
        emptyImageWidth = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_emptyImageWidth, 400);
        emptyImageHeight = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_emptyImageHeight, 400);
        emptyTitleTextSize = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_emptyTitleTextSize, 13);
        emptyContentTextSize = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_emptyContentTextSize, 11);
        emptyTitleTextColor = typedArray.getColor(AppResources.Styleable.ProgressActivity_emptyTitleTextColor, 0xFF999999);
        emptyContentTextColor = typedArray.getColor(AppResources.Styleable.ProgressActivity_emptyContentTextColor, 0xFF999999);
        emptyBackgroundColor = typedArray.getColor(AppResources.Styleable.ProgressActivity_emptyBackgroundColor, 0);
        errorImageWidth = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_errorImageWidth, 400);
        errorImageHeight = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_errorImageHeight, 400);
        errorTitleTextSize = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_errorTitleTextSize, 13);
        errorContentTextSize = typedArray.getDimensionPixelSize(AppResources.Styleable.ProgressActivity_errorContentTextSize, 11);
        errorTitleTextColor = typedArray.getColor(AppResources.Styleable.ProgressActivity_errorTitleTextColor, 0xFF999999);
        errorContentTextColor = typedArray.getColor(AppResources.Styleable.ProgressActivity_errorContentTextColor, 0xFF999999);
        errorBackgroundColor = typedArray.getColor(AppResources.Styleable.ProgressActivity_errorBackgroundColor, 0);
        // Recycled only after every attribute has been read, because the array may not be used
        // after recycle.
        typedArray.recycle();
        defaultBackground = getBackground();
    }
    /**
     * Holds every non-overlay child in the order it was added; setViewsVisible walks this list.
     */
    List<View> contentViews = new ArrayList<>();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The child is attached first, so overlays are still added to the layout; the tag check
        // only decides whether it is also tracked as content.
        super.addView(child, index, params);
        // A child with no tag, or with any tag other than the three overlay tags, counts as
        // content.
        if (child.getTag() == null ||
                (!child.getTag().equals("ProgressActivity.TAG_LOADING") &&
                !child.getTag().equals("ProgressActivity.TAG_EMPTY") &&
                !child.getTag().equals("ProgressActivity.TAG_ERROR"))) {
            contentViews.add(child);
        }
    }
    /**
     * Show content state
     */
    public void showContent() {
        // An empty exclusion list means every content view is affected.
        changeState(contentType, 0, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Show loading state
     */
    public void showLoading() {
        changeState(loadingType, 0, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Get the current state
     *
     * @return the state type, e.g. "type_content" or "type_loading"
     */
    public String getState() {
        return state;
    }

    private void changeState(String state, int imageResource, String title, String content,
                             OnClickListener onClickListener, List<Integer> excludedViews) {
        // The field is set before the switch, so getState reports the new value even when the
        // state has no case below.
        this.state = state;
        switch (state) {
            case contentType:
                setContentState(excludedViews);
                break;
            case loadingType:
                setLoadingState(excludedViews);
                break;
        }
    }

    private void showLoadingView() {
        // Inflates the overlay once; later calls reuse it and only make it visible again.
        if (loadingLayout == null) {
            loadingView = inflater.inflate(AppResources.LayoutRes.progress_frame_layout_loading_view, null);
            loadingLayout = (FrameLayout) loadingView.findViewById(AppResources.IdRes.frame_layout_progress);
            // The tag must be set before addView below, or the override would record the overlay
            // as a content view.
            loadingLayout.setTag("ProgressActivity.TAG_LOADING");
            if (loadingBackgroundColor != 0) {
                setBackgroundColor(loadingBackgroundColor);
            }

            loadingLayoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            loadingLayoutParams.gravity = 13;
            // This call goes through the overridden three-argument addView, where the tag keeps
            // the overlay out of contentViews.
            addView(loadingLayout, loadingLayoutParams);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingBackgroundColor != 0) {
                setBackgroundColor(loadingBackgroundColor);
            }
        }
    }



    /**
     * Set the content state
     */
    private void setContentState(List<Integer> excludedViews) {
        // All three overlays are hidden before content is shown; each hide does nothing if that
        // overlay was never created.
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        setViewsVisible(true, excludedViews);
    }

    /**
     * Set the loading state
     */
    private void setLoadingState(List<Integer> excludedViews) {
        hideEmptyView();
        hideErrorView();
        showLoadingView();
        // Content views are hidden only after the overlay exists, so the layout goes from content
        // straight to the loading overlay.
        setViewsVisible(false, excludedViews);
    }

    private void setViewsVisible(boolean visible, List<Integer> excludedViews) {
        for (View view : contentViews) {
            // Matches by view id, so an excluded id keeps its view's visibility; with
            // excludedViews [R] and a content view whose id is R, that view is not changed while
            // the others are set to VISIBLE or GONE.
            if (!excludedViews.contains(view.getId())) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }



    /**
     * When state is not {@link #loadingType}, hide the loading
     */
    private void hideLoadingView() {
        // Null until showLoading first runs, so showing content before that changes nothing here.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            if (loadingBackgroundColor != 0) {
                // Restores the background only when showLoadingView could have replaced it, i.e.
                // when a loading color is set.
                setBackground(defaultBackground);
            }
        }
    }

    /**
     * When state is not {@link #emptyType}, hide the empty
     */
    private void hideEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            if (emptyBackgroundColor != 0) {
                // Same rule as the loading overlay: the background is restored only when a nonzero
                // empty color is configured.
                setBackground(defaultBackground);
            }
        }
    }

    /**
     * When state is not {@link #errorType}, hide the error
     */
    private void hideErrorView() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
            if (errorBackgroundColor != 0) {
                // Restores the background only when a nonzero error color is configured.
                setBackground(defaultBackground);
            }
        }
    }


}
