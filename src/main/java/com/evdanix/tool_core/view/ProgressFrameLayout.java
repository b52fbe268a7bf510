/*
 * FrameLayout that switches between its own children and lazily created loading, empty and error
 * overlays. addView records every child not tagged as an overlay in contentViews. showState stores
 * the state name and dispatches to a set*State method, which hides the other overlays, creates or
 * reveals the requested one, and shows or hides the content children whose IDs are not excluded.
 * The empty and error states then fill in the icon, title, help text and click listener. The
 * background is swapped only when a per-state colour field is nonzero, and those fields start at
 * zero.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProgressFrameLayout extends FrameLayout {

    /**
     * Sizes are raw pixels and colours grey, as in the login module's copy; backgrounds stay unset.
     */
    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        // Only the two-argument (XML) constructor exists, so the layout is meant to be inflated
        // from a layout file.
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        contentViews = new ArrayList<>();
        // Captured before any state change so the hide methods can restore it after a per-state
        // colour was applied.
        originalBackground = getBackground();
        // Icon sizes are raw pixels (400 px), not dp, so their physical size varies with screen
        // density.
        emptyIconWidth = emptyIconHeight = errorIconWidth = errorIconHeight = 400;
        // setTextSize(float) treats these as sp: 13 sp for titles and 11 sp for help text.
        emptyTitleTextSize = errorTitleTextSize = 13;
        emptyContentTextSize = errorContentTextSize = 11;
        // Opaque grey, alpha 0xFF. The background colour fields are left at 0, which disables
        // every background swap below.
        emptyTitleColor = emptyContentColor = errorTitleColor = errorContentColor = 0xFF999999;
    }

    /**
     * Rebuilt by each ensure method before use; it is never read afterwards.
     */
    FrameLayout.LayoutParams layoutParams;
    LayoutInflater inflater;

    Drawable originalBackground;

    int loadingBackgroundColor;
    int emptyBackgroundColor;
    int errorBackgroundColor;

    int errorIconWidth, errorIconHeight;
    int errorTitleTextSize, errorContentTextSize;
    int errorTitleColor, errorContentColor;

    int emptyIconWidth, emptyIconHeight;
    int emptyTitleTextSize, emptyContentTextSize;
    int emptyTitleColor, emptyContentColor;

    /**
     * Holds the root of the most recently inflated overlay layout; the overlay FrameLayout is
     * looked up inside it by ID.
     */
    View inflatedView;

    FrameLayout loadingLayout;

    FrameLayout emptyLayout;
    ImageView emptyIcon;
    TextView emptyTitle, emptyContent;

    FrameLayout errorLayout;
    ImageView errorIcon;
    TextView errorTitle, errorContent;

    /**
     * Filled by addView. Every addView overload routes through the three-argument form overridden
     * below, so children added from XML are recorded too.
     */
    List<View> contentViews;

    /**
     * Null until the first show call, then one of "type_content", "type_loading", "type_empty" or
     * "type_error".
     */
    private String state;


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // The ensure methods set an overlay's tag before calling addView, so overlays never land
        // in contentViews. Any untagged child, or one with a different tag, counts as content.
        if (child.getTag() == null ||
                (!child.getTag().equals("ProgressActivity.TAG_LOADING") && !child.getTag().equals("ProgressActivity.TAG_EMPTY") && !child.getTag().equals("ProgressActivity.TAG_ERROR"))) {
            contentViews.add(child);
        }
    }

    public void showContent() {
        // The empty exclusion list means every recorded content child becomes visible.
        showState("type_content", 0, null, null, null, Collections.<Integer>emptyList());
    }

    public void showLoading() {
        showState("type_loading", 0, null, null, null, Collections.<Integer>emptyList());
    }

    public void showEmpty(String message) {
        showEmpty(message, null);
    }

    public void showEmpty(String message, OnClickListener listener) {
        // The help argument is "" rather than null, which clears help text left over from an
        // earlier call.
        showEmpty(message, "", listener);
    }

    /** Show empty view with multiline message and multiline help */
    public void showEmpty(String message, String help, OnClickListener listener) {
        showEmpty(message, help, listener, Collections.<Integer>emptyList());
    }

    public void showEmpty(String message, String help, OnClickListener listener, List<Integer> childIDsToExclude) {
        // Uses the default no-data icon.
        showEmpty(R.drawable.tc_v3_0_status_nodata, message, help, listener, childIDsToExclude);
    }

    public void showEmpty(int iconResource, String message, String help, OnClickListener listener, List<Integer> childIDsToExclude) {
        showState("type_empty", iconResource, message, help, listener, childIDsToExclude);
    }

    public void showError(OnClickListener listener) {
        // The default message is Chinese for "network connection failed, tap to reload".
        showError("网络连接失败，点击重新加载", listener);
    }

    /** Show error view with message, and listener that fires when the error view is clicked */
    public void showError(String message, OnClickListener listener) {
        showError(message, "", listener);
    }

    /** Show error view with multiline message and multiline help and listener that fires when the error view is clicked */
    public void showError(String message, String help, OnClickListener listener) {
        showError(message, help, listener, Collections.<Integer>emptyList());
    }

    public void showError(String message, String help, OnClickListener listener, List<Integer> childIDsToExclude) {
        showError(R.drawable.tc_v3_0_status_error, message, help, listener, childIDsToExclude);
    }

    public void showError(int iconResource, String message, String help, OnClickListener listener, List<Integer> childIDsToExclude) {
        showState("type_error", iconResource, message, help, listener, childIDsToExclude);
    }

    public String getState() {
        return state;
    }


    private void showState(String state, int iconResource, String message, String help, OnClickListener listener, List<Integer> childIDsToExclude) {
        this.state = state;
        // Only the four names passed by the public methods reach this switch; for any other name
        // only the stored state would change.
        switch (this.state) {
            case "type_content":
                setContentState(childIDsToExclude);
                break;

            case "type_loading":
                setLoadingState(childIDsToExclude);
                break;

            case "type_empty":
                // The ensure step must run before the fields are filled, because emptyIcon and the
                // text views exist only after the first inflation.
                setEmptyState(childIDsToExclude);
                emptyIcon.setImageResource(iconResource);
                emptyTitle.setText(message);
                emptyContent.setText(help);
                // A null listener removes any earlier click handler from the overlay.
                emptyLayout.setOnClickListener(listener);
                break;

            case "type_error":
                // Like the empty branch, the error views are created by setErrorState before their
                // icon, texts and listener are set.
                setErrorState(childIDsToExclude);
                errorIcon.setImageResource(iconResource);
                errorTitle.setText(message);
                errorContent.setText(help);
                errorLayout.setOnClickListener(listener);
                break;
        }
    }

    private void ensureLoadingView() {
        if (loadingLayout == null) {
            // Inflating with a null parent discards the XML root's layout params, so fresh
            // MATCH_PARENT params centred in the frame are supplied to addView.
            inflatedView = inflater.inflate(R.layout.tc_progress_frame_layout_loading_view, null);
            loadingLayout = (FrameLayout) inflatedView.findViewById(R.id.frame_layout_progress);
            loadingLayout.setTag("ProgressActivity.TAG_LOADING");

            // With the default 0, the frame's background is left alone.
            if (loadingBackgroundColor != 0) {
                setBackgroundColor(loadingBackgroundColor);
            }

            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(loadingLayout, layoutParams);

        } else {
            // Later calls reuse the existing overlay and only make it visible again.
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void ensureEmptyView() {
        if (emptyLayout == null) {
            inflatedView = inflater.inflate(R.layout.tc_progress_frame_layout_empty_view, null);
            emptyLayout = (FrameLayout) inflatedView.findViewById(R.id.frame_layout_empty);
            emptyLayout.setTag("ProgressActivity.TAG_EMPTY");

            emptyIcon = (ImageView) inflatedView.findViewById(R.id.image_icon);
            emptyTitle = (TextView) inflatedView.findViewById(R.id.text_title);
            emptyContent = (TextView) inflatedView.findViewById(R.id.text_content);

            // Sizes and colours are copied only on first inflation; changing the fields later does
            // not reach an overlay that already exists.
            emptyIcon.getLayoutParams().width = emptyIconWidth;
            emptyIcon.getLayoutParams().height = emptyIconHeight;
            emptyIcon.requestLayout();

            emptyTitle.setTextSize(emptyTitleTextSize);
            emptyContent.setTextSize(emptyContentTextSize);

            emptyTitle.setTextColor(emptyTitleColor);
            emptyContent.setTextColor(emptyContentColor);

            // As with loading, only a nonzero colour replaces the background, and the matching
            // hide call restores it.
            if (emptyBackgroundColor != 0) {
                setBackgroundColor(emptyBackgroundColor);
            }

            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(emptyLayout, layoutParams);

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void ensureErrorView() {
        if (errorLayout == null) {
            inflatedView = inflater.inflate(R.layout.tc_progress_frame_layout_error_view, null);
            errorLayout = (FrameLayout) inflatedView.findViewById(R.id.frame_layout_error);
            errorLayout.setTag("ProgressActivity.TAG_ERROR");

            errorIcon = (ImageView) inflatedView.findViewById(R.id.image_icon);
            errorTitle = (TextView) inflatedView.findViewById(R.id.text_title);
            errorContent = (TextView) inflatedView.findViewById(R.id.text_content);

            // The error overlay reuses the same child IDs as the empty overlay. Lookups are done
            // within each overlay's own inflated tree, so the two do not collide.
            errorIcon.getLayoutParams().width = errorIconWidth;
            errorIcon.getLayoutParams().height = errorIconHeight;
            errorIcon.requestLayout();

            errorTitle.setTextSize(errorTitleTextSize);
            errorContent.setTextSize(errorContentTextSize);

            errorTitle.setTextColor(errorTitleColor);
            errorContent.setTextColor(errorContentColor);

            if (errorBackgroundColor != 0) {
                setBackgroundColor(errorBackgroundColor);
            }

            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(errorLayout, layoutParams);

        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all three overlays (hideContentView is the one that hides loading) and shows every
     * non-excluded content child.
     */
    private void setContentState(List<Integer> childIDsToExclude) {
        hideContentView();
        hideEmptyView();
        hideErrorView();

        setChildrenVisibility(true, childIDsToExclude);
    }

    /**
     * Loading leaves an existing loading overlay in place and reveals it, hides the other two, and
     * hides content.
     */
    private void setLoadingState(List<Integer> childIDsToExclude) {
        hideEmptyView();
        hideErrorView();
        ensureLoadingView();

        setChildrenVisibility(false, childIDsToExclude);
    }

    /**
     * Hides the loading and error overlays, shows the empty overlay, and hides content.
     */
    private void setEmptyState(List<Integer> childIDsToExclude) {
        hideContentView();
        hideErrorView();
        ensureEmptyView();

        setChildrenVisibility(false, childIDsToExclude);
    }

    /**
     * Hides the loading and empty overlays, shows the error overlay, and hides content.
     */
    private void setErrorState(List<Integer> childIDsToExclude) {
        hideContentView();
        hideEmptyView();
        ensureErrorView();

        setChildrenVisibility(false, childIDsToExclude);
    }

    /**
     * Excluded children keep their current visibility. For example, passing a toolbar's ID keeps
     * the toolbar visible while loading. A child without an ID has View.NO_ID, which matches only
     * if that value is in the list.
     */
    private void setChildrenVisibility(boolean visibleValue, List<Integer> childIDsToExclude) {
        for (View contentView : contentViews) {
            if (!childIDsToExclude.contains(contentView.getId())) {
                // GONE rather than INVISIBLE, so hidden content takes no space under the overlay.
                contentView.setVisibility(visibleValue ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Despite its name, this hides the loading overlay and restores the captured background if a
     * loading colour had replaced it.
     */
    private void hideContentView() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            if (loadingBackgroundColor != 0) {
                setBackground(originalBackground);
            }
        }
    }

    /**
     * Restores the original background only if the empty state's colour swap could have happened.
     */
    private void hideEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            if (emptyBackgroundColor != 0) {
                setBackground(originalBackground);
            }
        }
    }

    /**
     * Same as hideEmptyView, applied to the error overlay and its colour.
     */
    private void hideErrorView() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
            if (errorBackgroundColor != 0) {
                setBackground(originalBackground);
            }
        }
    }
}
