/*
 * Mutable holder of text, title, index and type; the constructor takes text before title, unlike
 * the field order.
 */
package duia.duiaapp.login.ui.userlogin.auth.entity;

public class AuthParams {
    public int index;
    public int type;
    public String title;
    public String text;

    public AuthParams(String text, String title, int index, int type) {
        this.index = index;
        this.type = type;
        this.title = title;
        this.text = text;
    }
}
