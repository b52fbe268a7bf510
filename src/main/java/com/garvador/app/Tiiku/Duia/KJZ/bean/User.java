package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * The session user the application delegate keeps (setUserInfo/getUserInfo).
 */
public class User {
    public int id;
    public String username;
    public String password;
    public String mobile;
    public String picUrl;
}
