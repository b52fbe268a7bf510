package com.evdanix.duiba.base_core.eventbus;

/**
 * EventBus message: the number of unread customer-service (consult) messages; 0 once they are
 * read.
 */
public class CustomerServiceNewMessageEvent {
    public final int count;

    public CustomerServiceNewMessageEvent(int count) {
        this.count = count;
    }
}
