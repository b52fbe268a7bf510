/*
 * Keeps removed item views of a WheelView for reuse in two first-in, first-out lists. A view whose
 * index is inside the adapter's item count, or any view of a cyclic wheel, goes to the cached
 * list. Out-of-range views go to the trash list.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
	private List<View> cachedViews;
	private List<View> trashViews;
	private WheelView wheelView;

	public ViewRecycler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	/**
	 * Removes the children whose index falls outside range and returns the new first index.
	 * Example: firstItem 3, children 3 to 7, range 4 to 6. Child 3 is removed at position 0, so 4
	 * is returned. Child 7 is removed later without changing the result.
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
		int index = firstItem;
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}

	public View getCachedView() {
		return pollView(cachedViews);
	}

	public View getTrashView() {
		return pollView(trashViews);
	}

	private List<View> appendView(View view, List<View> viewArray) {
		if (viewArray == null) {
			viewArray = new LinkedList<View>();
		}
		viewArray.add(view);
		return viewArray;
	}

	private void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();

		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			// view is out of bounds
			trashViews = appendView(view, trashViews);
		} else {
			while (index < 0) {
				index = count + index;
			}

			index %= count;
			cachedViews = appendView(view, cachedViews);
		}
	}

	private View pollView(List<View> viewArray) {
		View view = null;
		if (viewArray != null) {
			int size = viewArray.size();
			if (size > 0) {
				view = viewArray.get(0);
				viewArray.remove(0);
			}
		}
		return view;
	}

	public void clearViews() {
		if (cachedViews != null) {
			cachedViews.clear();
		}
		if (trashViews != null) {
			trashViews.clear();
		}
	}
}
