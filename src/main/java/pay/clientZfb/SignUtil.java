package pay.clientZfb;

import com.evdanix.signature.MD5;

/**
 * The order signature the server sends with an order: MD5 of "payNum=..&price=..&" and the salt.
 */
public class SignUtil {

    public static String sign(String content) {
        return MD5.GetMD5Code(content);
    }
}
