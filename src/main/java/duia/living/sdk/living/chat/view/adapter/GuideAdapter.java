/*
 * Pager adapter over a fixed list of ready-made views. Each page is the view at its position: it
 * is added to the container when the page is instantiated and removed when the page is destroyed.
 * The view itself is the page's key object, which is why isViewFromObject compares identity.
 */
package duia.living.sdk.living.chat.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the chat area (listen-to-class guide and the chat list).
 */
public class GuideAdapter extends PagerAdapter {
    private final List<View> views;

    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
