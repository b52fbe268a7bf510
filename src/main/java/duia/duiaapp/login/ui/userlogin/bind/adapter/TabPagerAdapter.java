/*
 * Supplies the tabbed pager for a three-step bind flow: page 0 is the phone-number fragment, page
 * 1 the verification-code fragment and page 2 the nickname fragment. The constructor's count sets
 * how many pages the pager shows, and every tab header is a TextView inflated from one shared
 * layout.
 */
package duia.duiaapp.login.ui.userlogin.bind.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    /**
     * Returned by getCount; getFragmentForPage only builds pages 0 to 2.
     */
    private int count;
    private String[] titles = {"绑定手机号", "验证码", "昵称"};

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, int count) {
        super(fragmentManager);
        this.context = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The indicator hands back an earlier view for reuse; it is cast to TextView below, so the
        // inflated layout's root must be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        DFragment fragment = null;
        if (position == 0) {
            fragment = new BindPhoneFragment();
        } else if (1 == position) {
            fragment = new BindVcodeFragment();
        } else if (2 == position) {
            fragment = new BindSetNickFragment();
        }
        return fragment;
    }

}
