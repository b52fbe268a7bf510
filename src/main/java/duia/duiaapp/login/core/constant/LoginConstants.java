package duia.duiaapp.login.core.constant;

/** Values shared by the login screens. */
public class LoginConstants {
    /** JSON of the one-key pre-login: number, protocolName, protocolUrl. */
    public static String onekeySYResult;
}
