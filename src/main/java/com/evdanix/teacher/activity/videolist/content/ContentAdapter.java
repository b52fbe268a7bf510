/*
 * RecyclerView adapter that turns a list of VideoVo items into item_videolist cards.
 * onCreateViewHolder inflates a card, and the holder sizes the cover to the screen width.
 * onBindItem fills the texts according to the item's type, loads the cover or a rounded
 * placeholder, and picks a badge from the permission code. It also builds the study-progress line
 * from the last upload record that UploadManager keeps for the item's courseId.
 */
package com.evdanix.teacher.activity.videolist.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.library.util.DensityUtil;
import com.evdanix.teacher.R;
import com.evdanix.teacher.base.BaseRecyclerAdapter;
import com.evdanix.teacher.bean.VideoVo;
import com.evdanix.teacher.utils.ImageLoader;
import com.evdanix.teacher.utils.ScreenUtils;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.utils.UploadManager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class ContentAdapter extends BaseRecyclerAdapter<VideoVo, RecyclerView.ViewHolder>{
    /**
     * Kept for resource lookups, screen sizing and creating UploadManager in onBindItem.
     */
    private Context context;

    public ContentAdapter(Context c) {
        super(c);
        context = c;
    }

    /**
     * An inner non-static class, so the constructor can read the adapter's context.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView coverImage ;
        private TextView categoryTitle, title, studyText, chapterText, numText;
        private ImageView studyIcon;
        private SimpleDraweeView vipIcon;

        public ContentViewHolder(View view) {
            super(view);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.iv_course);
            categoryTitle = (TextView) view.findViewById(R.id.tv_categoryTitle);
            studyIcon = (ImageView) view.findViewById(R.id.iv_study);
            title = (TextView) view.findViewById(R.id.tv_title);
            studyText = (TextView) view.findViewById(R.id.tv_study);
            chapterText = (TextView) view.findViewById(R.id.tv_chapter);
            numText = (TextView) view.findViewById(R.id.tv_num);
            vipIcon = (SimpleDraweeView) view.findViewById(R.id.sv_righticon);

            //适配高度
            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
            // Width is the screen width minus 20dp, and height is 0.57 of that width. For example,
            // a 1080px screen at density 3 gives 1080 - 60 = 1020px wide and (int)581.4 = 581px
            // high, keeping one aspect ratio on every screen.
            lp.width = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20.0f);
            lp.height = (int) (lp.width * 0.57f);
            coverImage.setLayoutParams(lp);
        }
    }


    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns ContentViewHolder.
        ContentViewHolder vh = (ContentViewHolder) holder;
        vh.categoryTitle.setText(dataList.get(position).getSubhead());
        vh.title.setText(dataList.get(position).getTitle());

        //章节数 学员数
        if(dataList.get(position).getType()==1){
            vh.chapterText.setText("共:"+(dataList.get(position).getChapterNum())+"章"+(dataList.get(position).getLectureNum())+"节");
            vh.numText.setText(dataList.get(position).getStudentsNum()+"人学习");
        }else{
            vh.chapterText.setText("共:" + "最新"+(dataList.get(position).getVideoNum())+"人");
            vh.numText.setText(dataList.get(position).getZanNum()+"人赞过");
        }

        // bean is null when no upload is recorded for this course, and the check further down
        // handles that. A new UploadManager is created on each bind.
        UploadBean bean = new UploadManager(context).getLastUploadBean(context,dataList.get(position).getCourseId());



        //封面 占位图
        Drawable place_pic = context.getResources().getDrawable(R.drawable.ssx_video);
        // A null or empty cover URL takes the placeholder branch, and otherwise the image is
        // loaded with 5dp rounding.
        if(!TextUtils.isEmpty(dataList.get(position).getCoverUrl())){
            ImageLoader.loadRoundedImage(context,vh.coverImage,dataList.get(position).getCoverUrl(), ScreenUtils.dpToPx(context, 5.0f), place_pic, ScalingUtils.ScaleType.CENTER_CROP);
        }else{
            //没有图片路径就显示占位图(占位图也得加圆角)
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorder(0,0.0f);
            roundingParams.setRoundAsCircle(false);
            //左上角和右上角圆角
            roundingParams.setCornersRadii(ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), 0.0f, 0.0f);
            // The same drawable serves as both placeholder and failure image, so the card looks
            // the same whether the image is missing or fails to load.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setPlaceholderImage(place_pic).setFailureImage(place_pic).setRoundingParams(roundingParams).build();
            vh.coverImage.setHierarchy(hierarchy);
        }


        //付费 免费
        if(dataList.get(position).getUserPermissionCode()== 2){
            ImageLoader.loadResImage(context,vh.vipIcon, R.drawable.videolist_vip);
        }else{
            ImageLoader.loadResImage(context,vh.vipIcon, R.drawable.videolist_free);
        }



        //学习进度 继续学习 学员学习 面试经验
        if(bean==null||TextUtils.isEmpty(new UploadManager(context).getLastLectureTitle(context,bean.getCourseId()))){
            if(dataList.get(position).getType()==1){
                vh.studyText.setText("还没开始学习");
                vh.studyIcon.setImageResource(R.drawable.gotostudy);
            }else{
                vh.studyText.setText("10+学员学习了他们的面试经验");
                vh.studyIcon.setImageResource(R.drawable.mianshi);
            }
            vh.studyText.setTextColor(context.getResources().getColor(R.color.jscolor43));
        }else{
            vh.studyText.setText("学习到"+new UploadManager(context).getLastLectureTitle(context,bean.getCourseId()));
            vh.studyIcon.setImageResource(R.drawable.continuestudy);
            vh.studyText.setTextColor(context.getResources().getColor(R.color.jscolor42));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ContentViewHolder(inflateView(R.layout.item_videolist, parent));
    }


}
