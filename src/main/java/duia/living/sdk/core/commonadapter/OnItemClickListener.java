package duia.living.sdk.core.commonadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Item click / long click of a CommonAdapter.
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object data, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object data, int position);
}
