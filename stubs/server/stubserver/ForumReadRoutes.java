/*
 * Endpoints of the forum's reading side (duiba/luntan topic detail, replies to me, my posts,
 * collections). The user's replies, posts and collections are MeRoutes' lists; deletions remove
 * replies from them for good. Collected special topics (radio, activities, news) are kept here,
 * and a special topic's detail is read here.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ForumReadRoutes {
    /** topic ids each user has collected */
    private static final Map<Long, Set<Long>> COLLECTED = new ConcurrentHashMap<>();
    /** reports received: "uid/t/tid" */
    public static final Set<String> COMPLAINTS = ConcurrentHashMap.newKeySet();

    /** special topics each user has collected, newest first: each entry its collectId and the topic */
    private static final Map<Long, List<Map<String, Object>>> SPECIALS_COLLECTED = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_COLLECT = new AtomicLong(1);

    private ForumReadRoutes() {
    }

    /** the user collects a special topic; false when there is no such topic or it is collected already */
    public static synchronized boolean collectSpecial(long uid, long tid) {
        List<Map<String, Object>> entries = SPECIALS_COLLECTED.computeIfAbsent(uid, id -> new ArrayList<>());
        if (specialCollected(uid, tid)) {
            return false;
        }
        Map<String, Object> special = ForumRoutes.special(tid);
        if (special == null) {
            return false;
        }
        Map<String, Object> entry = new HashMap<>();
        entry.put("collectId", NEXT_COLLECT.getAndIncrement());
        entry.put("topic", special);
        entries.add(0, entry);
        return true;
    }

    private static synchronized boolean specialCollected(long uid, long tid) {
        return SPECIALS_COLLECTED.getOrDefault(uid, new ArrayList<>()).stream()
                .anyMatch(entry -> ((Map<?, ?>) entry.get("topic")).get("id").equals(tid));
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

    private static Set<Long> collected(long uid) {
        return COLLECTED.computeIfAbsent(uid, id -> ConcurrentHashMap.newKeySet());
    }

    /** the forum topic of that id (its group is the id / 10000), or null */
    private static Map<String, Object> topic(long tid) {
        ForumRoutes.Group group = ForumRoutes.group(tid / 10000);
        synchronized (group) {
            for (Map<String, Object> topic : group.topics) {
                if (topic.get("id").equals(tid)) {
                    return topic;
                }
            }
        }
        return null;
    }

    public static void register() {
        // a topic's detail as the user sees it (praised, collected); addView=1 counts a view
        StubServer.route("api/topic/g-t-d", req -> {
            long uid = longParam(req, "uid");
            long tid = longParam(req, "tid");
            Map<String, Object> topic = topic(tid);
            if (topic == null) {
                return failed("no such topic");
            }
            Map<String, Object> detail = new HashMap<>();
            synchronized (ForumRoutes.group(tid / 10000)) {
                if ("1".equals(req.param("addView"))) {
                    topic.put("viewNum", (Integer) topic.get("viewNum") + 1);
                }
                detail.putAll(topic);
                Set<Long> praised = ForumRoutes.group(tid / 10000).praisedBy.get(tid);
                detail.put("isPraise", praised != null && praised.contains(uid) ? 1 : 0);
            }
            detail.put("creator", ((Map<?, ?>) topic.get("user")).get("id"));
            detail.put("isCollect", collected(uid).contains(tid) ? 1 : 0);
            detail.put("replyStatus", 1);
            return StubServer.ok(detail);
        });

        // a special topic's detail as the user sees it (praised, joined, collected); addView=1 counts a view
        StubServer.route("api/share/g-t-d", req -> {
            long uid = longParam(req, "uid");
            long tid = longParam(req, "tid");
            Map<String, Object> special = ForumRoutes.special(tid);
            if (special == null) {
                return failed("no such topic");
            }
            ForumRoutes.Group group = ForumRoutes.group(tid / 10000);
            Map<String, Object> detail = new HashMap<>();
            synchronized (group) {
                if ("1".equals(req.param("addView"))) {
                    special.put("viewNum", (Integer) special.get("viewNum") + 1);
                }
                detail.putAll(special);
                detail.put("isPraise", group.praisedBy.getOrDefault(tid, Set.of()).contains(uid) ? 1 : 0);
                detail.put("isJoin", group.joinedBy.getOrDefault(tid, Set.of()).contains(uid) ? 1 : 0);
            }
            detail.put("isCollect", specialCollected(uid, tid) ? 1 : 0);
            detail.put("replyStatus", 1);
            return StubServer.ok(detail);
        });

        StubServer.route("api/topic/collect", req -> topic(longParam(req, "tid")) == null ? failed("no such topic")
                : collected(longParam(req, "uid")).add(longParam(req, "tid")) ? StubServer.ok(null) : failed("collected already"));

        StubServer.route("api/share/collect", req -> collectSpecial(longParam(req, "uid"), longParam(req, "tid"))
                ? StubServer.ok(null) : failed("no such topic or collected already"));

        // the special topics of type t that uid collected, newest first, from the one collected before mid
        StubServer.route("api/share/c-ts", req -> {
            int t = req.intParam("t", 0);
            long mid = longParam(req, "mid");
            int len = req.intParam("len", 20);
            List<Map<String, Object>> page = new ArrayList<>();
            synchronized (ForumReadRoutes.class) {
                for (Map<String, Object> entry : SPECIALS_COLLECTED.getOrDefault(longParam(req, "uid"), new ArrayList<>())) {
                    Map<String, Object> special = new HashMap<>((Map<String, Object>) entry.get("topic"));
                    if (Integer.valueOf(t).equals(special.get("type")) && (mid <= 0 || (Long) entry.get("collectId") < mid)
                            && page.size() < len) {
                        special.put("collectId", entry.get("collectId"));
                        page.add(special);
                    }
                }
            }
            return StubServer.ok(page);
        });

        StubServer.route("api/share/cancel-collect", req -> {
            long tid = longParam(req, "tid");
            synchronized (ForumReadRoutes.class) {
                return SPECIALS_COLLECTED.getOrDefault(longParam(req, "uid"), new ArrayList<>())
                        .removeIf(entry -> ((Map<?, ?>) entry.get("topic")).get("id").equals(tid)) ? StubServer.ok(null) : failed("not collected");
            }
        });

        // the collection lists (topic/c-ts) are MeRoutes' COLLECTED: a cancel leaves both
        StubServer.route("api/topic/cancel-collect", req -> {
            long tid = longParam(req, "tid");
            boolean inList = MeRoutes.of(MeRoutes.COLLECTED, longParam(req, "uid")).removeIf(topic -> ((Number) topic.get("id")).longValue() == tid);
            return collected(longParam(req, "uid")).remove(tid) | inList ? StubServer.ok(null) : failed("not collected");
        });

        // a report of a reply (t: 1 forum topic, 2 special topic), once per user
        StubServer.route("api/user/complain", req ->
                COMPLAINTS.add(req.param("uid") + "/" + req.param("t") + "/" + req.param("tid")) ? StubServer.ok(null) : failed("reported already"));

        // the user deletes one of their posts
        StubServer.route("api/topic/delete", req -> {
            long tid = longParam(req, "tid");
            boolean removed = MeRoutes.of(MeRoutes.POSTS, longParam(req, "uid")).removeIf(topic -> ((Number) topic.get("id")).longValue() == tid);
            return removed ? StubServer.ok(null) : failed("no such post");
        });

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
