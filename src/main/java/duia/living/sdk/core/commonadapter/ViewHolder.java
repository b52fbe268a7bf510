/*
 * Wraps one row view and caches each child found by id, so convert can chain setText and
 * setImageDrawable without repeating findViewById for the same id.
 */
package duia.living.sdk.core.commonadapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of a CommonAdapter; finds and caches the row's views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Looks in the cache first; a miss searches the row once and stores the result. An id the
        // row lacks stores null, and that id is searched again on the next call.
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // Unchecked cast: the caller's variable picks V, so a wrong view type fails with
        // ClassCastException at the call site.
        return (V) v;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView tv = getView(id);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageDrawable(int id, Drawable drawable) {
        ImageView iv = getView(id);
        iv.setImageDrawable(drawable);
        return this;
    }
}
