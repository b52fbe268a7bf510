package duia.duiaapp.login.core.model;

/** Reply of /wechat/bind. */
public class BindWeixinEntity {
    public String openId;
    public String unionId;
}
