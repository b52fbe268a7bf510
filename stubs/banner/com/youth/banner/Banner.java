/*
 * Stand-in for the youth Banner library's Banner view (com.youth.banner, not served): start()
 * builds one page per image through the image loader and shows the first; with auto play on,
 * the pages turn every few seconds. A tap on the shown page reaches the banner listener with its
 * position.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY = 2000;
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay;
    private List<?> images = new ArrayList<>();
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                show((current + 1) % getChildCount());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
        if (autoPlay) {
            postDelayed(turn, DELAY);
        }
        return this;
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }
}
