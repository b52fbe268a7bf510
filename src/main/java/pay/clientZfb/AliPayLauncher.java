package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays an order through the Alipay cashier (mobile secure pay): builds the order text, signs it with
 * the company's seller key and hands it to the cashier off the main thread. The cashier's text
 * answer goes to the handler as message 1.
 */
public class AliPayLauncher {

    public AliPayLauncher(final Activity activity, CompanyConfig.Company company, final Handler handler,
                          String privateSeller, String publicZfb, String subject, String body,
                          String price, String payNum, String notifyUrl) {
        String orderInfo = "out_trade_no=\"" + payNum + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        String sign = SignUtils.sign(orderInfo, privateSeller, false);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }
}
