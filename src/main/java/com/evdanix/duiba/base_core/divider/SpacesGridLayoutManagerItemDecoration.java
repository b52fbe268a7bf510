package com.evdanix.duiba.base_core.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: half the column gap on each side of a cell and the row gap below it.
 */
public class SpacesGridLayoutManagerItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfColumnSpace;
    private final int rowSpace;

    public SpacesGridLayoutManagerItemDecoration(int halfColumnSpace, int rowSpace) {
        this.halfColumnSpace = halfColumnSpace;
        this.rowSpace = rowSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = halfColumnSpace;
        outRect.right = halfColumnSpace;
        outRect.bottom = rowSpace;
    }
}
