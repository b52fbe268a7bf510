/*
 * Endpoints of the forum's reading side (duiba/luntan topic detail, replies to me, my posts,
 * collections). The user's replies, posts and collections are MeRoutes' lists; deletions remove
 * replies from them for good.
 */
package stubserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForumReadRoutes {

    private ForumReadRoutes() {
    }

    private static long longParam(StubServer.Request req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    static Map<String, Object> failed(String why) {
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("state", 1);
        answer.put("stateInfo", why);
        return answer;
    }

    /** replies to the user uid, newest first */
    public static List<Map<String, Object>> replies(long uid) {
        return MeRoutes.of(MeRoutes.REPLIES, uid);
    }

    public static void register() {
        StubServer.route("api/reply/del-sms", req -> {
            long rid = longParam(req, "rid");
            boolean removed = replies(longParam(req, "uid")).removeIf(reply -> ((Number) reply.get("id")).longValue() == rid);
            return removed ? StubServer.ok(null) : failed("no such reply");
        });

        StubServer.route("api/reply/del-all-sms", req -> {
            replies(longParam(req, "uid")).clear();
            return StubServer.ok(null);
        });
    }
}
