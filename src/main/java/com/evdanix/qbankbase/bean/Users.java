package com.evdanix.qbankbase.bean;

/**
 * The signed-in user, one row of the GreenDao Users table; vip is "1" or "0".
 */
public class Users {
    private Long id;
    private String vip;

    public Users() {
    }

    public Users(Long id, String vip) {
        this.id = id;
        this.vip = vip;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
