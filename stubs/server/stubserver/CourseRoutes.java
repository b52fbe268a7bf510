/*
 * ssx course-list endpoints of the back-end stand-in: today's live classes, their bookings, the
 * course banners and the professional courses (goods), all kept in memory per sku. A sku not in
 * SKUS is unknown and answered with state 1.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CourseRoutes {
    public static final Set<Integer> SKUS = ConcurrentHashMap.newKeySet();
    /** Live classes (PubicClassBean fields) with their "skuId". */
    public static final List<Map<String, Object>> LIVES = new CopyOnWriteArrayList<>();
    /** Goods (GoodsBean fields) with their "skuId". */
    public static final List<Map<String, Object>> GOODS = new CopyOnWriteArrayList<>();
    /** Banners (AdvertisingVo fields) with their "skuId", "appType" and "position". */
    public static final List<Map<String, Object>> BANNERS = new CopyOnWriteArrayList<>();

    private CourseRoutes() {
    }

    public static void register() {
        StubServer.route("live/findToday", req -> bySku(LIVES, req, null, null));
        StubServer.route("commodity/commodityAllList", req -> bySku(GOODS, req, null, null));
        StubServer.route("appBanner/findBannerList",
                req -> bySku(BANNERS, req, req.intParam("appType", 0), req.intParam("position", 0)));
        // type 0 books the class (one more subscriber); the answer is the class's subscriber count.
        StubServer.route("live/getSubscribeNum", req -> {
            int id = req.intParam("liveCourseId", 0);
            for (Map<String, Object> live : LIVES) {
                if (((Number) live.get("id")).intValue() == id) {
                    int count = ((Number) live.get("subscribeNum")).intValue();
                    if (req.intParam("type", -1) == 0) {
                        live.put("subscribeNum", ++count);
                    }
                    return StubServer.ok(count);
                }
            }
            return "{\"state\":1,\"stateInfo\":\"no live class " + id + "\"}";
        });
    }

    private static Object bySku(List<Map<String, Object>> items, StubServer.Request req, Integer appType, Integer position) {
        int sku = req.intParam("skuId", 0);
        if (!SKUS.contains(sku)) {
            return "{\"state\":1,\"stateInfo\":\"unknown sku " + sku + "\"}";
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (((Number) item.get("skuId")).intValue() == sku
                    && (appType == null || ((Number) item.get("appType")).intValue() == appType)
                    && (position == null || ((Number) item.get("position")).intValue() == position)) {
                found.add(item);
            }
        }
        return StubServer.ok(found);
    }
}
