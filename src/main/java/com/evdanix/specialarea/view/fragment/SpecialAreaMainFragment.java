/*
 * Main page of the special area. onCreate injects the view model through Dagger and passes it the
 * config's sku and virtual sku. onCreateView looks up the widgets and hooks up the records link.
 * loadData observes six view-model LiveData streams, filling the top card, the sign-in line, the
 * comparison bars, the parcels, the day's banner and the tags. loadData runs once when the view is
 * created, and again on resume only after a card has set isStartRequest.
 */
package com.evdanix.specialarea.view.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.specialarea.App;
import com.evdanix.specialarea.R;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.di.component.view.DaggerSpecialAreaMainFragmentComponent;
import com.evdanix.specialarea.di.module.view.SpecialAreaModule;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean2;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.util.AppConfig;
import com.evdanix.specialarea.util.CacheKeys;
import com.evdanix.specialarea.util.SpHelper;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.widget.main.SpecialMainBannerView;
import com.evdanix.specialarea.view.widget.main.SpecialMainTopView;

import java.util.Calendar;
import java.util.List;

/**
 * 专区首页: the user's standing and parcels, sign-in, exam-versus-study comparison, the day's
 * videos and questions, and the area's tags.
 */
public class SpecialAreaMainFragment extends Fragment {
    /**
     * Labels for the four comparison rows. Their order must match the mine and average arrays and
     * the chart bean's lists in showCompare.
     */
    private static final String[] COMPARE_NAMES = {"打卡", "做题", "错题", "视频"};

    /**
     * Set by the cards when they start a video or a paper; the page reloads when it is shown again.
     */
    public static boolean isStartRequest;

    /**
     * Filled by the Dagger injection in onCreate; every loadData call dereferences it.
     */
    SpecialAreaModel viewModel;

    private SpecialMainTopView topView;
    private SpecialMainBannerView bannerView;
    private TextView signView;
    private TextView tagsView;
    private LinearLayout compareLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setIds below, which calls the injected view model. getActivity
        // must already be attached here.
        DaggerSpecialAreaMainFragmentComponent.builder()
                .appComponent(App.getAppComponent())
                .specialAreaModule(new SpecialAreaModule(getActivity().getApplication()))
                .build()
                .inject(this);
        // The ids are read from AppConfig only here, so later config changes are not passed on by
        // this fragment.
        viewModel.setIds(AppConfig.getInstance().getSku(), AppConfig.getInstance().getVirtualSku());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_fragment_main, container, false);
        topView = view.findViewById(R.id.special_top_view);
        bannerView = view.findViewById(R.id.special_banner_view);
        signView = view.findViewById(R.id.txt_sign);
        tagsView = view.findViewById(R.id.txt_tags);
        compareLayout = view.findViewById(R.id.ll_compare);
        view.findViewById(R.id.txt_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecordsActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the views exist, because every observer writes to widgets found in
        // onCreateView.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStartRequest) {
            // Resetting the flag before reloading means one card launch triggers one reload; a
            // plain return to the page reloads nothing.
            isStartRequest = false;
            loadData();
        }
    }

    /**
     * Each observer is bound to the fragment itself as lifecycle owner, so it stays registered
     * until the fragment is destroyed, not the view.
     */
    private void loadData() {
        UserBean user = AppConfig.getInstance().getUser();
        // The name comes from the locally stored user before any request answers. With no user,
        // the previous text stays.
        if (user != null) {
            topView.setSpecialUserName(user.getUserName());
        }
        viewModel.getSpecialUser().observe(this, new Observer<ResultBean<SpecialUserBean>>() {
            @Override
            public void onChanged(@Nullable ResultBean<SpecialUserBean> result) {
                // A failed or empty answer clears the value card instead of leaving old numbers.
                if (result == null || result.getResInfo() == null) {
                    topView.clearSpecialValue();
                } else {
                    topView.setSpecialUserBean(result.getResInfo());
                }
            }
        });
        viewModel.getUserSign().observe(this, new Observer<ResultBean<UserSign>>() {
            @Override
            public void onChanged(@Nullable ResultBean<UserSign> result) {
                showSign(result);
            }
        });
        viewModel.getSpecialCompare().observe(this, new Observer<ResultBean<SpecialCompareBean>>() {
            @Override
            public void onChanged(@Nullable ResultBean<SpecialCompareBean> result) {
                // Without a payload, the comparison keeps whatever rows it already had.
                if (result != null && result.getResInfo() != null) {
                    showCompare(result.getResInfo());
                }
            }
        });
        viewModel.getUserLogistics().observe(this, new Observer<ResultBean<UserLogsticsBean>>() {
            @Override
            public void onChanged(@Nullable ResultBean<UserLogsticsBean> result) {
                // Any non-zero state counts as no parcels, even when a payload came back.
                if (result == null || result.getState() != 0) {
                    topView.clearLogtics();
                } else {
                    topView.setLogistics(result.getResInfo(), viewModel, SpecialAreaMainFragment.this);
                }
            }
        });
        // Builds today's window from local midnight to the last millisecond before the next
        // midnight. At 15:20 the window is 00:00:00.000 to 23:59:59.999 of the same day.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long startTime = day.getTimeInMillis();
        // Adding a calendar day rather than 86,400,000 ms keeps the end correct on days that last
        // 23 or 25 hours because of daylight saving.
        day.add(Calendar.DAY_OF_MONTH, 1);
        viewModel.getVideoAndQuestions(startTime, day.getTimeInMillis() - 1).observe(this, new Observer<ResultBean<SpecialVideoAndQuestionBean>>() {
            @Override
            public void onChanged(@Nullable ResultBean<SpecialVideoAndQuestionBean> result) {
                if (result == null || result.getResInfo() == null) {
                    bannerView.clear();
                } else {
                    bannerView.setVideoList(result.getResInfo().getAppCourseDtos());
                    // Videos and questions are set separately from the same payload, and the whole
                    // payload also goes along with the questions.
                    bannerView.setQuesttionList(result.getResInfo().getResourceList(), result.getResInfo());
                }
            }
        });
        viewModel.getSpecialTags().observe(this, new Observer<ResultBean<List<String>>>() {
            @Override
            public void onChanged(@Nullable ResultBean<List<String>> result) {
                List<String> tags = result == null ? null : result.getResInfo();
                // Tags are joined with two spaces, so [A, B] shows as "A  B"; a missing list shows
                // blank text.
                tagsView.setText(tags == null ? "" : TextUtils.join("  ", tags));
            }
        });
    }

    /**
     * A null result means the sign-in is already recorded on this device for these ids, or that the
     * request failed; the recorded sign tells the two apart.
     */
    private void showSign(ResultBean<UserSign> result) {
        // Success requires state 0 and a payload; only then is the day count shown.
        if (result != null && result.getState() == 0 && result.getResInfo() != null) {
            signView.setText("打卡成功，已累计打卡" + result.getResInfo().getSignDays() + "天");
            return;
        }
        // The key is the sign prefix followed by the sku and virtual sku joined as text, so sku 12
        // with virtual sku -1 gives the prefix plus "12-1".
        String key = CacheKeys.getSignKey() + AppConfig.getInstance().getSku() + AppConfig.getInstance().getVirtualSku();
        // Any non-empty stored value counts as signed; the value itself is never parsed.
        boolean signed = !TextUtils.isEmpty(SpHelper.getInstance(getActivity()).get(key, ""));
        // A non-null but unsuccessful result shows failure even when a sign is stored.
        signView.setText(result == null && signed ? "今日已打卡" : "打卡失败");
    }

    /**
     * One row per measure: the numbers, then bars for mine and the average on the chart's scale.
     */
    private void showCompare(SpecialCompareBean compare) {
        SpecialCompareBean2 chart = new SpecialCompareBean2();
        // setDataConversion fills the chart bean from the raw counts. Its my and average lists are
        // then read at indexes 0 to 3, in COMPARE_NAMES order.
        chart.setDataConversion(compare);
        int[] mine = {compare.getMySignInTotal(), compare.getMyMakeTitleTotal(), compare.getMyErrorTitleTotal(), compare.getMyVideoTotal()};
        int[] average = {compare.getAvgSignInTotal(), compare.getAvgMakeTitleTotal(), compare.getAvgErrorTitleTotal(), compare.getAvgVideoTotal()};
        // Clears earlier rows so that a reload replaces the comparison instead of adding to it.
        compareLayout.removeAllViews();
        // Each measure adds three views, a label, my bar and the average bar, so the four measures
        // give twelve children.
        for (int i = 0; i < COMPARE_NAMES.length; i++) {
            TextView label = new TextView(getActivity());
            label.setText(COMPARE_NAMES[i] + "  我：" + mine[i] + "  平均：" + average[i]);
            compareLayout.addView(label);
            compareLayout.addView(bar(chart.getMyData().get(i)));
            compareLayout.addView(bar(chart.getAvgData().get(i)));
        }
    }

    /**
     * A horizontal bar on a 0 to 100 scale. The cast truncates the value, so 42.9 shows as 42, and
     * ProgressBar clamps anything above 100 to a full bar.
     */
    private ProgressBar bar(double value) {
        ProgressBar bar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress((int) value);
        return bar;
    }
}
