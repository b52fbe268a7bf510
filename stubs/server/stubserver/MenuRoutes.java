/*
 * Side-menu endpoint of the back-end stand-in: the course lines (BigMainBean fields) of each app
 * type, kept in memory.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuRoutes {
    /** Course lines by app type. */
    public static final Map<Integer, List<Map<String, Object>>> SKUS = new ConcurrentHashMap<>();

    private MenuRoutes() {
    }

    public static void register() {
        StubServer.route("sku/getSkuList", req -> StubServer.ok(
                new ArrayList<>(SKUS.getOrDefault(req.intParam("appType", 0), new CopyOnWriteArrayList<>()))));
    }
}
