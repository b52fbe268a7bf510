/*
 * Endpoints of the "我的" tab: the user's posts, replies to the user (with the unread count behind
 * the red dot), collected posts, the finished count and reports.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeRoutes {
    static final Map<Long, List<Map<String, Object>>> POSTS = new ConcurrentHashMap<>();
    static final Map<Long, List<Map<String, Object>>> REPLIES = new ConcurrentHashMap<>();
    static final Map<Long, List<Map<String, Object>>> COLLECTED = new ConcurrentHashMap<>();
    private static final Map<String, Integer> FINISHED = new ConcurrentHashMap<>();
    /** Each report received, in order. */
    public static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private MeRoutes() {
    }

    static List<Map<String, Object>> of(Map<Long, List<Map<String, Object>>> store, long uid) {
        return store.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The user's posts, newest first. */
    public static List<Map<String, Object>> postsOf(long uid) {
        return of(POSTS, uid);
    }

    /** The posts the user has collected, newest first. */
    public static List<Map<String, Object>> collectedOf(long uid) {
        return of(COLLECTED, uid);
    }

    /** The user writes a post; returns its id. */
    public static long addPost(long uid, String userName, String title) {
        List<Map<String, Object>> posts = of(POSTS, uid);
        Map<String, Object> topic = new HashMap<>();
        long id = uid * 1000 + posts.size() + 1;
        topic.put("id", id);
        topic.put("title", title);
        topic.put("createTime", System.currentTimeMillis());
        Map<String, Object> user = new HashMap<>();
        user.put("id", uid);
        user.put("username", userName);
        topic.put("user", user);
        posts.add(0, topic);
        return id;
    }

    /** Someone replies to the user's post; the reply is unread until marked. */
    public static void addReply(long uid, long topicId, String content) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("id", uid * 1000 + of(REPLIES, uid).size() + 1);
        reply.put("topicId", topicId);
        reply.put("content", content);
        reply.put("replyTime", System.currentTimeMillis());
        reply.put("isRead", 0);
        of(REPLIES, uid).add(0, reply);
    }

    /** The user collects one of the posts (of anybody). */
    public static void collect(long uid, long ownerUid, long topicId) {
        for (Map<String, Object> topic : of(POSTS, ownerUid)) {
            if (((Number) topic.get("id")).longValue() == topicId) {
                of(COLLECTED, uid).add(0, topic);
            }
        }
    }

    /** A finished exercise of the user in a course line. */
    public static void finish(String skuId, String userId) {
        FINISHED.merge(skuId + "/" + userId, 1, Integer::sum);
    }

    private static long uid(StubServer.Request req) {
        String value = req.param("uid");
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** up to len items, newest first; with mid, only those older than the item of that id */
    private static Object first(List<Map<String, Object>> items, StubServer.Request req) {
        int len = req.intParam("len", 10);
        String mid = req.param("mid");
        List<Map<String, Object>> page = new ArrayList<>();
        synchronized (items) {
            for (Map<String, Object> item : items) {
                if (page.size() < len && (mid == null || mid.isEmpty() || Long.parseLong(mid) <= 0
                        || ((Number) item.get("id")).longValue() < Long.parseLong(mid))) {
                    page.add(item);
                }
            }
        }
        return StubServer.ok(page);
    }

    public static void register() {
        StubServer.route("stats/getFinishedNum", req ->
                StubServer.ok(FINISHED.getOrDefault(req.param("skuId") + "/" + req.param("userId"), 0)));
        StubServer.route("api/reply/red-count", req -> {
            int unread = 0;
            for (Map<String, Object> reply : new ArrayList<>(of(REPLIES, uid(req)))) {
                if (((Number) reply.get("isRead")).intValue() != 1) {
                    unread++;
                }
            }
            return StubServer.ok(String.valueOf(unread));
        });
        StubServer.route("api/topic/m-ts", req -> first(of(POSTS, uid(req)), req));
        StubServer.route("api/reply/f-m-replys", req -> first(of(REPLIES, uid(req)), req));
        StubServer.route("api/topic/c-ts", req -> first(of(COLLECTED, uid(req)), req));
        StubServer.route("report/sendReport", req -> {
            REPORTS.add(new HashMap<>(req.params));
            return StubServer.ok("");
        });
    }
}
