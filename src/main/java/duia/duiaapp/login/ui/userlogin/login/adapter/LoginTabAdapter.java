/*
 * Supplies the two pages of the login pager. Each tab header is a TextView titled from tabTitles,
 * and each page is a new fragment: LoginMsgFragment for code login at position 0 and
 * LoginPWFragment for password login at position 1.
 */
package duia.duiaapp.login.ui.userlogin.login.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.AppResources.LayoutRes2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;

public class LoginTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    private String[] tabTitles = {"验证码登录", "密码登录"};


    public LoginTabAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses convertView when one is given. The inflated layout's root must be a TextView for
        // the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes2.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // getCount limits positions to 0 and 1; any other position would return null. A new
        // fragment instance is built on each call.
        MvpFragment fragment = null;
        if (position == 0) {
            fragment = new LoginMsgFragment();
        } else if (1 == position) {
            fragment = new LoginPWFragment();
        }
        return fragment;
    }
}
