/*
 * Drives a Banner view of advertisements. The constructor installs an image loader that fetches
 * each URL with Glide using rounded-corner options, turns on autoplay and registers this object
 * for clicks. showBanners keeps the list and gives the banner URLs built from each item's image in
 * the same order, so a click position indexes back into that list; showBanners therefore has to
 * run before any click is handled.
 */
package com.evdanix.ssx.course.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdanix.ssx.course.CourseListener;
import com.evdanix.ssx.course.bean.AdvertisingVo;
import com.evdanix.ssx.course.view.fragment.CourseFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class BannerController implements OnBannerListener {
    private Context                   context;
    private List<AdvertisingVo> advertisings;
    private Banner banner;

    public BannerController(Context context, Banner banner, float radius, int duration) {
        this.context = context;
        this.banner = banner;
        // All four corners are rounded with the radius converted to pixels; the transformation
        // rejects a value that rounds to 0, e.g. radius 0.2 at density 1 gives (int)(0.2 + 0.5) =
        // 0 and throws.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(
                NetworkUtils.dpToPx(context, radius), true, true, true, true);
        final com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation);
        options.placeholder(duration);
        banner.setImageLoader(new ImageLoaderInterface() {

            @Override
            public View createImageView(Context context) {
                return createImage(context);
            }

            @Override
            public void displayImage(Context context, Object o, View imageView) {
                loadImage(context, o, (ImageView) imageView);
            }

            public void loadImage(Context context, Object o, ImageView imageView) {
                // The image object is the URL string passed to setImages in showBanners.
                Glide.with(imageView).load(o.toString()).apply(options).into(imageView);
            }

            public ImageView createImage(Context context) {
                ImageView imageView = new ImageView(context);
                return imageView;
            }
        });
        banner.isAutoPlay(true);
        banner.setOnBannerListener(this);
    }

    public void showBanners(List<AdvertisingVo> advertisings) {
        this.advertisings = advertisings;
        List<String> images = new ArrayList<>();
        for (AdvertisingVo info : advertisings) {
            // Relative image paths are completed with the environment's image host and encoded by
            // UrlUtils.buildUrl; an empty path becomes an empty string.
            String url = UrlUtils.buildUrl(info.getImage());
            images.add(url);
        }
        banner.setImages(images);
        banner.start();
    }

    // banner click
    @Override
    public void OnBannerClick(int position) {
        AdvertisingVo info = advertisings.get(position);
        int          type = info.getType();

        CourseListener courseListener = CourseConfig.getInstance().getListener();

        // Type 5 with content SSSLivingList and type 3 each send a local broadcast on
        // CourseFragment's action, each with its own banner extra; every click, broadcast or not,
        // is also passed on to the listener from CourseConfig when one is set.
        if (type == 5 &&
                "SSSLivingList".equals(info.getTypeContent())) {
            // broadcast living banner click
            Intent intent = new Intent(CourseFragment.SC_BROADCAST_ACTION_COURSE);
            intent.putExtra(CourseFragment.SC_EXTRA_BANNER_TYPE, CourseFragment.SC_BANNER_LIVING);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (type == 3) {
            // broadcast goods banner click
            Intent intent = new Intent(CourseFragment.SC_BROADCAST_ACTION_COURSE);
            intent.putExtra(CourseFragment.SC_EXTRA_BANNER_TYPE, CourseFragment.SC_BANNER_GOODS);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        if (courseListener != null) {
            courseListener.onAdvertisingLoaded(info);
        }
    }
}
