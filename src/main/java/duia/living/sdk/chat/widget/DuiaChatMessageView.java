/*
 * Shows the chat message list. It inflates a layout in which a SwipeRefreshLayout holds a
 * RecyclerView, configures spacing, animation and a reversed vertical layout, then hands both
 * views to a ChatViewManager. Callers reach that manager through getViewManager to fill and
 * refresh the list.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/******************************************************************************
 * 聊天
 ******************************************************************************/
public class DuiaChatMessageView extends FrameLayout{
    private SwipeRefreshLayout srl_chat_content;
    private RecyclerView rv_chat_content;
    private ChatViewManager viewManager;
    private Context context;

    public DuiaChatMessageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DuiaChatMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DuiaChatMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.lv_view_chatmessage,this);

        srl_chat_content = findViewById(R.id.srl_chat_content);
        rv_chat_content = findViewById(R.id.rv_chat_content);
        // Adds a SpaceItemDecoration built with 20 and declares a fixed size so item changes do
        // not force the RecyclerView itself to re-measure.
        rv_chat_content.addItemDecoration(new SpaceItemDecoration(20));
        rv_chat_content.setHasFixedSize(true);
        // Removals happen at once and additions animate over 30 ms.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setAddDuration(30);
        rv_chat_content.setItemAnimator(itemAnimator);
        final LinearLayoutManager llm = new RecyclerViewNoBugLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // With reverseLayout on a vertical list, position 0 is drawn at the bottom; stackFromEnd
        // also shapes which edge a short list fills from.
        llm.setStackFromEnd(true);
        llm.setReverseLayout(true);
        rv_chat_content.setLayoutManager(llm);
        srl_chat_content.setColorSchemeColors(ContextCompat.getColor(context, R.color.lv_cl_47c88a));

        // Created last, so the manager receives views that are already configured.
        viewManager = new ChatViewManager(context,srl_chat_content,rv_chat_content);

    }

    public ChatViewManager getViewManager() {
        return viewManager;
    }
    public RecyclerView getRv_chat_content() {
        return rv_chat_content;
    }

    public void toDestroy() {
    }

    ViewBuilder viewBuilder;

    public void setViewBuilder(ViewBuilder viewBuilder){
        this.viewBuilder = viewBuilder;
    }
}
