/*
 * Builds one-time overlay guides with NewbieGuide on an activity's content. Each method gives its
 * guide its own label, so each label's show count is tracked separately, and lays out one page
 * whose R.layout.lv_layout_guide contains an animated image positioned under the video area.
 * showDoubleClickView is the entry point. If livingSharePreHelper says the double-click guide was
 * already seen, it goes straight to the score or course slide guide. Otherwise it shows the
 * double-click guide first and chains the slide guide when that overlay is removed.
 * tryRecycleAnimationDrawable frees the frames of an animation once it is no longer shown.
 */
package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.library.util.DensityUtil;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.NewbieGuide;
import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.listener.OnLayoutInflatedListener;
import duia.living.sdk.core.guide.listener.OnPageChangedListener;
import duia.living.sdk.core.guide.model.GuidePage;

/*
 * @描述 Guide相关辅助类
 */
public class GuideHelper {

    /**
     * 展示双击点赞提示
     *
     * @param mActivity
     * @param highLightView
     */
    public void showDoubleClickView(final Activity mActivity, View highLightView, final String funtion) {
        //是否第一次显示双击点赞提示
        boolean isShowMarkGuide = livingSharePreHelper.getIsShowDoubleClickGuide();
        // funtion is checked for "score" before "course", so a value containing both shows the
        // mark guide; a value containing neither shows nothing.
        if (isShowMarkGuide) {
            if (funtion.contains("score")) {
                showMarkLeftSlide(mActivity);
            } else if (funtion.contains("course")) {
                showCourseLeftSlide(mActivity);
            }
        } else {
            //添加一个Label，不加Label，可能就会出现相互冲突，使得遮罩不能正常显示
            NewbieGuide.with(mActivity).setLabel("duia_living_guide")
                    //添加遮罩层显示几次，如果我们把它还原，那么它又可以重新显示了
                    .setShowCounts(1)
                    //设置页面切换监听器
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {

                            // The seen flag is written only when the overlay is removed. The slide
                            // guide is then started, so it appears after the double-click guide is
                            // gone.
                            livingSharePreHelper.setIsShowDoubleClickGuide(true);

                            if (funtion.contains("score")) {
                                showMarkLeftSlide(mActivity);
                            } else if (funtion.contains("course")) {
                                showCourseLeftSlide(mActivity);
                            }
                        }
                    })
                    //添加页面切换监听器

                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {

                        }
                    })
                    //第一个页面

                    .addGuidePage(GuidePage.newInstance()
                                    //添加高亮的view
                                    .addHighLight(highLightView)
                                    //设置引导页布局
                                    .setLayoutRes(R.layout.lv_layout_guide)
                                    //设置引导页OnLayoutInflatedListener监听器
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {


                                            Resources resources = ApplicationsHelper.context().getResources();
                                            // The cast needs the resource to be an animation-list
                                            // drawable. Starting it after setBackground makes the
                                            // frames play in the inflated guide.
                                            AnimationDrawable anim = (AnimationDrawable) resources.getDrawable(R.drawable.ly_drawble_guide_anim_click);

                                            ImageView animView = view.findViewById(R.id.iv_guide_anim);
                                            animView.setBackground(anim);
                                            anim.start();

                                            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) animView.getLayoutParams();


                                            // A height of width*10/16 below the top; on a
                                            // 1080-wide screen this gives 675.
                                            int actionBarHeight = (int) Math.ceil(DensityUtil.getScreenWidth(ApplicationsHelper.context()) * 10 / 16);
                                            // The animation sits two-thirds of the way down the
                                            // highlighted view, below that area. For a 1080 width
                                            // and a highlighted view 120 tall, this gives 675 + 80
                                            // = 755. The 20 left margin is in pixels.
                                            lps.topMargin = actionBarHeight + highLightView.getHeight() * 2 / 3;
                                            lps.leftMargin = 20;
                                            animView.setLayoutParams(lps);
                                        }
                                    })
                    )
                    .show();
        }


    }

    /** 展示课程左滑动画*/
    public void showCourseLeftSlide(Activity mActivity) {
        //添加一个Label，不加Label，可能就会出现相互冲突，使得遮罩不能正常显示
        NewbieGuide.with(mActivity).setLabel("duia_living_guide" + "courseLeftSlide")
                //添加遮罩层显示几次，如果我们把它还原，那么它又可以重新显示了
                .setShowCounts(1)

                //第一个页面
                .addGuidePage(GuidePage.newInstance()
                                //设置引导页布局
                                .setLayoutRes(R.layout.lv_layout_guide)
                                //设置引导页OnLayoutInflatedListener监听器
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {

                                        Resources resources = ApplicationsHelper.context().getResources();
                                        AnimationDrawable anim = (AnimationDrawable) resources.getDrawable(R.drawable.ly_drawble_guide_anim_left_slide);

                                        ImageView animView = view.findViewById(R.id.iv_guide_anim);
                                        animView.setBackground(anim);
                                        anim.start();

                                        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) animView.getLayoutParams();


                                        // The same width*10/16 offset plus dip2px(90). With a 1080
                                        // width, the animation's top is 675 + dip2px(90).
                                        int actionBarHeight = (int) Math.ceil(DensityUtil.getScreenWidth(ApplicationsHelper.context()) * 10 / 16 + CommonUtils.dip2px(90));
                                        lps.topMargin = actionBarHeight;
                                        // addRule exists only on RelativeLayout params, which is
                                        // why the cast above needs the guide layout's parent to be
                                        // a RelativeLayout.
                                        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                        animView.setLayoutParams(lps);
                                    }
                                })
                )
                .show();


    }

    /**
     * 展示滑动提示
     */
    public void showRightSlide(Activity mActivity) {
        //添加一个Label，不加Label，可能就会出现相互冲突，使得遮罩不能正常显示
        NewbieGuide.with(mActivity).setLabel("duia_living_guide" + "courseRightSlide")
                //添加遮罩层显示几次，如果我们把它还原，那么它又可以重新显示了
                .setShowCounts(1)

                //第一个页面

                .addGuidePage(GuidePage.newInstance()
                                //设置引导页布局
                                .setLayoutRes(R.layout.lv_layout_guide)
                                //设置引导页OnLayoutInflatedListener监听器
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {

                                        Resources resources = ApplicationsHelper.context().getResources();
                                        // The only differences from the course guide are the
                                        // right-slide animation and the label, so its show count
                                        // is kept apart.
                                        AnimationDrawable anim = (AnimationDrawable) resources.getDrawable(R.drawable.ly_drawble_guide_anim_right_slide);

                                        ImageView animView = view.findViewById(R.id.iv_guide_anim);
                                        animView.setBackground(anim);
                                        anim.start();

                                        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) animView.getLayoutParams();


                                        int actionBarHeight = (int) Math.ceil(DensityUtil.getScreenWidth(ApplicationsHelper.context()) * 10 / 16 + CommonUtils.dip2px(90));
                                        lps.topMargin = actionBarHeight;
                                        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                        animView.setLayoutParams(lps);
                                    }
                                })
                )
                .show();
    }

    /**
     * 显示点赞滑动提示
     */
    public void showMarkLeftSlide(Activity mActivity) {
        //添加一个Label，不加Label，可能就会出现相互冲突，使得遮罩不能正常显示
        NewbieGuide.with(mActivity).setLabel("duia_living_guide" + "markLeftSlide")
                //添加遮罩层显示几次，如果我们把它还原，那么它又可以重新显示了
                .setShowCounts(1)

                //第一个页面

                .addGuidePage(GuidePage.newInstance()
                                //设置引导页布局
                                .setLayoutRes(R.layout.lv_layout_guide)
                                //设置引导页OnLayoutInflatedListener监听器
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        Resources resources = ApplicationsHelper.context().getResources();
                                        // This uses the same page layout and offset as the course
                                        // guide, with the mark animation and its own label.
                                        AnimationDrawable anim = (AnimationDrawable) resources.getDrawable(R.drawable.ly_drawble_guide_anim_mark);

                                        ImageView animView = view.findViewById(R.id.iv_guide_anim);
                                        animView.setBackground(anim);
                                        anim.start();

                                        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) animView.getLayoutParams();

                                        int actionBarHeight = (int) Math.ceil(DensityUtil.getScreenWidth(ApplicationsHelper.context()) * 10 / 16 + CommonUtils.dip2px(90));
                                        lps.topMargin = actionBarHeight;
                                        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                        animView.setLayoutParams(lps);
                                    }
                                })
                )
                .show();
    }


    /**
     * The animation is stopped before its frames are freed. Each BitmapDrawable frame's bitmap is
     * recycled, so this drawable and its frames must not be drawn again. Callbacks are cleared so
     * the frames no longer point back at a view.
     */
    public static void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                // Only bitmap-backed frames have a bitmap to recycle; other frames just get their
                // callback cleared.
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
    }
}
