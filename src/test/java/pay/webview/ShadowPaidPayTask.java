package pay.webview;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test-only: the cashier as a wallet answers once the user has paid. While paid is false the
 * stand-in answers itself (never paid); once a test sets it, a well-formed order that the stand-in
 * refuses (4000) answers 9000.
 */
@Implements(PayTask.class)
public class ShadowPaidPayTask {
    static boolean paid;

    @RealObject
    private PayTask real;

    @Implementation
    protected synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = reflector(PayTaskReflector.class, real).payV2(orderInfo, showLoading);
        if (paid && "4000".equals(answer.get("resultStatus"))) {
            answer.put("resultStatus", "9000");
            answer.put("memo", "");
        }
        return answer;
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showLoading);
    }
}
