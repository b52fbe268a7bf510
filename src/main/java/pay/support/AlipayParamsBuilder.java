/*
 * Assembles the parameter map for an Alipay app payment order, signs it with an RSA or RSA2
 * private key, and renders the map as a query string. buildPayParams fills the fixed protocol
 * fields, a hand-built biz_content JSON object and installment extend_params. buildSign sorts the
 * keys, joins the raw values, signs that text and returns a URL-encoded sign=... pair.
 * buildQueryString joins the same map with URL-encoded values. The time helpers format the current
 * time for the timestamp field.
 */
package pay.support;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pay.clientZfb.SignUtils;
import pay.clientZfb.net.ServiceGenerator;

public class AlipayParamsBuilder {

    /**
     * 构建请求参数
     *
     * @param appid              ALIPAY_APPPAY_ID
     * @param rsa2               RSA2
     * @param subject            课程标题
     * @param body               课程描述
     * @param price              课程价格
     * @param out_trade_no       支付参数
     * @param hb_fq_num          花呗分期
     * @param hb_fq_seller_percent 花呗分期
     */
    public static Map<String,String> buildPayParams(String appid,boolean rsa2,String subject, String body,String price, String out_trade_no, String hb_fq_num, String hb_fq_seller_percent){
        // HashMap keeps no key order; buildSign sorts the keys itself, while buildQueryString
        // emits them in the map's iteration order.
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("app_id",appid);
        StringBuilder bizContent = new StringBuilder();
        // The JSON is built by hand: subject and body pass through escapeJson, but price and
        // out_trade_no are inserted verbatim and so must not contain quotes or backslashes. For
        // example, a subject of Say "hi" becomes "subject":"Say \"hi\"".
        bizContent.append("{\"timeout_express\":");
        bizContent.append("\"30m\",");
        bizContent.append("\"product_code\":\"QUICK_MSECURITY_PAY\",");
        bizContent.append("\"total_amount\":\"");
        bizContent.append(price);
        bizContent.append("\",");
        bizContent.append("\"subject\":\"");
        bizContent.append(escapeJson(subject));
        bizContent.append("\",");
        bizContent.append("\"body\":\"");
        bizContent.append(escapeJson(body));
        bizContent.append("\",");
        bizContent.append("\"out_trade_no\":\"");
        bizContent.append(out_trade_no);
        bizContent.append("\"}");
        paramMap.put("biz_content", bizContent.toString());
        paramMap.put("charset","utf-8");
        paramMap.put("method","alipay.trade.app.pay");
        // The same rsa2 flag must be passed to buildSign so that the declared sign_type matches
        // the algorithm actually used.
        paramMap.put("sign_type",rsa2 ? "RSA2" : "RSA");
        paramMap.put("timestamp",currentTimestamp());
        paramMap.put("version","1.0");
        paramMap.put("notify_url", ServiceGenerator.getNotifyUrl());
        paramMap.put("enable_pay_channels", "pcreditpayInstallment");
        //花呗分期参数
        StringBuilder extendParams = new StringBuilder();
        // Both values go in unescaped; for example, 3 and 0 give
        // {"hb_fq_num":"3","hb_fq_seller_percent":"0"}.
        extendParams.append("{\"hb_fq_num\":\"").append(hb_fq_num);//花呗分期数
        extendParams.append("\",\"hb_fq_seller_percent\":\"").append(hb_fq_seller_percent);//卖家承担的利息比例
        extendParams.append("\"}");
        paramMap.put("extend_params", extendParams.toString());
        return paramMap;
    }

    /**
     * Emits key=URL-encoded value pairs joined by &, with no trailing & after the last one; keys
     * are not encoded. An empty map fails at keys.get(-1) with an IndexOutOfBoundsException.
     */
    public static  String buildQueryString(Map<String, String> params){
        List<String> keys = new ArrayList<String>(params.keySet());
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            builder.append(encodeParam(key,value,true)).append("&");
        }
        String lastKey = keys.get(keys.size() - 1);
        String lastValue = params.get(lastKey);
        builder.append(encodeParam(lastKey,lastValue,true));
        return builder.toString();
    }

    /**
     * Escapes a quote, a backslash and control characters so the text fits inside a JSON string
     * literal. A null input returns null, which the StringBuilder then appends as the text null.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * With encode set, the value is URL-encoded as UTF-8 (a space becomes +), falling back to the
     * raw value if encoding fails. The key is never encoded.
     */
    private static String encodeParam(String key,String value,boolean encode){
        StringBuilder part=new StringBuilder();
        part.append(key).append("=");
        if(encode){
            try {
                part.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                part.append(value);
            }
        }else{
            part.append(value);
        }
        return part.toString();
    }


    /**
     * 构建签名
     * @param params 待签名参数
     * @param rsaPrivate rsa私钥
     * @param rsa2 是否RSA2验证方式
     */
    public static String buildSign(Map<String,String> params,String rsaPrivate,boolean rsa2) {
        // The signed text is every entry in ascending key order, for example app_id before
        // biz_content before charset, with raw values. The map must not already contain a sign
        // entry, and an empty map fails at keys.get(-1).
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        //构造签名需要的query string，不要带签名参数，并且不要URLEncode
        StringBuilder signBuilder=new StringBuilder();
        for (int i = 0; i < keys.size()-1; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            signBuilder.append(encodeParam(key,value,false)).append("&");
        }
        String lastKey = keys.get(keys.size()-1);
        String lastValue = params.get(lastKey);
        signBuilder.append(encodeParam(lastKey,lastValue,false));
        String preSignStr = signBuilder.toString();
        //签名
        String sign = SignUtils.sign(preSignStr, rsaPrivate, rsa2);
        //拼装最终请求给服务器的query string，对sign要utf-8编码
        String signParam="";
        try {
            // Only the signature is URL-encoded. If encoding fails, the method returns sign= with
            // an empty value.
            signParam = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  "sign="+signParam;
    }

    /**
     * <p>  获取当前时间(Fields : yyyy-MM-dd HH:mm:ss) </p>
     */
    private static String currentTimestamp() {
        // SimpleDateFormat uses the device's default time zone and a 24-hour clock here.
        return formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * <p>  将指定时间按给定格式转换成字符串</p>
     */
    public static String formatTime(long time, final String Fields) {
        Date date = new Date(time);
        return  formatDate(date, Fields);
    }

    /**
     * Returns an empty string for a null date or a null pattern, and also when formatting throws,
     * for example on an invalid pattern. A new SimpleDateFormat is made on each call, because that
     * class is not thread-safe.
     */
    public static String formatDate(Date date, String Fields) {
        String result = "";
        try {
            if (date == null || Fields == null) {
                return "";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(Fields);
            result = sdf.format(date);
        } catch (Exception e) {

        }
        return result;
    }

}
