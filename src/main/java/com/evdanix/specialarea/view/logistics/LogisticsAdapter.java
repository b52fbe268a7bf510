/*
 * Shows the steps of one shipment as a timeline in a RecyclerView. Each row's time text is split
 * into month-day and hour-minute parts. When a mail bean is set, the first row gets the shipment
 * status icon and text in black. Other rows get a plain circle in grey. The third row from the end
 * draws the closing line, and the last two rows are laid out but invisible, leaving blank space at
 * the bottom.
 */
package com.evdanix.specialarea.view.logistics;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.specialarea.SpecialAreaResources;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.status.StatusIcons;

public class LogisticsAdapter extends BaseListAdapter<UserLogsticsBean.MailListBean.DataBean, LogisticsAdapter.LogisticsViewHolder> {
    /**
     * Supplies the status for row 0. While it is null, row 0 shows only the circle.
     */
    private UserLogsticsBean.MailListBean mailBean = null;

    public LogisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(LogisticsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public LogisticsAdapter.LogisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Does not refresh the list, so row 0 picks up the change only on its next bind.
     */
    public void setMailBean(UserLogsticsBean.MailListBean mailBean) {
        this.mailBean = mailBean;
    }

    public LogisticsAdapter.LogisticsViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(SpecialAreaResources.Layout.special_adapter_logidtics, parent, false);
        LogisticsViewHolder holder = new LogisticsViewHolder(view);
        return holder;
    }

    public void bindItem(LogisticsViewHolder holder, final int position) {
        UserLogsticsBean.MailListBean.DataBean bean = items.get(position);
        String timeText = bean.getTime();
        // Expects a date and time separated by a space, with dash-separated date parts and
        // colon-separated time parts. It shows the second and third date parts and the first two
        // time parts. Text missing these separators throws ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(timeText)) {
            String[] timeArray = timeText.split(" ");
            String[] dates = timeArray[0].split("-");
            holder.dateView.setText(dates[1] + "-" + dates[2]);
            String[] times = timeArray[1].split(":");
            holder.timeView.setText(times[0] + ":" + times[1]);
        }
        // Holders are recycled, so the branch for later rows resets the status visibility, icon
        // and colours that row 0 may have set.
        if (position == 0) {
            if (mailBean != null) {
                holder.statusView.setVisibility(View.VISIBLE);
                // A null or unmapped status falls back to the plain circle and leaves the status
                // text unset.
                if (mailBean.getStatus() == null || StatusIcons.statusIcons.get(mailBean.getStatus()) == null) {
                    holder.tagView.setImageResource(SpecialAreaResources.Shapes.shape_circle);
                } else {
                    holder.tagView.setImageResource(StatusIcons.statusIcons.get(mailBean.getStatus()));
                    holder.statusView.setText(mailBean.getStatus());
                }
                holder.timeView.setTextColor(Color.parseColor("#000000"));
                holder.dateView.setTextColor(Color.parseColor("#000000"));
                holder.valueView.setTextColor(Color.parseColor("#000000"));
                holder.statusView.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.tagView.setImageResource(SpecialAreaResources.Shapes.shape_circle);
            }
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.tagView.setImageResource(SpecialAreaResources.Shapes.shape_circle);
            holder.timeView.setTextColor(Color.parseColor("#999999"));
            holder.dateView.setTextColor(Color.parseColor("#999999"));
            holder.valueView.setTextColor(Color.parseColor("#999999"));
            holder.statusView.setTextColor(Color.parseColor("#999999"));
        }
        holder.valueView.setText(bean.getContext());
        try {
            // The third item from the end shows the bottom line instead of the connector. With 5
            // items that is position 2, the last visible step, and a list shorter than three never
            // matches.
            if (position == items.size() - 3) {
                holder.lineView.setVisibility(View.INVISIBLE);
                holder.bottomLineView.setVisibility(View.VISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.bottomLineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        //填补底部空白处
        try {
            // The last two rows keep their space but are invisible; with 5 items, positions 3 and
            // 4 are hidden.
            if (position >= items.size()-2) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Finds the seven child views once per inflated row, so binding only sets their content.
     */
    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView timeView;
        public TextView statusView;
        public TextView valueView;
        public ImageView tagView;
        public View lineView;
        public View bottomLineView;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(SpecialAreaResources.Id.txt_date);
            timeView = (TextView) itemView.findViewById(SpecialAreaResources.Id.txt_time);
            statusView = (TextView) itemView.findViewById(SpecialAreaResources.Id.txt_status);
            valueView = (TextView) itemView.findViewById(SpecialAreaResources.Id.txt_value);
            tagView = (ImageView) itemView.findViewById(SpecialAreaResources.Id.img_tag);
            lineView = itemView.findViewById(SpecialAreaResources.Id.view_line);
            bottomLineView = itemView.findViewById(SpecialAreaResources.Id.view_line1);
        }
    }

}
