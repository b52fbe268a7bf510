/*
 * Shows the fragments given at construction as ViewPager pages, one text tab each. The list is
 * kept by reference, not copied, so the page count and tabs follow its current contents.
 */
package duia.living.sdk.record.play.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import duia.living.sdk.record.chat.view.RecordChatFragment;

/**
 * Pages under the replay (chat first, then the goods list or the rating), one tab each.
 */
public class RecordIndicatorAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;

    public RecordIndicatorAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab is reused only when it is already a TextView; any other view is replaced
        // by a new one.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        // Only a RecordChatFragment gets the chat label (聊天). Every other page, whatever its type,
        // gets the rating label (评价).
        tab.setText(fragments.get(position) instanceof RecordChatFragment ? "聊天" : "评价");
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
