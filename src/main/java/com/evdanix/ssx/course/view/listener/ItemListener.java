/*
 * Callback for a tapped list row, receiving its holder, bound item and position; EMPTY ignores
 * every tap.
 */
package com.evdanix.ssx.course.view.listener;

import android.support.v7.widget.RecyclerView;

public interface ItemListener<T> {

    ItemListener EMPTY = new ItemListener() {
        @Override
        public void onItem(RecyclerView.ViewHolder vh, Object t, int position) {

        }
    };

    void onItem(RecyclerView.ViewHolder vh, T t, int position);

}
