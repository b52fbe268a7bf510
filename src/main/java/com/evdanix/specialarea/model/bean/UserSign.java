package com.evdanix.specialarea.model.bean;

/**
 * Answer of a sign-in: how many days the user has signed in so far.
 */
public class UserSign {
    private int signDays;

    public int getSignDays() {
        return signDays;
    }
}
