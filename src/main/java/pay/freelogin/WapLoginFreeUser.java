package pay.freelogin;

/**
 * The app's signed-in user, handed to the mall pages so they open signed in.
 */
public class WapLoginFreeUser {
    private int id;
    private String psw;
    private String token;
    private String deviceId;

    public WapLoginFreeUser(int id, String password, String token) {
        this.id = id;
        this.psw = password;
        this.token = token;
    }

    public int getId() {
        return id;
    }

    public String getPsw() {
        return psw;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
