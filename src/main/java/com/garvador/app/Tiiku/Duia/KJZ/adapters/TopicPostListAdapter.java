/*
 * Shows TopicGeneral posts in a ListView using person_mypost_item rows. Each row shows a title cut
 * to 30 characters, the author's name and avatar, the creation time, and view, like and reply
 * counts. The adapter keeps the caller's list itself, so changes made to that list appear after
 * notifyDataSetChanged. getView reuses rows through a holder kept in the view tag.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.ImageViewUtils;
import com.garvador.app.Tiiku.Duia.KJZ.view.JusttifyTextView;

import java.util.ArrayList;

public class TopicPostListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TopicGeneral> topics;

    /**
     * The list is stored by reference, not copied, and it may be null.
     */
    public TopicPostListAdapter(Context context, ArrayList<TopicGeneral> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows, so the list view asks for no items or views.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it shifts when items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Writes the position to the error log on every call.
        Log.e("cishu", position + "");
        TopicPostItemHolder holder;
        // A new row finds its child views once and stores the holder as the tag. A recycled row
        // reads the holder back.
        if (convertView == null) {
            holder = new TopicPostItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.person_mypost_item, null);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.person_post_img);
            holder.image4 = (SimpleDraweeView) convertView.findViewById(R.id.image4);
            holder.image3 = (SimpleDraweeView) convertView.findViewById(R.id.image3);
            holder.image2 = (SimpleDraweeView) convertView.findViewById(R.id.image2);
            holder.image1 = (SimpleDraweeView) convertView.findViewById(R.id.image1);
            holder.nameText = (TextView) convertView.findViewById(R.id.person_post_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.person_post_date);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.mypost_view);
            holder.likeText = (TextView) convertView.findViewById(R.id.mypost_zan);
            holder.replyCountText = (TextView) convertView.findViewById(R.id.mypost_comment);
            holder.dateText = (TextView) convertView.findViewById(R.id.person_post_date);
            holder.vipText = (TextView) convertView.findViewById(R.id.person_post_isvip);
            holder.contentText = (JusttifyTextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (TopicPostItemHolder) convertView.getTag();
        }
        TopicGeneral topic = topics.get(position);

        // A null entry changes nothing, which leaves a recycled row showing the previous row's
        // content.
        if (topic != null) {
            if (!DateUtils.isEmpty(topic.getTitle())) {
                // A title over 30 characters is cut to its first 30 plus "...". So a 31-character
                // title drops one character and gains the ellipsis.
                if (topic.getTitle().length() > 30) {
                    String c = topic.getTitle().substring(0, 30);
                    holder.contentText.setText(c + "...");
                } else {
                    holder.contentText.setText(topic.getTitle());
                }
            } else {
                holder.contentText.setText("");
            }
            if (topic.getUser() != null && !DateUtils.isEmpty(topic.getUser().getUsername())) {
                holder.nameText.setText(topic.getUser().getUsername());
            } else {
                holder.nameText.setText("");
            }
            if (topic.getUser() != null && !DateUtils.isEmpty(topic.getUser().getPicUrl())) {
                ImageViewUtils.setImage(holder.avatar, topic.getUser().getPicUrl(), R.drawable.usericon);
            } else {
                holder.avatar.setImageResource(R.drawable.usericon);
            }
            // Only a positive creation time is formatted, and otherwise the date text is blanked.
            if (topic.getCreateTime() > 0) {
                holder.dateText.setText(DateUtils2.formatTime(topic.getCreateTime()));
            } else {
                holder.dateText.setText("");
            }
            // GONE removes the VIP label from the layout entirely, unlike INVISIBLE, which would
            // keep its space.
            holder.vipText.setVisibility(View.GONE);
            // Each count becomes text by concatenation with an empty string before the emptiness
            // check.
            if (!DateUtils.isEmpty(topic.getViewNum() + "")) {
                holder.viewCountText.setText(topic.getViewNum() + "");
            } else {
                holder.viewCountText.setText("");
            }
            if (!DateUtils.isEmpty(topic.getUpNum() + "")) {
                holder.likeText.setText(topic.getUpNum() + "");
            } else {
                holder.likeText.setText("");
            }

            if (!DateUtils.isEmpty(topic.getReplyNum() + "")) {
                holder.replyCountText.setText(topic.getReplyNum() + "");
            } else {
                holder.replyCountText.setText("");
            }

        }
        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip the findViewById lookups.
     */
    class TopicPostItemHolder {
        SimpleDraweeView avatar;
        SimpleDraweeView image4;
        SimpleDraweeView image3;
        SimpleDraweeView image2;
        SimpleDraweeView image1;
        TextView nameText;
        TextView dateText;
        TextView viewCountText;
        TextView replyCountText;
        TextView likeText;
        TextView vipText;
        JusttifyTextView contentText;
    }
}
