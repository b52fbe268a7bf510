/*
 * Binds TopicGeneral posts to RecyclerView rows built from person_mypost_item. Each row shows a
 * title cut to 30 characters, the author's name and avatar, the formatted creation time, and view,
 * like and reply counts. All binding happens in the onBindViewHolder override after the superclass
 * call, and bindItem is left empty. Each field is set in both branches of its check so a recycled
 * holder shows no stale values, and the last row's divider is hidden.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseRecycler;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.ImageViewUtils;
import com.garvador.app.Tiiku.Duia.KJZ.view.JusttifyTextView;

/**
 * 我的发帖
 */
public class TopicPostAdapter extends BaseRecycler<TopicGeneral, RecyclerView.ViewHolder> {

    private Context context;

    public TopicPostAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // parameters and leaves the attaching to the RecyclerView.
        return new TopicPostHolder(LayoutInflater.from(context).inflate(R.layout.person_mypost_item, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TopicGeneral topic = items.get(position);


        // A null entry skips every setter, so the holder keeps whatever an earlier bind put in it.
        if (topic != null) {
            if (!DateUtils.isEmpty(topic.getTitle())) {
                // Titles longer than 30 characters are cut and marked. A 45-character title shows
                // its first 30 characters plus "...", while a title of exactly 30 is shown whole.
                if (topic.getTitle().length() > 30) {
                    String c = topic.getTitle().substring(0, 30);
                    ((TopicPostHolder) holder).contentText.setText(c + "...");
                } else {
                    ((TopicPostHolder) holder).contentText.setText(topic.getTitle());
                }
            } else {
                ((TopicPostHolder) holder).contentText.setText("");
            }
            if (topic.getUser() != null && !DateUtils.isEmpty(topic.getUser().getUsername())) {
                ((TopicPostHolder) holder).nameText.setText(topic.getUser().getUsername());
            } else {
                ((TopicPostHolder) holder).nameText.setText("");
            }
            // When the user has a picture URL, the avatar loads through ImageViewUtils.setImage
            // with usericon passed along. With no user or no URL, the avatar shows usericon
            // directly.
            if (topic.getUser() != null && !DateUtils.isEmpty(topic.getUser().getPicUrl())) {
                ImageViewUtils.setImage(((TopicPostHolder) holder).avatar, topic.getUser().getPicUrl(), R.drawable.usericon);
            } else {
                ((TopicPostHolder) holder).avatar.setImageResource(R.drawable.usericon);
            }
            // Only a positive timestamp is formatted through DateUtils2.formatTime, and 0 or a
            // negative value leaves the date blank.
            if (topic.getCreateTime() > 0) {
                ((TopicPostHolder) holder).dateText.setText(DateUtils2.formatTime(topic.getCreateTime()));
            } else {
                ((TopicPostHolder) holder).dateText.setText("");
            }
            ((TopicPostHolder) holder).vipText.setVisibility(View.INVISIBLE);
            // The VIP label set just above is INVISIBLE for every row, so it still takes up its
            // space. Each count becomes text through concatenation with an empty string before the
            // DateUtils.isEmpty check.
            if (!DateUtils.isEmpty(topic.getViewNum() + "")) {
                ((TopicPostHolder) holder).viewCountText.setText(topic.getViewNum() + "");
            } else {
                ((TopicPostHolder) holder).viewCountText.setText("");
            }
            if (!DateUtils.isEmpty(topic.getUpNum() + "")) {
                ((TopicPostHolder) holder).likeText.setText(topic.getUpNum() + "");
            } else {
                ((TopicPostHolder) holder).likeText.setText("");
            }

            if (!DateUtils.isEmpty(topic.getReplyNum() + "")) {
                ((TopicPostHolder) holder).replyCountText.setText(topic.getReplyNum() + "");
            } else {
                ((TopicPostHolder) holder).replyCountText.setText("");
            }

            // Only the last position hides its divider. With 5 items, position 4 hides it and
            // positions 0 to 3 show it.
            if(position==items.size()-1) {
                ((TopicPostHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((TopicPostHolder) holder).divider.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Holds the row's views, looked up once in the constructor. onBindViewHolder sets avatar,
     * nameText, dateText, vipText, contentText, the three count views and divider.
     */
    private class TopicPostHolder  extends RecyclerView.ViewHolder{
        SimpleDraweeView avatar;
        SimpleDraweeView image4;
        SimpleDraweeView image3;
        SimpleDraweeView image2;
        SimpleDraweeView image1;
        TextView nameText;
        TextView dateText;
        TextView viewCountText;
        TextView likeText;
        TextView vipText;
        JusttifyTextView contentText;
        TextView replyMarkText;
        TextView replyCountText;
        View divider;

        public TopicPostHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.person_post_img);
            image4 = (SimpleDraweeView) itemView.findViewById(R.id.image4);
            image3 = (SimpleDraweeView) itemView.findViewById(R.id.image3);
            image2 = (SimpleDraweeView) itemView.findViewById(R.id.image2);
            image1 = (SimpleDraweeView) itemView.findViewById(R.id.image1);
            nameText = (TextView) itemView.findViewById(R.id.person_post_name);
            dateText = (TextView) itemView.findViewById(R.id.person_post_date);
            viewCountText = (TextView) itemView.findViewById(R.id.mypost_view);
            likeText = (TextView) itemView.findViewById(R.id.mypost_zan);
            replyCountText = (TextView) itemView.findViewById(R.id.mypost_comment);
            vipText = (TextView) itemView.findViewById(R.id.person_post_isvip);
            contentText = (JusttifyTextView) itemView.findViewById(R.id.content);
            replyMarkText = (TextView) itemView.findViewById(R.id.iv_myreply);
            divider = itemView.findViewById(R.id.v_line_item);
        }
    }


}
