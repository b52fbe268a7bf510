/*
 * A RecyclerView adapter that shows a mixed list of course beans in three layouts: live classes,
 * goods and an ad banner. Each layout is picked from the bean's getMyCourseType code 100, 101 or
 * 102, and any other code gets an empty placeholder. setCourses replaces the whole list. A banner
 * given to setBanner is kept in a field and put back at index 0 on every later setCourses until
 * clearBanner runs. Taps reach the single ItemListener with the holder, the bean and the position
 * at tap time. Live rows change their labels, colours and clickability by the bean's state code.
 */
package com.evdanix.ssx.course.view.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.ssx.course.R;
import com.evdanix.ssx.course.bean.BaseCourseBean;
import com.evdanix.ssx.course.bean.CourseBannerBean;
import com.evdanix.ssx.course.bean.GoodsBean;
import com.evdanix.ssx.course.bean.PubicClassBean;
import com.evdanix.ssx.course.config.BannerController;
import com.evdanix.ssx.course.config.CourseConfig;
import com.evdanix.ssx.course.config.DrawableFactory;
import com.evdanix.ssx.course.config.NetworkUtils;
import com.evdanix.ssx.course.config.UrlUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.evdanix.ssx.course.view.listener.ItemListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {

    /**
     * Used for dp-to-pixel conversion, Glide requests and inflating teacher views during binding.
     */
    private Context context;
    private Resources resources;
    /**
     * Index 0 holds the banner whenever one has been inserted, so every course position is shifted
     * by one in that case.
     */
    private List<BaseCourseBean> courses;

    /**
     * 默认为空实现
     */
    private ItemListener<BaseCourseBean> itemListener = ItemListener.EMPTY;

    /**
     * banner
     */
    private CourseBannerBean banner;

    public CourseAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        // Starts empty so getItemCount returns 0 before the first setCourses.
        courses = new ArrayList<>();
    }

    /**
     * Must not be null: the click handlers call onItem without a check.
     */
    public void setItemListener(ItemListener<BaseCourseBean> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The caller's list is kept by reference and gets the banner added to it in place, so it must
     * accept add when a banner is set. For example, 5 courses plus a stored banner give 6 items
     * with the banner at 0.
     */
    public void setCourses(List<BaseCourseBean> courses) {
        this.courses = courses;
        if (banner != null) {
            this.courses.add(0, banner);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored without effect; pos counts the banner, so with a banner
     * present the course at list index k of the caller's data sits at k+1.
     */
    public void updateItem(BaseCourseBean courseBean, int pos) {
        if (courses.size() > pos && pos >= 0) {
            courses.set(pos, courseBean);
            notifyItemChanged(pos);
        }
    }

    /**
     * A null banner is ignored. With an empty list the banner is only stored and shows on the next
     * setCourses. If index 0 is already a banner it is replaced in place; otherwise it is inserted
     * there and every row shifts down by one.
     */
    public void setBanner(CourseBannerBean banner) {
        if (courses == null || banner == null) {
            return;
        }
        this.banner = banner;
        if (courses.size() > 0) {
            BaseCourseBean first = courses.get(0);
            if (courses.get(0) instanceof CourseBannerBean) {
                courses.set(0, this.banner);
                notifyItemChanged(0);
            } else {
                courses.add(0, this.banner);
                notifyItemInserted(0);
            }
        }
    }

    /**
     * Only forgets the stored banner so later setCourses calls skip it; a banner already in the
     * list stays until the list is replaced.
     */
    public void clearBanner() {
        this.banner = null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Types come from getItemViewType: 1 live, 2 goods, 3 banner, and -1 for any other code.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.sc_course_item, parent, false);
                viewHolder = new CourseAdapter.LiveViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.sc_course_item_sys, parent, false);
                viewHolder = new CourseAdapter.GoodsViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.sc_course_banner_item, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;
            default:
                // Unknown codes get a placeholder row instead of failing to create a holder.
                viewHolder = new EmptyViewHolder(context);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder type was derived from the bean at this position, so the casts below match the
        // bean class for each case.
        switch (holder.getItemViewType()) {
            case 1:
                final PubicClassBean bean = (PubicClassBean) courses.get(position);
                final LiveViewHolder live = (LiveViewHolder) holder;
                RequestOptions options = new RequestOptions();
                // The placeholder shows while loading, and circleCrop rounds the avatar.
                options.placeholder(R.drawable.sc_notice_pla_photo).circleCrop();
                Glide.with(live.teacherAvatar).load(UrlUtils.buildUrl(bean.getLivePicUrl())).apply(options).into(live.teacherAvatar);
                live.courseName.setText(bean.getTitle());
                live.teacherName.setText(resources.getString(R.string.sc_teacher, bean.getTeacherName()));
                live.numberText.setText(resources.getString(R.string.sc_partake_number, bean.getSubscribeNum()));

                // Clears a listener left by an earlier state-1 bind of this recycled holder; only
                // state 1 sets a new one.
                live.itemView.setOnClickListener(null);

                // Handles state codes 0, 1 and 2 only; with any other code, the views keep
                // whatever an earlier bind left on this recycled holder.
                if (0 == bean.getStates()) {
                    live.livingIcon.setVisibility(View.VISIBLE);
                    live.liveTime.setVisibility(View.VISIBLE);
                    live.liveDescription.setVisibility(View.VISIBLE);

                    //显示时间
                    live.livingIcon.setImageResource(R.drawable.sc_public_ic_time);
                    live.liveTime.setText(bean.getStartTime() + "-" + bean.getEndTime());
                    // 2dp converted to pixels; the same radius value is passed twice to the
                    // drawable factory.
                    int radius = NetworkUtils.dpToPx(context, 2.0f);
                    GradientDrawable drawable = DrawableFactory.createSizedDrawable(resources.getColor(R.color.sc_gray)
                            , resources.getColor(R.color.sc_gray), 0,
                            NetworkUtils.dpToPx(context, 1.0f), radius, radius);
                    // The grey drawable is placed at the end of the time text; state 2 removes it
                    // again for recycled holders.
                    live.liveTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


                    //预约/开播提醒
                    live.liveDescription.setText(R.string.sc_appointment);
                    // Only the button label differs between booked and unbooked items; its colour
                    // and border are the same.
                    if(bean.isAppointment()){
                        live.goClassButton.setText(R.string.sc_appointment_success);
                    }else {
                        live.goClassButton.setText(R.string.sc_appointment_reminder);
                    }
                    live.goClassButton.setTextColor(resources.getColor(R.color.sc_blue_62));
                    drawable = DrawableFactory.createRoundedDrawable(0, resources.getColor(R.color.sc_blue_62),
                            NetworkUtils.dpToPx(context, 1.0f), NetworkUtils.dpToPx(context, 3.0f));
                    live.goClassButton.setBackground(drawable);
                } else if (1 == bean.getStates()) {
                    //点击进入直播间
                    live.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The enter and exit calls bracket the handler so the tap is traced
                            // even when it is dropped.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // This reads the position when tapped, as the button click does.
                            int pos = live.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                itemListener.onItem(live, bean, pos);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    live.livingIcon.setVisibility(View.VISIBLE);
                    live.liveTime.setVisibility(View.GONE);
                    live.liveDescription.setVisibility(View.VISIBLE);

                    //显示直播
                    Glide.with(context).asGif().load(R.mipmap.sc_living).into(live.livingIcon);
                    live.liveDescription.setText(R.string.sc_living);

                    //点击的进入直播间
                    live.goClassButton.setText(R.string.sc_go_class);
                    live.goClassButton.setTextColor(resources.getColor(R.color.sc_red_ff));
                    GradientDrawable drawable = DrawableFactory.createRoundedDrawable(0, resources.getColor(R.color.sc_red_ff),
                            NetworkUtils.dpToPx(context, 1.0f), NetworkUtils.dpToPx(context, 3.0f));
                    live.goClassButton.setBackground(drawable);
                } else if (2 == bean.getStates()) {
                    live.livingIcon.setVisibility(View.GONE);
                    live.liveTime.setVisibility(View.VISIBLE);
                    live.liveDescription.setVisibility(View.VISIBLE);

                    //显示已结束
                    live.liveDescription.setText("");
                    live.liveTime.setText(R.string.sc_finished);
                    live.liveTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    //点击进入回放
                    live.goClassButton.setText(R.string.sc_playback);
                    live.goClassButton.setTextColor(resources.getColor(R.color.sc_blue_62));
                    GradientDrawable drawable = DrawableFactory.createRoundedDrawable(0, resources.getColor(R.color.sc_blue_62),
                            NetworkUtils.dpToPx(context, 1.0f), NetworkUtils.dpToPx(context, 3.0f));
                    live.goClassButton.setBackground(drawable);
                }
                break;


            case 2:
                final GoodsBean goodsBean = (GoodsBean) courses.get(position);
                GoodsViewHolder goods = (GoodsViewHolder) holder;
                goods.livingIcon.setImageResource(R.drawable.sc_public_ic_time);

                // The token from the shared config fills the course name, cut to its first 14
                // characters when longer than 15. A 20-character token shows 14 characters, while
                // a 15-character token is shown whole.
                String token = CourseConfig.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    if (token.length() > 15) {
                        token = token.substring(0, 14);
                    }
                    goods.courseName.setText(resources.getString(R.string.sc_course_name, token));
                } else {
                    goods.courseName.setText("");
                }

                goods.courseContent.setText(goodsBean.getName());
                // The pattern "M月d日" prints month and day without leading zeros, appended right
                // after the formatted enroll-number text.
                goods.liveTime.setText(resources.getString(R.string.sc_first_class, goodsBean.getEnrollNum()) +
                        NetworkUtils.formatDate(goodsBean.getStartDate(), "M月d日"));

                // Teacher views from an earlier bind of this recycled holder are removed first;
                // otherwise they would pile up.
                goods.teacherList.removeAllViews();
                // getTeacherList must not return null; null entries inside it are skipped.
                for (GoodsBean.TeacherListBean teacher : goodsBean.getTeacherList()) {
                    if (teacher != null) {
                        // Inflated with no parent, so the layout root's layout parameters are
                        // dropped and addView uses the LinearLayout defaults.
                        View view = LayoutInflater.from(context).inflate(R.layout.sc_item_teachers, null, false);
                        ImageView avatar = view.findViewById(R.id.ssx_teachers_avatar);
                        TextView teacherName = view.findViewById(R.id.ssx_teachers_name);
                        RequestOptions teachersOptions = new RequestOptions();
                        teachersOptions.placeholder(R.drawable.sc_notice_pla_photo);
                        teachersOptions.circleCrop();

                        Glide.with(context).load(UrlUtils.buildUrl(teacher.getSmallImg())).apply(teachersOptions).into(avatar);

                        // TextUtils.isEmpty treats null and "" alike, so the user name is used
                        // whenever the nickname is missing.
                        teacherName.setText(TextUtils.isEmpty(teacher.getNickName()) ?
                                teacher.getUserName() : teacher.getNickName());
                        goods.teacherList.addView(view);
                    }
                }

                // Type 4 shows two prices, the cost price and the real price with a
                // strike-through. Every other type shows only the cost price and reuses the second
                // text for the buyer count.
                if (4 == goodsBean.getActivityType()) {
                    goods.sharePrice.setVisibility(View.VISIBLE);
                    goods.sharePriceValue.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(
                            resources.getString(R.string.sc_yuan_d, goodsBean.getCostPrice()));
                    //首字符缩小
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    goods.sharePriceValue.setText(spannableString);

                    goods.directPrice.setVisibility(View.VISIBLE);
                    goods.directPriceValue.setVisibility(View.VISIBLE);
                    goods.directPriceValue.setText(resources.getString(R.string.sc_yuan_d, goodsBean.getRealPrice()));
                    // setFlags replaces every paint flag, which is why the other branch sets
                    // ANTI_ALIAS_FLAG alone.
                    goods.directPriceValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    goods.sharePrice.setVisibility(View.GONE);
                    goods.sharePriceValue.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(
                            resources.getString(R.string.sc_yuan_d, goodsBean.getCostPrice()));
                    //首字符缩小
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    goods.sharePriceValue.setText(spannableString);

                    goods.directPrice.setVisibility(View.GONE);
                    goods.directPriceValue.setVisibility(View.VISIBLE);
                    // Replacing the flags removes a strike-through that an earlier type-4 bind
                    // left on this recycled holder.
                    goods.directPriceValue.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    goods.directPriceValue.setText(resources.getString(R.string.sc_buy_number, goodsBean.getRespStuNum()));
                }

                break;

            case 3:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // A new controller is built on each bind, and it hands the banner bean's ad list
                // to the Banner view.
                BannerController controller = new BannerController(context, bannerViewHolder.banner, 6.0f, R.mipmap.sc_banner_ph_12);
                controller.showBanners(((CourseBannerBean) courses.get(position)).getmAdvertisingVos());

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps myCourseType 100 to 1, 101 to 2, 102 to 3 and anything else to -1; for example, a
        // bean with 101 gets type 2 and a GoodsViewHolder.
        return 100 == courses.get(position).getMyCourseType() ?
                1 : 101 == courses.get(position).getMyCourseType() ?
                2 : 102 == courses.get(position).getMyCourseType() ?
                3 : -1;
    }


    /**
     * banner
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);

            // The loader is set once per holder, not per bind, so every banner shown in this
            // holder loads through it.
            banner.setImageLoader(new ImageLoader() {

                @Override
                public ImageView createImageView(Context context) {
                    return new ImageView(context);
                }

                @Override
                public void displayImage(Context context, Object url, ImageView iv) {
                    // Each ad entry is turned into a load target through toString, so entries must
                    // print as an image URL or path.
                    Glide.with(itemView).load(url.toString()).into(iv);
                }
            });

            banner.isAutoPlay(true);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        }

    }

    /**
     * 直播课程
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the superclass's public itemView field and holds the same view.
         */
        public View itemView;
        //课程状态图标，若是直播中图标显示直播中动态gif
        public ImageView livingIcon;
        //老师头像
        public CircleImageView teacherAvatar;
        //课程名称
        public TextView courseName;
        //直播时间
        public TextView liveTime;
        //直播描述（预约/直播中）
        public TextView liveDescription;
        //老师名字
        public TextView teacherName;
        //去上课(回放/开播提醒/预约)
        public TextView goClassButton;
        //听课数
        public TextView numberText;


        public LiveViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            livingIcon = itemView.findViewById(R.id.ssx_living_ic);
            teacherAvatar = itemView.findViewById(R.id.ssx_teacher_avatar);
            courseName = itemView.findViewById(R.id.ssx_course_name);
            liveTime = itemView.findViewById(R.id.ssx_live_time);
            liveDescription = itemView.findViewById(R.id.ssx_live_des);
            teacherName = itemView.findViewById(R.id.ssx_tv_teacher);
            numberText = itemView.findViewById(R.id.ssx_tv_number);
            goClassButton = itemView.findViewById(R.id.ssx_go_class);

            // The button reports taps in every state, while the whole row does so only in state 1.
            // The position is read at tap time so rows inserted or removed after binding do not
            // give a stale index.
            goClassButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // NO_POSITION comes while the holder is detached or its item has been removed,
                    // and such taps are dropped.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        itemListener.onItem(LiveViewHolder.this, courses.get(pos), pos);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        //课程名称
        public TextView courseName;
        //课程内容
        public TextView courseContent;
        //课程状态图标 living_ic
        public ImageView livingIcon;
        //直播时间
        public TextView liveTime;
        //老师
        public LinearLayout teacherList;
        //分享价
        public TextView sharePrice;
        //分享价价格
        public TextView sharePriceValue;
        //直接购买价
        public TextView directPrice;
        //直接购买价价格
        public TextView directPriceValue;

        public GoodsViewHolder(View view) {
            super(view);

            courseName = view.findViewById(R.id.ssx_course_name);
            courseContent = view.findViewById(R.id.ssx_course_content);
            livingIcon = view.findViewById(R.id.ssx_living_ic);
            liveTime = view.findViewById(R.id.ssx_live_time);
            teacherList = view.findViewById(R.id.ssx_teacher_list);
            sharePrice = view.findViewById(R.id.ssx_share_price);
            sharePriceValue = view.findViewById(R.id.ssx_share_price_value);
            directPrice = view.findViewById(R.id.ssx_direct_price);
            directPriceValue = view.findViewById(R.id.ssx_direct_price_value);

            // Every goods row reports taps from the whole view, looking up the bean at the
            // tap-time position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        itemListener.onItem(GoodsViewHolder.this, courses.get(pos), pos);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
