package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * One beginner welfare: its picture and the Xiaoneng chat id it leads to.
 */
public class NewUserWelfare {
    private String picUrl;
    private String xiaoNeng;

    public String getPicUrl() {
        return picUrl;
    }

    public String getXiaoNeng() {
        return xiaoNeng;
    }
}
