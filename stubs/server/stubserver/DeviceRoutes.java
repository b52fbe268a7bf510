/*
 * Endpoints of the device/chat area: the beginner welfare of a course line (skuId) and channel
 * (scId), and its picture.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceRoutes {
    private DeviceRoutes() {
    }

    public static void register() {
        // One welfare per known course line (skuId > 0): its picture and the chat it leads to.
        StubServer.route("newUserWelfare/getBeginnerWelfare", req -> {
            int skuId = req.intParam("skuId", 0);
            int scId = req.intParam("scId", 0);
            List<Map<String, Object>> welfare = new ArrayList<>();
            if (skuId > 0) {
                Map<String, Object> item = new HashMap<>();
                item.put("picUrl", "newUserWelfare/picture?skuId=" + skuId + "&scId=" + scId);
                item.put("xiaoNeng", "kf_" + skuId + "_" + scId);
                welfare.add(item);
            }
            return StubServer.ok(welfare);
        });
        // A 1x1 BMP whose colour follows skuId and scId.
        StubServer.route("newUserWelfare/picture", req -> new byte[] {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0,
                40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                (byte) req.intParam("scId", 0), 0x40, (byte) req.intParam("skuId", 0), 0});
    }
}
