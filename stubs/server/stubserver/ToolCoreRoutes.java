/*
 * tool_core endpoints of the back-end stand-in: the server's clock and the notice templates
 * (HTML by templateId, kept in memory).
 */
package stubserver;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolCoreRoutes {
    /** templateId -> HTML text. */
    public static final Map<String, String> TEMPLATES = new ConcurrentHashMap<>();

    private ToolCoreRoutes() {
    }

    public static void register() {
        StubServer.route("common/serverTime",
                req -> StubServer.ok(Collections.singletonMap("time", System.currentTimeMillis())));
        StubServer.route("template/getTemplateContent", req -> {
            String html = TEMPLATES.get(String.valueOf(req.param("templateId")));
            if (html == null) {
                return "{\"state\":1,\"stateInfo\":\"no template " + req.param("templateId") + "\"}";
            }
            return StubServer.ok(html);
        });
    }
}
