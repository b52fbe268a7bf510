/*
 * Endpoints of the living SDK (live / replay rooms).
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

public final class LivingRoutes {
    private LivingRoutes() {
    }

    public static void register() {
        // Share texts of a share type; the same endpoint (and answer) as the pay module's: "BX"
        // stands for the class, type 18 shares the page itself (userOriLink 1), the others a
        // fixed link of the type.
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
    }
}
