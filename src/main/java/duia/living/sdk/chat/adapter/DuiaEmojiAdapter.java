/*
 * Feeds one page of (key, drawable) pairs to an AdapterView. Each cell is a square ImageView sized
 * from 28dp, and a click passes that cell's pair to the listener given to setSelectListener.
 */
package duia.living.sdk.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import duia.living.sdk.core.helper.common.CommonUtils;

/**
 * One page of emoji (key, image); a tap hands both to the select listener.
 */
public class DuiaEmojiAdapter extends BaseAdapter {

    public interface SelectListener {
        void select(String iconName, Drawable drawable);
    }

    private final Context context;
    /**
     * Held as passed in; position i of the adapter is element i of this list.
     */
    private final List<Pair<String, Drawable>> list;
    /**
     * May stay null, and clicks are then ignored.
     */
    private SelectListener selectListener;

    public DuiaEmojiAdapter(Context context, List<Pair<String, Drawable>> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is an ImageView and creates a new one otherwise.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Recomputed for each cell and applied to both width and height.
        int size = CommonUtils.dip2px(28);
        iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        iv.setImageDrawable(list.get(position).second);
        // Each bind installs a new listener that replaces the old one, so a recycled view reports
        // the pair at its current position, which the final parameter captures.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.select(list.get(position).first, list.get(position).second);
                }
            }
        });
        return iv;
    }
}
