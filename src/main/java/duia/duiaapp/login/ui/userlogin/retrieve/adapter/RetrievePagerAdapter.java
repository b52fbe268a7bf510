/*
 * Supplies the three pages of the password-recovery flow, in order: phone, code and new password.
 * The number of pages comes from the constructor, each tab view is shown with empty text, and a
 * fresh fragment is created for each page index that is asked for.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.adapter;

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
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

/**
 * description：找回密码分页
 */

public class RetrievePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;//上下文

    private int count;//标签数量

    private String[] titles = {"手机号", "验证码", "密码"};

    public RetrievePagerAdapter(FragmentManager fragmentManager, Context context, int count) {
        super(fragmentManager);
        this.context = context;
        // Only indexes 0 to 2 have pages, so a count above 3 makes getFragmentForPage return null
        // for the extra indexes.
        this.count = count;
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getViewForTab(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // An existing view is reused and only inflated when none is given; the layout's root
            // must be a TextView for the cast below.
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_login_tabtop, viewGroup, false);
        }
        TextView tv = (TextView) view;
        // Tabs carry no label text, whatever the page.
        tv.setText("");
        return view;
    }

    @Override
    public Fragment getFragmentForPage(int i) {
        MvpFragment fragment = null;
        if (i == 0) {
            // 手机号
            fragment = new RetrievePhoneFragment();
        } else if (1 == i) {
            // 验证码
            fragment = new RetrieveVcodeFragment();
        } else if (2 == i) {
            // 设置新密码
            fragment = new RetrieveSetPWFragment();
        }
        return fragment;
    }


}
