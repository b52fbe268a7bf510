package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseRecycler;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.DateUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.view.JusttifyTextView;

/**
 * Recycler list of replies to the user, each with a date, content and an unread marker.
 */
public class TopicReplyAdapter extends BaseRecycler<TopicGeneralRelyMe, RecyclerView.ViewHolder> {

    private Context context;
    public TopicReplyAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated through the base class helper with the parent passed in.
        return new TopicReplyHolder(inflate(R.layout.person_myreply_item, parent));
    }

    /**
     * This does nothing, because binding is done in onBindViewHolder below, after the base call.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TopicGeneralRelyMe rep = items.get(position);


        // A null entry is skipped, so the row keeps whatever its views already show.
        if (rep != null) {

            if (rep.getReplyTime() > 0) {
                ((TopicReplyHolder) holder).dateText.setText(DateUtils2.formatTime(rep.getReplyTime()));
            }
            if (!DateUtils.isEmpty(rep.getReplyContent())) {
                String str = rep.getReplyContent();
                ((TopicReplyHolder) holder).contentText.setText(str);
            }
            // Only the last row hides its divider, and it is set both ways for reused rows.
            if(position==items.size()-1) {
                ((TopicReplyHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((TopicReplyHolder) holder).divider.setVisibility(View.VISIBLE);
            }

            // An isRead value of 1 hides the dot but keeps its space; any other value shows it.
            if (rep.isRead() == 1) {
                ((TopicReplyHolder) holder).redDot.setVisibility(View.INVISIBLE);
            } else {
                ((TopicReplyHolder) holder).redDot.setVisibility(View.VISIBLE);
            }

        }
    }

    private class TopicReplyHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        JusttifyTextView contentText;
        ImageView redDot;
        View divider;

        public TopicReplyHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.person_reply_date);
            contentText = (JusttifyTextView) itemView.findViewById(R.id.content);
            divider = itemView.findViewById(R.id.v_line_reply);
            redDot = (ImageView) itemView.findViewById(R.id.person_reply_reddot);
        }
    }
}
