package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A picker wheel: its adapter tells how many items there are; a cyclic wheel wraps around, so
 * ViewRecycler keeps views of indexes outside 0..count-1 for reuse.
 */
public class WheelView extends LinearLayout {
	/** The items of a wheel. */
	public interface WheelViewAdapter {
		int getItemsCount();
	}

	private WheelViewAdapter viewAdapter;
	private boolean cyclic;

	public WheelView(Context context) {
		super(context);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}
}
