package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

/**
 * The item indexes a WheelView shows: count items from first on.
 */
public class ItemsRange {
	private final int first;
	private final int count;

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public boolean contains(int index) {
		return index >= first && index < first + count;
	}
}
