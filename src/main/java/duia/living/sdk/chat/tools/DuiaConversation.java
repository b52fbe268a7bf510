/*
 * Holds one chat room's messages in a ChatMessageQueue sized from a page limit, plus a separate
 * list of unread messages that is only counted and cleared. Pages are 30 messages, and
 * getMessageList(pageNum) returns the newest pageNum pages as one list.
 */
package duia.living.sdk.chat.tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息存储类
 */
public class DuiaConversation {

    final public int MAX_PAGE_NUM;
    final public int PAGE_SIZE = 30;

    /**
     * maxPage is clamped to 0..1000, so the queue is built with a size of 0 to 30000. For example,
     * 10 pages gives 300.
     */
    public DuiaConversation(int maxPage) {
        if (maxPage < 0) {
            maxPage = 0;
        } else if (maxPage > 1000) {
            maxPage = 1000;
        }
        this.MAX_PAGE_NUM = maxPage;
        mQueue = new ChatMessageQueue<>(MAX_PAGE_NUM * PAGE_SIZE);
        mQueue_unRead = new ArrayList<>();
    }

    private ChatMessageQueue<DuiaChatMessage> mQueue;
    private List<DuiaChatMessage> mQueue_unRead;

    public void add(DuiaChatMessage duiaChatMessage) {
        mQueue.offer(duiaChatMessage);
    }

    public void set(List<DuiaChatMessage> duiaChatMessages) {
        mQueue.clearQueue();
        mQueue.set(duiaChatMessages);
    }

    public int messageSize() {
        return mQueue.size();
    }

    /**
     * Takes the last pageNum*30 messages, or all of them if there are fewer. With 100 messages,
     * pageNum 2 gives subList(40, 100) and pageNum 4 gives all 100. Any failure returns an empty
     * list.
     */
    public List<DuiaChatMessage> getMessageList(int pageNum) {
        try {
            List<DuiaChatMessage> duiaChatMessages = new LinkedList<>();
            int msgSize = messageSize();
            if (msgSize > 0) {
                if (msgSize > pageNum * PAGE_SIZE) {
                    duiaChatMessages.addAll(getMessageList(msgSize - pageNum * PAGE_SIZE, msgSize));
                } else {
                    duiaChatMessages.addAll(getMessageList(0, msgSize));
                }
            }
            return duiaChatMessages;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<DuiaChatMessage> getMessageList(int startIndex, int endIndex) {
        return mQueue.subList(startIndex, endIndex);
    }

    /**
     * Unread messages are kept only for their count. They are not added to the main queue here.
     */
    public void addUnReadMessage(DuiaChatMessage duiaChatMessage) {
        if (mQueue_unRead != null) {
            mQueue_unRead.add(duiaChatMessage);
        }
    }

    /**
     * 将未读数据一次性标记已读
     */
    public void markAllMessageRead() {
        if (mQueue_unRead != null) {
            mQueue_unRead.clear();
        }
    }

    /**
     * 获取未读消息的长度
     */
    public int getUnReadMessage() {
        return mQueue_unRead != null ? mQueue_unRead.size() : 0;
    }

}
