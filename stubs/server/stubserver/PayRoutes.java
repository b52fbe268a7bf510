/*
 * Pay endpoints of the back-end stand-in. Orders live in memory: the mall page's checkout
 * (order/submit) makes one; the app reads it (findPayDetails, signed over trade number and price),
 * asks for its WeChat Pay package and its pay state; Alipay's notice (alipayApp/appNotify, what the
 * payment service calls when money arrived) marks it paid. Also the commodity share texts and the
 * share-to-buy record.
 */
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayRoutes {
    /** The salt the app's order-signature check uses (hidden in the source as this placeholder). */
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    private static final String WX_APP_ID = "wx_pay_app";
    private static final String WX_MCH_ID = "1230000109";

    static final class Order {
        String orderId, payNum, price, name, payType;
        boolean book, paid;
    }

    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(100001);
    /** "userId:comId:type" of each share made to unlock buying. */
    public static final Set<String> SHARES = ConcurrentHashMap.newKeySet();

    private PayRoutes() {
    }

    public static void register() {
        // Checkout of a commodity (comId, its name and price) by payType; book=1 for the book mall.
        StubServer.route("order/submit", req -> {
            Order order = new Order();
            order.orderId = String.valueOf(NEXT_ID.getAndIncrement());
            order.payNum = "PN" + order.orderId + req.param("comId");
            order.price = new BigDecimal(req.param("price")).setScale(2).toPlainString();
            order.name = req.param("name");
            order.payType = req.param("payType");
            order.book = "1".equals(req.param("book"));
            ORDERS.put(order.orderId, order);
            return StubServer.ok(pairs("orderId", order.orderId, "payNum", order.payNum));
        });
        StubServer.route("duiaApp/findPayDetails", req -> payDetails(req.param("orderId"), false));
        StubServer.route("bookOrder/findPayDetails", req -> payDetails(req.param("orderId"), true));
        StubServer.route("wxVendorApp/getSJWxPayPackage", req -> wxPackage(req.param("id"), false));
        StubServer.route("wxVendorApp/getBookWxPayPackage", req -> wxPackage(req.param("id"), true));
        // orderId is in the answer only once the order is paid.
        StubServer.route("pay/query/app/status", req -> {
            Order order = ORDERS.get(String.valueOf(req.param("orderId")));
            return StubServer.ok(pairs("orderId", order != null && order.paid ? order.orderId : null));
        });
        StubServer.route("alipayApp/appNotify", req -> {
            for (Order order : ORDERS.values()) {
                if (order.payNum.equals(req.param("out_trade_no")) && "TRADE_SUCCESS".equals(req.param("trade_status"))
                        && new BigDecimal(order.price).compareTo(new BigDecimal(req.param("total_amount"))) == 0) {
                    order.paid = true;
                    return "success";
                }
            }
            return "fail";
        });
        // Share texts of a commodity share type; "BX" stands for the commodity's name. Type 18 shares
        // the commodity page itself (userOriLink 1), the others a fixed link of the type.
        StubServer.route("appShare/findCommonShareList", req -> {
            int appType = req.intParam("appType", 0);
            int shareTypeId = req.intParam("shareTypeId", 0);
            Map<String, Object> share = new HashMap<>();
            share.put("txTitle", "一起来学BX");
            share.put("txContent", "我在学习BX，推荐给你");
            share.put("txLink", "share/" + appType + "/" + shareTypeId);
            share.put("weiboContent", "#BX# 推荐课程 ");
            share.put("weiboLink", "share/" + appType + "/" + shareTypeId + "/weibo");
            share.put("userOriLink", shareTypeId == 18 ? 1 : 0);
            return StubServer.ok(share);
        });
        StubServer.route("shareBuy", req -> {
            SHARES.add(req.param("userId") + ":" + req.param("comId") + ":" + req.param("type"));
            return StubServer.ok(null);
        });
    }

    private static Object payDetails(String orderId, boolean book) {
        Order order = ORDERS.get(String.valueOf(orderId));
        if (order == null || order.book != book) {
            return "{\"state\":1,\"stateInfo\":\"no order " + orderId + "\"}";
        }
        Map<String, Object> details = new HashMap<>();
        details.put("payType", order.payType);
        details.put("payNum", order.payNum);
        details.put("price", order.price);
        details.put("programName", order.name);
        details.put("signature", md5("payNum=" + order.payNum + "&price=" + order.price + "&" + SIGN_SALT));
        return StubServer.ok(details);
    }

    private static Object wxPackage(String orderId, boolean book) {
        Order order = ORDERS.get(String.valueOf(orderId));
        if (order == null || order.book != book || !"pay_type_wxzf".equals(order.payType)) {
            return "{\"state\":1,\"stateInfo\":\"no WeChat order " + orderId + "\"}";
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String prepayId = "wx" + timestamp + order.orderId;
        Map<String, Object> pay = new HashMap<>();
        pay.put("appid", WX_APP_ID);
        pay.put("mch_id", WX_MCH_ID);
        pay.put("prepay_id", prepayId);
        pay.put("nonce_str", nonce);
        pay.put("timestamp", timestamp);
        pay.put("sign", md5("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WX_MCH_ID + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase());
        return StubServer.ok(pay);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> pairs(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
