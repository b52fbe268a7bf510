/*
 * Feeds the four-step phone registration flow to an indicator view pager, with one tab and one
 * page for each entry in titles. Pages are built in a fixed order: phone entry, code entry,
 * password, then nickname. The page count comes from the titles array, so adding a step means
 * extending both the array and the position chain in getFragmentForPage.
 */
package duia.duiaapp.login.ui.userlogin.register.adapter;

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
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetNickFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

public class RegisterTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter
{
	/**
	 * Its length is what getCount returns, so it sets how many pages and tabs the pager asks for.
	 */
	private String[] titles = new String[] { "输入手机号", "输入验证码", "设置密码","设置昵称"};
	private Context  context;
	
	public RegisterTabAdapter(FragmentManager fm, Context context)
	{
		super(fm);
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}
	

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container)
	{
		// A recycled tab view is reused and a new one is inflated only when none is given; the
		// cast below requires the layout root to be a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(AppResources.layout.view_login_tabtop, container, false);
		}
		TextView textView = (TextView) convertView;
		textView.setText("");
		return textView;
	}


	@Override
	public Fragment getFragmentForPage(int position) {
		MvpFragment fragment = null;
		// Each call creates a new fragment; any position outside 0 to 3 returns null, and those
		// positions lie beyond getCount.
		if(position == 0)
		{
			fragment = new RegisterPhoneFragment();
		}
		else if(1 == position)
		{
			fragment = new RegisterVcodeFragment();
		}
		else if(2 == position)
		{
			fragment = new RegisterSetPWFragment();
		}
		else if(3 == position)
		{
			fragment = new RegisterSetNickFragment();
		}
		return fragment;
	}

}
