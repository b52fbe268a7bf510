/*
 * Supplies the tabs and pages of the authorization pager. Page 0 is the phone fragment, 1 the
 * verification-code fragment and 2 the set-password fragment, each created new whenever the pager
 * asks for it. The page count comes from the constructor, so a count of 2 shows only the first two
 * steps.
 */
package duia.duiaapp.login.ui.userlogin.auth.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthSetPWFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeFragment;

public class AuthTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private int count;
    private String[] titles = new String[]{
            "手机号",
            "验证码",
            "密码"
    };

    public AuthTabAdapter(FragmentManager fm, Context context, int count) {
        super(fm);
        this.context = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Tab views are recycled. The inflated layout's root must be a TextView for the cast
        // below, and its text is cleared so the tabs show no label.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A position outside 0 to 2 leaves the fragment null, so count must not exceed 3.
        MvpFragment fragment = null;
        if (position == 0) {
            fragment = new AuthPhoneFragment();
        } else if (1 == position) {
            fragment = new AuthVcodeFragment();
        } else if (2 == position) {
            fragment = new AuthSetPWFragment();
        }
        return fragment;
    }
}
