/*
 * Holds a RecyclerView adapter's items in its own list, so setData replaces the items and
 * refreshes all rows at once. Binding is handed to onBindItem, and subclasses still create their
 * own view holders.
 */
package com.evdanix.teacher.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over dataList; subclasses bind one item in onBindItem.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The adapter keeps its own list, so changing the caller's list later does not change what is
     * shown.
     */
    protected final List<T> dataList = new ArrayList<>();
    private final LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        dataList.clear();
        // A null argument just empties the list.
        if (data != null) {
            dataList.addAll(data);
        }
        // This is a full refresh, so every visible row binds again.
        notifyDataSetChanged();
    }

    protected View inflateView(int layout, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item views itself.
        return inflater.inflate(layout, parent, false);
    }

    protected abstract void onBindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
