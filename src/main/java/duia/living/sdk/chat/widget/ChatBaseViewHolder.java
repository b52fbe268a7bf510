package duia.living.sdk.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A chat row: inflates its layout, finds its views once (bindView) and shows one message with
 * the gift pictures (bindData).
 */
public abstract class ChatBaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public ChatBaseViewHolder(Context context, ViewGroup root, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, root, false));
        this.context = context;
        bindView();
    }

    public abstract void bindView();

    public abstract void onViewRecycled(RecyclerView.ViewHolder holder);

    public abstract void bindData(T data, Map<String, Drawable> emojiCach);
}
