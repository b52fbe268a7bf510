/*
 * Endpoints of the app shell: the online settings (switches the server sends the app), the home
 * page's advertisements, the share texts, the consultation statistics and the NPS scores.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShellRoutes {
    /** The online settings the server hands out; set them with setConfig. */
    public static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    /** Each statistics event received: its path and parameters, in order. */
    public static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private ShellRoutes() {
    }

    public static void setConfig(String key, String value) {
        if (value == null) {
            CONFIG.remove(key);
        } else {
            CONFIG.put(key, value);
        }
    }

    public static void register() {
        StubServer.route("onlineconfig/getParams", req -> StubServer.ok(new HashMap<>(CONFIG)));
        // One advertisement per known course line (skuId > 0) at the home icon (position 11).
        StubServer.route("advertising/getAdvertisingList", req -> {
            int skuId = req.intParam("skuId", 0);
            int position = req.intParam("position", 0);
            List<Map<String, Object>> ads = new ArrayList<>();
            if (skuId > 0 && position == 11) {
                Map<String, Object> ad = new HashMap<>();
                ad.put("id", skuId * 100 + req.intParam("skuCode", 0));
                ad.put("image", "advertising/sku" + skuId + ".png");
                ad.put("typeContent", "live_" + skuId);
                ads.add(ad);
            }
            return StubServer.ok(ads);
        });
        StubServer.route("share/getShareContent", req -> {
            int appType = req.intParam("appType", 0);
            int id = req.intParam("id", 0);
            Map<String, Object> share = new HashMap<>();
            share.put("txContent", "app " + appType + " share " + id);
            share.put("txUrl", "share/app" + appType + "_" + id + ".png");
            share.put("weiboContent", "weibo app " + appType + " share " + id);
            share.put("weiboLink", "share/app" + appType + "_" + id);
            return StubServer.ok(share);
        });
        // A user's mock-exam times sync for a logged-in user (userId > 0) only.
        StubServer.route("simulate/sync", req -> {
            int userId = req.intParam("userId", 0);
            if (userId <= 0) {
                Map<String, Object> refused = new HashMap<>();
                refused.put("state", -1);
                refused.put("stateInfo", "not logged in");
                return refused;
            }
            return StubServer.ok(userId);
        });
        for (String event : new String[]{"xntongji/chooseSku", "xntongji/consultation",
                "xntongji/consultationOut", "nps/submit"}) {
            StubServer.route(event, req -> {
                Map<String, String> received = new HashMap<>(req.params);
                received.put("event", req.path);
                EVENTS.add(received);
                return StubServer.ok(EVENTS.size());
            });
        }
    }
}
