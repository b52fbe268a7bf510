/*
 * Base RecyclerView adapter that holds an append-only item list and an inflater built from the
 * given context. Subclasses create and bind the holders.
 */
package com.evdanix.specialarea.view.logistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items = new ArrayList();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Null or empty input is ignored with no refresh. Otherwise the items are appended and the
     * whole list is redrawn.
     */
    public void addItems(List<T> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }
}
