/*
 * Connects a pull-to-refresh layout and a chat RecyclerView to a DuiaChatMessageAdapter backed by
 * a DuiaConversation. The constructor only stores the views. init must run first, because it
 * creates the adapter that every other method except getAdapterCount uses without a null check.
 * Adding or replacing messages into an empty list schedules an entry layout animation and then
 * passes the data to the adapter. When scrolling stops, the adapter's auto-scroll is updated and
 * the registered listener is told whether the list sits at position 0.
 */
package duia.living.sdk.chat.tools;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import duia.living.sdk.R;
import duia.living.sdk.chat.adapter.DuiaChatMessageAdapter;
import duia.living.sdk.chat.widget.RecyclerViewNoBugLinearLayoutManager;
import duia.living.sdk.core.helper.common.LoggerHelper;

import java.util.List;

/**
 * RecycleView控制类
 */
public class ChatViewManager {
    /**
     * Called on every scroll stop and never null-checked, so it must be set through
     * setIsChatScrollBottomListener before the user can scroll.
     */
    public ChatScrollBottomListener chatScrollBottomListener;
    private Context context;
    /**
     * 增加只向上的下拉刷新
     */
    private SwipeRefreshLayout srl_chat_content;

    public SwipeRefreshLayout getSrl_chat_content() {
        return srl_chat_content;
    }

    public RecyclerView getRv_chat_content() {
        return rv_chat_content;
    }

    /**
     * 聊天内容控件
     */
    private RecyclerView rv_chat_content;
    /**
     * RecycleView适配器
     */
    private DuiaChatMessageAdapter mAdapter;
    /**
     * Held only by setMessages, so concurrent setMessages calls are serialized but addMessage is
     * not guarded by it.
     */
    private Object mLock = new Object();

    /**
     * 构造函数---在这里把控件传入
     *
     * @param context
     * @param srl_chat_content // 下拉刷新
     * @param rv_chat_content  // 聊天内容
     */
    public ChatViewManager(Context context, SwipeRefreshLayout srl_chat_content, RecyclerView rv_chat_content) {
        this.context = context;
        this.srl_chat_content = srl_chat_content;
        this.rv_chat_content = rv_chat_content;
    }

    public void init(int maxPage) {
        // The view's layout manager must already be a RecyclerViewNoBugLinearLayoutManager, or
        // this cast throws.
        RecyclerViewNoBugLinearLayoutManager layoutManager = (RecyclerViewNoBugLinearLayoutManager) rv_chat_content.getLayoutManager();
        DuiaConversation duiaConversation = new DuiaConversation(maxPage);
        mAdapter = new DuiaChatMessageAdapter(context, layoutManager, duiaConversation);
        rv_chat_content.setAdapter(mAdapter);

        rv_chat_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LoggerHelper.e("onScrollStateChanges>>[integer]>>RecyclerView.SCROLL_STATE_DRAGGING", "", false,
                            "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LoggerHelper.e("onScrollStateChanges>>[integer]>>RecyclerView.SCROLL_STATE_IDLE", "", false,
                            "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    int firstVisibleItemPosition = ((LinearLayoutManager) rv_chat_content.getLayoutManager()).findFirstVisibleItemPosition();
                    LoggerHelper.e("onScrollStateChanged>>[recyclerView, newState]>>" + firstVisibleItemPosition, "", false,
                            "直播ChatViewManager>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                    // Position 0 being the first visible item is treated as "at bottom".
                    // Auto-scroll turns on there and off anywhere else.
                    mAdapter.setIsAutoScroll(firstVisibleItemPosition == 0,true);
                    //回调
                    chatScrollBottomListener.chatScrollToBottom(firstVisibleItemPosition == 0);
                }

            }
        });
    }


    /**
     * Returns the item count only when the list cannot scroll further down, refreshing all items
     * first. It returns 0 when the user can still scroll down or before init.
     */
    public int getAdapterCount() {
        if (mAdapter == null) {
            return 0;
        }
        if (rv_chat_content.canScrollVertically(1)) {
            //用户对此可见，可以观察
        } else {
            mAdapter.notifyDataSetChanged();
            return mAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * 未读消息监听，解决在聊天界面未读消息显示问题
     *
     * @param unReadMessageListener
     */
    public void addUnReadMessageListener(UnReadMessageListener unReadMessageListener) {
        if (unReadMessageListener != null) {
            mAdapter.addUnReadMessageListener(unReadMessageListener);
        }
    }

    /**
     * 添加消息
     *
     * @param duiaChatMessage ---单条消息
     */
    public void addMessage(DuiaChatMessage duiaChatMessage) {
        // The animation plays only for the first item added to an empty list, so later messages
        // just appear.
        if (mAdapter.getItemCount() == 0 && duiaChatMessage != null) {
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_up_fill);
            rv_chat_content.setLayoutAnimation(animation);
            rv_chat_content.scheduleLayoutAnimation();
        }
        mAdapter.addItem(duiaChatMessage);
    }

    /**
     * 设置列表
     *
     * @param duiaChatMessages 消息列表
     */
    public void setMessages(List<DuiaChatMessage> duiaChatMessages) {
        synchronized (mLock) {
            // A null or empty list skips the animation but is still passed to setItems.
            if (mAdapter.getItemCount() == 0 && duiaChatMessages != null && duiaChatMessages.size() > 0) {
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_up_fill);
                rv_chat_content.setLayoutAnimation(animation);
                rv_chat_content.scheduleLayoutAnimation();
            }
            mAdapter.setItems(duiaChatMessages);
        }
    }

    public interface ChatScrollBottomListener {
        void chatScrollToBottom(boolean isBottom);
    }


    /**
     * 下拉刷新视图数据
     */
    public boolean refreshMore() {
        // Returns the adapter's answer unchanged. The meaning of the boolean is defined by the
        // adapter.
        return mAdapter.refreshMore();
    }

    public DuiaChatMessageAdapter getChatMessageAdapter() {
        return mAdapter;
    }

    public void clearAdapterDatas() {
        mAdapter.clearAdapterData();
    }

    public void setIsChatScrollBottomListener(ChatScrollBottomListener chatScrollBottomListener) {
        this.chatScrollBottomListener = chatScrollBottomListener;
    }
}
