package duia.living.sdk.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.widget.TextViewHolder;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.DuiaConversation;
import duia.living.sdk.chat.tools.UnReadMessageListener;
import duia.living.sdk.chat.widget.RecyclerViewNoBugLinearLayoutManager;

/**
 * Chat list: shows the newest page of the conversation (the list is laid out reversed, newest at
 * position 0), pages older messages in on refreshMore, and counts messages that arrive while the
 * user reads further up (unread) instead of scrolling to them.
 */
public class DuiaChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final RecyclerViewNoBugLinearLayoutManager layoutManager;
    private final DuiaConversation conversation;
    private final List<DuiaChatMessage> shown = new ArrayList<>();
    private final List<UnReadMessageListener> unReadListeners = new ArrayList<>();
    private int pageNum = 1;
    private boolean autoScroll = true;

    public DuiaChatMessageAdapter(Context context, RecyclerViewNoBugLinearLayoutManager layoutManager, DuiaConversation conversation) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.conversation = conversation;
    }

    /**
     * At the newest message the list follows new ones; otherwise they count as unread.
     */
    public void setIsAutoScroll(boolean autoScroll, boolean markRead) {
        this.autoScroll = autoScroll;
        if (autoScroll && markRead) {
            conversation.markAllMessageRead();
            notifyUnRead();
        }
    }

    public void addUnReadMessageListener(UnReadMessageListener listener) {
        unReadListeners.add(listener);
    }

    private void notifyUnRead() {
        for (UnReadMessageListener l : unReadListeners) l.OnUnRead(conversation.getUnReadMessage());
    }

    public void addItem(DuiaChatMessage message) {
        conversation.add(message);
        if (!autoScroll) {
            conversation.addUnReadMessage(message);
            notifyUnRead();
        }
        reload();
        if (autoScroll && layoutManager != null) layoutManager.scrollToPosition(0);
    }

    public void setItems(List<DuiaChatMessage> messages) {
        conversation.set(messages);
        pageNum = 1;
        reload();
    }

    /**
     * Shows one more page of older messages; false when there was none.
     */
    public boolean refreshMore() {
        int before = shown.size();
        pageNum++;
        reload();
        return shown.size() > before;
    }

    public void clearAdapterData() {
        conversation.set(new ArrayList<DuiaChatMessage>());
        pageNum = 1;
        reload();
    }

    private void reload() {
        List<DuiaChatMessage> page = conversation.getMessageList(pageNum);
        shown.clear();
        for (int i = page.size() - 1; i >= 0; i--) shown.add(page.get(i));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextViewHolder) holder).bindData(shown.get(position), ChatResourceManager.get().getCompressGiftMap());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
