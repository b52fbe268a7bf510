/*
 * The top area of the special-area main page: a video banner with a position counter, chapter and
 * lecture counts, a learner count and a study-progress line, plus a looping pager of
 * QuestionTagView cards below it. Until data arrives it shows a placeholder image and three
 * placeholder cards. setVideoList fills the banner and wires page changes. Each page change
 * updates the texts and fetches study progress on an IO thread, and studyRequestSeq discards
 * results that arrive after a newer page was selected. Clicks on banner items and question cards
 * send broadcasts that the host app receives, and clear() returns everything to the placeholder
 * state.
 */
package com.evdanix.specialarea.view.widget.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.specialarea.SpecialAreaResources;
import com.evdanix.specialarea.util.AppConfig;
import com.evdanix.specialarea.util.ImageUrls;
import com.evdanix.specialarea.util.RoundCornerTransform;
import com.evdanix.specialarea.util.StudyProvider;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean.ResourceListBean;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.evdanix.specialarea.view.widget.LoopPagerView;
import com.evdanix.specialarea.view.observer.StringObserver;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项主页 顶部banner 视图区
 */

public class SpecialMainBannerView extends FrameLayout {
    TextView txtPostion , totalChapter , learnLocation , learnPerson , txt_count;
    ImageView img_videoDefault;
    Banner banner;
    LoopPagerView viewLoopTagView;
    Context ctx;
    /**
     * This sequence number is bumped on every page selection. Only the response whose captured
     * number still equals it may write learnLocation. For example, if pages 1 and 2 are selected
     * (seq 1 then 2) and page 1's reply arrives last, 1 != 2, so that reply is dropped.
     */
    private int studyRequestSeq;
    public SpecialMainBannerView(@NonNull Context context) {
        super(context);
        ctx = context;
        init();
    }

    public SpecialMainBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        init();
    }

    public SpecialMainBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ctx = context;
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(SpecialAreaResources.Layout.special_main_banner_view,null);
        /**
         * 引入滚动 tag
         */
        viewLoopTagView = rootView.findViewById(SpecialAreaResources.Id.view_loopTagView);
        viewLoopTagView.setOverScrollMode(OVER_SCROLL_NEVER);
        /**
         * 顶部 说明标签
         */
        txtPostion = rootView.findViewById(SpecialAreaResources.Id.txt_postion);
        totalChapter = rootView.findViewById(SpecialAreaResources.Id.tv_total_chapter);
        learnLocation = rootView.findViewById(SpecialAreaResources.Id.tv_learn_location);
        learnPerson = rootView.findViewById(SpecialAreaResources.Id.tv_learn_person);
        img_videoDefault = rootView.findViewById(SpecialAreaResources.Id.img_videoDefault);
        txt_count = rootView.findViewById(SpecialAreaResources.Id.txt_count);
        banner = rootView.findViewById(SpecialAreaResources.Id.banner);
        addView(rootView);
        // The placeholder image stays visible and the banner stays hidden until setVideoList
        // receives at least one video.
        img_videoDefault.setVisibility(VISIBLE);
        banner.setVisibility(GONE);
        setDefaultQuestionData();
    }

    /**
     * 设置默认的 考点引导 数据
     */
    public void setDefaultQuestionData(){
        // Clearing first keeps repeated calls from stacking cards.
        viewLoopTagView.clear();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int[] srcs = new int[]{
                SpecialAreaResources.PlaceholderDrawables.ph_one,
                SpecialAreaResources.PlaceholderDrawables.ph_two,
                SpecialAreaResources.PlaceholderDrawables.ph_three,
        };
        for (int i = 0; i < srcs.length; i++) {
            QuestionTagView view = new QuestionTagView(getContext());
            // Each card is two thirds of the display width, with the division by 3 done first in
            // integers. For example, 1080 px gives 360*2 = 720, and 1000 px gives 333*2 = 666.
            view.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() /3 * 2),ViewGroup.LayoutParams.MATCH_PARENT));
            view.setDefaultImg(srcs[i%3]);
            viewLoopTagView.add(view);
        }
    }

    /**
     * A null or empty list falls back to the three placeholder cards. Otherwise there is one card
     * per bean, with placeholders cycling by i%3. Five beans get one, two, three, one, two.
     */
    public void setQuesttionList(List<ResourceListBean> beans,SpecialVideoAndQuestionBean dataBean){
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if(beans == null || beans.isEmpty()){
            setDefaultQuestionData();
            return;
        }
        viewLoopTagView.clear();
        int[] srcs = new int[]{
                SpecialAreaResources.PlaceholderDrawables.ph_one,
                SpecialAreaResources.PlaceholderDrawables.ph_two,
                SpecialAreaResources.PlaceholderDrawables.ph_three,
        };
        for (int i = 0; i < beans.size(); i++) {
            ResourceListBean bean = beans.get(i);
            SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean asBean = null;
            // A failed lookup leaves asBean null, so that card shows its data but ignores clicks.
            try {
                asBean = getAsBean(bean,dataBean);
            }catch (Exception e){

            }
            QuestionTagView view = new QuestionTagView(getContext());
            view.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() /3 * 2),ViewGroup.LayoutParams.MATCH_PARENT));
            view.setDefaultImg(srcs[i%3]);
            view.initBean(bean,asBean);
            viewLoopTagView.add(view);
        }

    }

    /**
     * Finds the question-bank entry whose paperNumber equals the resource's paperId by linear
     * scan, and the first match wins. A null bean or a missing tiku, data or list throws inside
     * the try, and like no match it yields null.
     */
    public SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean getAsBean(ResourceListBean bean,SpecialVideoAndQuestionBean dataBean){
        try {
            int id = bean.getPaperId();
            for (SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean asBean: dataBean.getTiku().getData().getAs()) {
                if(asBean.getPaperNumber() == id){
                    return asBean;
                }
            }
        }catch (Exception ex){

        }

        return null;
    }

    public void setVideoList(final List<SpecialVideoAndQuestionBean.AppCourseDtosBean> videoList){
        // An empty list resets the counter to "/0" and the position to "0", shows the placeholder
        // and blanks the three info texts. The question cards are not touched.
        if(videoList == null || videoList.size() == 0){
            txt_count.setText("/" + 0);
            txtPostion.setText("0");
            img_videoDefault.setVisibility(VISIBLE);
            banner.setVisibility(GONE);
            totalChapter.setText("");
            learnPerson.setText("");
            learnLocation.setText("");
            return;
        }
        txt_count.setText("/" + videoList.size());
        // The position stays "0" until the first onPageSelected writes a 1-based index.
        txtPostion.setText("0");
        img_videoDefault.setVisibility(GONE);
        banner.setVisibility(VISIBLE);
        // The banner receives only the image paths, and its positions index straight back into
        // videoList.
        List<String> videoStringList = new ArrayList<>();
        for (SpecialVideoAndQuestionBean.AppCourseDtosBean dataBean: videoList) {
            videoStringList.add(dataBean.getImage());
        }
        //设置图片加载器
        banner.setImageLoader(new ImageLoader(){
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                RequestOptions options = new RequestOptions();
                // Glide is sized to the ImageView's current measured width and height, and the
                // banner placeholder is shown while loading.
                options.transform(new RoundCornerTransform(context,5))
                        .override(imageView.getWidth(),imageView.getHeight())
                        .placeholder(SpecialAreaResources.Drawables.ph_banner);
                // The banner path is relative and is appended to the shared base URL.
                Glide.with(context).load(ImageUrls.getBaseUrl() + path.toString()).apply(options).into(imageView);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The banner position is 0-based and is shown 1-based, so position 0 shows "1"
                // next to "/N".
                txtPostion.setText(""+(position+1));
                // For example, 3 chapters and 12 lectures show "共：3章12节".
                totalChapter.setText("共：" + videoList.get(position).getChapterNum() +"章" + videoList.get(position).getLectureNum() + "节");
                learnPerson.setText(videoList.get(position).getStudentNum() + "人学习");
                //请求相关的学习位置
                final int seq = ++studyRequestSeq;
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // This runs on the IO scheduler. An empty answer shows "还没开始学习", and any
                        // other answer X shows "学习到X".
                        String text = requqestCurrentStudy(getContext(),videoList.get(position).getId());
                        String pushString = TextUtils.isEmpty(text) ? "还没开始学习" :  "学习到" + text;
                        e.onNext(pushString);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StringObserver<String>(){
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A reply from an older selection is ignored so that it cannot overwrite
                        // the newer page's progress.
                        if(seq != studyRequestSeq){
                            return;
                        }
                        learnLocation.setText(s);
                    }
                });
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //相关配置
        banner.setBannerStyle(0);
        // The images and timing must be set before start(). Autoplay advances every 3500 ms.
        banner.setImages(videoStringList);
        banner.isAutoPlay(true);
        banner.setDelayTime(3500);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked banner position is used as the index into videoList. A null entry
                // sends nothing.
                SpecialVideoAndQuestionBean.AppCourseDtosBean videoBean = videoList.get(position);
                if(videoBean != null){
                    startVideoIntent(videoBean);
                }
            }
        });
    }

    /**
     * Returns "" when AppConfig has no StudyProvider. The page listener then shows the not-started
     * text.
     */
    public String requqestCurrentStudy(Context context,int id){
        StudyProvider provider = AppConfig.getInstance().getStudyProvider();
        if(provider != null){
            return provider.getCurrentStudy(context,id);
        }
        return "";
    }

    /**
     * Hides the banner rather than clearing its images, blanks the info texts and rebuilds the
     * default question cards.
     */
    public void clear(){
        txt_count.setText("/" + 0);
        txtPostion.setText("0");
        img_videoDefault.setVisibility(VISIBLE);
        banner.setVisibility(GONE);
        totalChapter.setText("");
        learnPerson.setText("");
        learnLocation.setText("");
        setDefaultQuestionData();
    }

    /**
     * Uses the same category and sku extras as the question card, with its own action and extra
     * key. It then raises the same static flag on SpecialAreaMainFragment.
     */
    private void startVideoIntent(SpecialVideoAndQuestionBean.AppCourseDtosBean bean){
        Intent intent = new Intent();
        intent.addCategory(getContext().getPackageName());
        intent.setAction("com.evdanix.specialarea.intent_video");
        intent.putExtra("special_area_extra_video", bean);
        intent.putExtra("special_area_extra_sku", "" + AppConfig.getInstance().getSku());
        intent.putExtra("special_area_extra_virtual_sku", "" + AppConfig.getInstance().getVirtualSku());
        getContext().sendBroadcast(intent);
        SpecialAreaMainFragment.isStartRequest = true;
    }
}
