package com.evdanix.specialarea.model.bean;

/**
 * The signed-in user as the host hands it over.
 */
public class UserBean {
    private int id;
    private String userName;
    private String picUrl;

    public UserBean(int id, String userName, String picUrl) {
        this.id = id;
        this.userName = userName;
        this.picUrl = picUrl;
    }

    public String getUserName() {
        return userName;
    }
}
