package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.view.JusttifyTextView;

import java.util.ArrayList;

/**
 * ListView version of the replies-to-me list, using person_myreply_item rows.
 */
public class TopicReplyListAdapter extends BaseAdapter {
    private Boolean enabled = false;
    private Context context;
    private ArrayList<TopicGeneralRelyMe> replies;

    public TopicReplyListAdapter(Context context, ArrayList<TopicGeneralRelyMe> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never reached for it.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicReplyItemHolder holder;
        // The holder travels in the view tag, so the lookups below run only once per row view.
        if (convertView == null) {
            holder = new TopicReplyItemHolder();
            // Inflating with a null root drops the layout root's layout_* attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.person_myreply_item, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.person_reply_date);
            holder.contentText = (JusttifyTextView) convertView.findViewById(R.id.content);
            holder.redDot = (ImageView) convertView.findViewById(R.id.person_reply_reddot);
            convertView.setTag(holder);
        } else {
            holder = (TopicReplyItemHolder) convertView.getTag();
        }
        TopicGeneralRelyMe rep = replies.get(position);

        if (rep != null) {

            // Without a reply time, the date collapses with GONE. Visibility is set both ways
            // because rows are reused.
            if (rep.getReplyTime() > 0) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(DateUtils2.formatTime(rep.getReplyTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }

            // An isRead value of 1 hides the dot but keeps its space; any other value shows it.
            if (rep.isRead() == 1) {
                holder.redDot.setVisibility(View.INVISIBLE);
            } else {
                holder.redDot.setVisibility(View.VISIBLE);
            }

            if (!DateUtils.isEmpty(rep.getReplyContent())) {
                String str = rep.getReplyContent();
                holder.contentText.setText(str);
            }
        }
        return convertView;
    }

    class TopicReplyItemHolder {
        TextView dateText;
        JusttifyTextView contentText;
        ImageView redDot;
    }
}
