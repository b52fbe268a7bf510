package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.support.AlipayParamsBuilder;

/**
 * Pays an order by Huabei installments (hb_fq_num instalments, hb_fq_seller_percent of the interest
 * borne by the seller) through the Alipay app-pay interface, signed RSA2 with the company's seller
 * key. The cashier's answer map goes to the handler as message 1.
 */
public class InstallmentAliPay {

    /** The Alipay app id: not in the source, left blank. */
    private static final String ALIPAY_APP_ID = "";

    public InstallmentAliPay(final Activity activity, final Handler handler, String subject, String body,
                             String price, String payNum, String hb_fq_num, String hb_fq_seller_percent) {
        String privateKey = activity.getString(PayCreater.getInstance().company == CompanyConfig.Company.ruhang
                ? R.string.ruhang_private_seller : R.string.duia_private_seller);
        Map<String, String> params = AlipayParamsBuilder.buildPayParams(ALIPAY_APP_ID, true, subject, body,
                price, payNum, hb_fq_num, hb_fq_seller_percent);
        final String orderInfo = AlipayParamsBuilder.buildQueryString(params) + "&"
                + AlipayParamsBuilder.buildSign(params, privateKey, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }
}
