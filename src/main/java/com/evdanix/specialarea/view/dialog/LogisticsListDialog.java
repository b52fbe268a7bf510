/*
 * Builds a dialog showing one parcel's courier number as its title and its tracking entries in a
 * vertical RecyclerView. The builder copies the parcel's entries, pads them with two empty rows,
 * and hands the result to LogisticsAdapter along with the parcel itself.
 */
package com.evdanix.specialarea.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.view.logistics.LogisticsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking timeline of one parcel.
 */
public class LogisticsListDialog extends Dialog {

    private LogisticsListDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * May stay null. The dialog then gets an adapter with no items, and the title is left
         * unset.
         */
        private UserLogsticsBean.MailListBean mail;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDatas(UserLogsticsBean.MailListBean mail) {
            this.mail = mail;
            return this;
        }

        public LogisticsListDialog create() {
            LogisticsListDialog dialog = new LogisticsListDialog(context);
            dialog.setContentView(R.layout.special_dialog_logistics_list);
            TextView title = dialog.findViewById(R.id.txt_courier_num);
            RecyclerView list = dialog.findViewById(R.id.rv_logistics);
            list.setLayoutManager(new LinearLayoutManager(context));
            LogisticsAdapter adapter = new LogisticsAdapter(context);
            // Without a parcel, no rows are added at all, not even the padding.
            if (mail != null) {
                title.setText(mail.getCourierNum());
                adapter.setMailBean(mail);
                // A new list is built so the padding rows never end up in the parcel's own data
                // list.
                List<UserLogsticsBean.MailListBean.DataBean> items = new ArrayList<>();
                // Null data yields just the two padding rows.
                if (mail.getData() != null) {
                    items.addAll(mail.getData());
                }
                // the adapter shows the last two rows blank, as room below the timeline
                items.add(new UserLogsticsBean.MailListBean.DataBean());
                items.add(new UserLogsticsBean.MailListBean.DataBean());
                adapter.addItems(items);
            }
            // The adapter is attached only after it has been filled.
            list.setAdapter(adapter);
            return dialog;
        }
    }
}
