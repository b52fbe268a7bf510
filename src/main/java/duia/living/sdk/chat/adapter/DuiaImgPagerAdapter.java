/*
 * Hands a fixed list of prebuilt page views to a ViewPager. Each page's key object is the view
 * itself; the view is added to the container when the pager creates the page and removed when the
 * pager destroys it.
 */
package duia.living.sdk.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the emoji panel.
 */
public class DuiaImgPagerAdapter extends PagerAdapter {
    private final List<View> pagers;

    public DuiaImgPagerAdapter(List<View> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pagers.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
