/*
 * A placeholder holder inflated from unknown_item for view types the adapter does not recognise,
 * inflated with no parent view.
 */
package com.evdanix.ssx.course.view.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.evdanix.ssx.course.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.unknown_item,null,false));
    }
}
