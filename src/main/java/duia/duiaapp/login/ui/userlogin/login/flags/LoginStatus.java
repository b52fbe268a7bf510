/*
 * Holds an int code fixed at construction; the no-argument constructor leaves it at 0.
 */
package duia.duiaapp.login.ui.userlogin.login.flags;

public class LoginStatus {
    private int code;

    public LoginStatus() {
    }

    public int getCode() {
        return code;
    }

    public LoginStatus(int code) {
        this.code = code;
    }
}
