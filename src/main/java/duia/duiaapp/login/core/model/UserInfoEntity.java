/*
 * Holds one signed-in user's profile as plain fields, each with a getter and a setter, plus a copy
 * constructor. Values are only stored and returned. No setter checks or converts its input, so
 * null strings and zero numbers pass through unchanged. Only username and mobile are public, so
 * callers can read and write those two either directly or through their accessors, and both ways
 * reach the same field.
 */
package duia.duiaapp.login.core.model;

/**
 * The signed-in user as the server sends it (users/login and the other login replies).
 */
public class UserInfoEntity {
    private int id;
    public String username;
    public String mobile;
    private String password;
    private String picUrl;
    private String picUrlMin;
    private String picUrlMid;
    private String studentName;
    private int studentId;
    private UserVipEntity userVipEntity;
    private String qqNum;
    private String sex;
    private long registDate;
    private int vip;
    private String profession;
    private String userAddress;
    private String email;
    private String birthday;
    private int adminId;
    private int type;
    private String loginToken;
    private String sid;

    /**
     * Leaves every field at its Java default: 0 for the int fields, 0L for registDate and null for
     * every object field, until setters or direct assignment fill them.
     */
    public UserInfoEntity() {
    }

    /**
     * Copies all twenty-two fields one by one, so a field added to the class must be added here
     * too, or copies keep its default. The copy is shallow: the new object and other share the
     * same UserVipEntity instance, so a change made to that object through one shows through the
     * other. Strings are immutable and primitives are copied by value. Passing null throws
     * NullPointerException on the first read.
     */
    public UserInfoEntity(UserInfoEntity other) {
        this.id = other.id;
        this.username = other.username;
        this.mobile = other.mobile;
        this.password = other.password;
        this.picUrl = other.picUrl;
        this.picUrlMin = other.picUrlMin;
        this.picUrlMid = other.picUrlMid;
        this.studentName = other.studentName;
        this.studentId = other.studentId;
        this.userVipEntity = other.userVipEntity;
        this.qqNum = other.qqNum;
        this.sex = other.sex;
        this.registDate = other.registDate;
        this.vip = other.vip;
        this.profession = other.profession;
        this.userAddress = other.userAddress;
        this.email = other.email;
        this.birthday = other.birthday;
        this.adminId = other.adminId;
        this.type = other.type;
        this.loginToken = other.loginToken;
        this.sid = other.sid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlMin() {
        return picUrlMin;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public String getPicUrlMid() {
        return picUrlMid;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    /**
     * Stores the given reference as it is, so a later change to that UserVipEntity object is
     * visible through this user.
     */
    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getRegistDate() {
        return registDate;
    }

    /**
     * Kept as a long, so values wider than an int fit without overflow.
     */
    public void setRegistDate(long registDate) {
        this.registDate = registDate;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
