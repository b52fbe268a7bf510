/*
 * Wraps the key-value map returned by an Alipay payment call. It keeps only the resultStatus,
 * result and memo entries and ignores other keys. A null map leaves all three fields null.
 */
package pay.support;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝返回结果
 *
 */

public class PayResult {
    private String result;
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Keys are matched by exact equality, so a key that differs in case is ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // Any missing field prints as null inside its braces.
        return "resultStatus={"+resultStatus+"};memo={"+memo+"};result={"+result+"}";
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
