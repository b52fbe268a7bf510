/* Stand-in for the Alipay SDK's cashier (com.alipay.sdk.app.PayTask; a billing service, not served
   by any registry). It reads the signed order string, old ("out_trade_no=\"..\"&total_fee=..") or
   new (biz_content JSON with total_amount), and answers as the cashier does when nothing is paid:
   4001 when the order lacks a trade number or a positive amount, else 4000 (payment failed: there
   is no wallet behind this stand-in). It never answers paid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static final Pattern TRADE_NO = Pattern.compile("out_trade_no\"?\\s*[=:]\\s*\"?([^\"&,}]+)");
    private static final Pattern AMOUNT = Pattern.compile("total_(?:fee|amount)\"?\\s*[=:]\\s*\"?([0-9.]+)");

    public PayTask(Activity activity) {
    }

    /** The old interface: the answer as "resultStatus={..};memo={..};result={..}". */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        Map<String, String> answer = payV2(orderInfo, showLoading);
        return "resultStatus={" + answer.get("resultStatus") + "};memo={" + answer.get("memo")
                + "};result={" + answer.get("result") + "}";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String order = decode(orderInfo == null ? "" : orderInfo);
        Matcher tradeNo = TRADE_NO.matcher(order);
        Matcher amount = AMOUNT.matcher(order);
        Map<String, String> answer = new HashMap<>();
        if (!tradeNo.find() || !amount.find() || !(Double.parseDouble(amount.group(1)) > 0)) {
            answer.put("resultStatus", "4001");
            answer.put("memo", "订单参数错误");
            answer.put("result", "");
        } else {
            answer.put("resultStatus", "4000");
            answer.put("memo", "订单支付失败");
            answer.put("result", "");
        }
        return answer;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
