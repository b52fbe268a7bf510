/*
 * Endpoints of the forum (duiba/luntan): each forum group (gid) has its labels and its topics,
 * made on first use; the list calls page through them by the last id seen, newest first, a
 * praise raises the topic's (or special topic's) count once per user, and so does joining an
 * activity; a radio's listen count rises with each listen.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ForumRoutes {
    /** topics made for each new group; the first few are pinned */
    static final int TOPICS_PER_GROUP = 45;
    static final int PINNED_PER_GROUP = 4;
    static final int SPECIALS_PER_GROUP = 30;
    private static final Map<Long, Group> GROUPS = new ConcurrentHashMap<>();

    private ForumRoutes() {
    }

    static final class Group {
        final List<Map<String, Object>> labels = new ArrayList<>();
        final List<Map<String, Object>> topics = new ArrayList<>();
        final List<Map<String, Object>> specials = new ArrayList<>();
        final Map<Long, Set<Long>> praisedBy = new HashMap<>();
        final Map<Long, Set<Long>> joinedBy = new HashMap<>();
    }

    static synchronized Group group(long gid) {
        return GROUPS.computeIfAbsent(gid, id -> {
            Group group = new Group();
            String[] names = {"备考经验", "真题讨论", "资料分享", "考试动态"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> label = new HashMap<>();
                label.put("id", id * 100 + i);
                label.put("type", 2);
                label.put("value", String.valueOf(id * 100 + i));
                label.put("showLabel", names[i]);
                label.put("groupId", id);
                group.labels.add(label);
            }
            long now = System.currentTimeMillis();
            for (int n = 1; n <= TOPICS_PER_GROUP; n++) {
                Map<String, Object> user = new HashMap<>();
                user.put("id", 1000 + n % 7);
                user.put("username", "user" + (1000 + n % 7));
                Map<String, Object> topic = new HashMap<>();
                topic.put("id", id * 10000 + n);
                topic.put("groupId", id);
                topic.put("type", n % 5 == 0 ? 1 : n % 5 == 1 ? 2 : 0);
                topic.put("acceptReplyId", n % 10 == 0 ? n * 7L : 0L);
                topic.put("title", "group " + id + " topic " + n);
                topic.put("content", "content of topic " + n);
                topic.put("viewNum", n * 3);
                topic.put("replyNum", n % 4);
                topic.put("upNum", 0);
                topic.put("isPraise", 0);
                topic.put("top", n > TOPICS_PER_GROUP - PINNED_PER_GROUP ? 1 : 0);
                topic.put("hightLight", n % 2);
                topic.put("createTime", now - (TOPICS_PER_GROUP - n + 1) * 60_000L);
                topic.put("serverTime", now);
                topic.put("user", user);
                topic.put("imgs", new ArrayList<String>());
                topic.put("labelId", id * 100 + n % 4);
                group.topics.add(0, topic);
            }
            // special topics: radio (type 1), activities (2), news (3)
            for (int n = 1; n <= SPECIALS_PER_GROUP; n++) {
                Map<String, Object> special = new HashMap<>();
                special.put("id", id * 10000 + 5000 + n);
                special.put("type", n % 3 + 1);
                special.put("title", "group " + id + " special " + n);
                special.put("fileUrl", "forum/audio/" + n + ".aac");
                special.put("fileSize", 60 + n);
                special.put("listenNum", n * 2);
                special.put("content", "content of special " + n);
                special.put("viewNum", n * 3);
                special.put("replyNum", 0);
                special.put("upNum", n);
                special.put("actNum", n * 4);
                special.put("createTime", now - (SPECIALS_PER_GROUP - n + 1) * 60_000L);
                special.put("serverTime", now);
                group.specials.add(0, special);
            }
            return group;
        });
    }

    private static long longParam(StubServer.Request req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** up to len items older than mid (all when mid is 0) that pass the filter, newest first */
    private static List<Map<String, Object>> page(List<Map<String, Object>> items, long mid, int len,
                                                  java.util.function.Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if ((mid <= 0 || (Long) item.get("id") < mid) && filter.test(item) && page.size() < len) {
                page.add(item);
            }
        }
        return page;
    }

    /** page idx (from 1) of len items */
    private static List<Map<String, Object>> indexPage(List<Map<String, Object>> found, StubServer.Request req) {
        int idx = Math.max(1, req.intParam("idx", 1));
        int len = req.intParam("len", 20);
        int from = Math.min(found.size(), (idx - 1) * len);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + len)));
    }

    /** the special topic with this id (its group is the id / 10000), or null */
    static Map<String, Object> special(long tid) {
        for (Map<String, Object> special : group(tid / 10000).specials) {
            if (special.get("id").equals(tid)) {
                return special;
            }
        }
        return null;
    }

    /** raises the count of the item tid among the group's items once per user uid (kept in users); the count, or null when there is no such item */
    private static Integer countOnce(StubServer.Request req, Group group, List<Map<String, Object>> items,
                                     Map<Long, Set<Long>> users, String count) {
        long tid = longParam(req, "tid");
        synchronized (group) {
            for (Map<String, Object> item : items) {
                if (item.get("id").equals(tid)) {
                    if (users.computeIfAbsent(tid, t -> new HashSet<>()).add(longParam(req, "uid"))) {
                        item.put(count, (Integer) item.get(count) + 1);
                    }
                    return (Integer) item.get(count);
                }
            }
        }
        return null;
    }

    public static void register() {
        StubServer.route("api/label/g-lbs", req -> StubServer.ok(group(longParam(req, "gid")).labels));

        // the newest pinned topics, at most three
        StubServer.route("api/topic/top-list", req -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> topic : group(longParam(req, "gid")).topics) {
                if (Integer.valueOf(1).equals(topic.get("top")) && top.size() < 3) {
                    top.add(topic);
                }
            }
            return StubServer.ok(top);
        });

        // search by label (lid) or by words of the title (topic), paged by idx from 1
        StubServer.route("api/topic/search", req -> {
            String lid = req.param("lid");
            String words = req.param("topic");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> topic : group(longParam(req, "gid")).topics) {
                if ((lid == null || topic.get("labelId").equals(Long.parseLong(lid)))
                        && (words == null || ((String) topic.get("title")).contains(words))) {
                    found.add(topic);
                }
            }
            return StubServer.ok(indexPage(found, req));
        });

        // special topics of type t with the words in their title (the radio search), paged by idx from 1
        StubServer.route("api/share/search", req -> {
            int t = req.intParam("t", 0);
            String words = req.param("topic");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> special : group(longParam(req, "gid")).specials) {
                if (Integer.valueOf(t).equals(special.get("type"))
                        && (words == null || ((String) special.get("title")).contains(words))) {
                    found.add(special);
                }
            }
            return StubServer.ok(indexPage(found, req));
        });

        StubServer.route("api/topic/g-t-list", req -> StubServer.ok(page(group(longParam(req, "gid")).topics,
                longParam(req, "mid"), req.intParam("len", 20), topic -> true)));

        // help topics (type 1); with s, only unsolved (0) or solved (1) ones
        StubServer.route("api/topic/g-ques-list", req -> {
            String s = req.param("s");
            return StubServer.ok(page(group(longParam(req, "gid")).topics, longParam(req, "mid"), req.intParam("len", 20),
                    topic -> Integer.valueOf(1).equals(topic.get("type"))
                            && (s == null || s.isEmpty() || s.equals("-1")
                            || (s.equals("1") == ((Long) topic.get("acceptReplyId") > 0)))));
        });

        // show-proof topics (type 2)
        StubServer.route("api/topic/g-c-list", req -> StubServer.ok(page(group(longParam(req, "gid")).topics,
                longParam(req, "mid"), req.intParam("len", 20), topic -> Integer.valueOf(2).equals(topic.get("type")))));

        // special topics of type t
        StubServer.route("api/share/gs-t", req -> {
            int t = req.intParam("t", 0);
            return StubServer.ok(page(group(longParam(req, "gid")).specials, longParam(req, "mid"), req.intParam("len", 20),
                    special -> Integer.valueOf(t).equals(special.get("type"))));
        });

        // a topic's praise (share/: a special topic's)
        StubServer.Handler praise = req -> {
            Group group = group(longParam(req, "tid") / 10000);
            Integer upNum = countOnce(req, group, req.path.startsWith("api/share/") ? group.specials : group.topics, group.praisedBy, "upNum");
            Map<String, Object> info = new HashMap<>();
            info.put("upNum", upNum);
            return upNum == null ? ForumReadRoutes.failed("no such topic") : StubServer.ok(info);
        };
        StubServer.route("api/topic/praise", praise);
        StubServer.route("api/share/praise", praise);

        // the user joins an activity: its count of those who joined
        StubServer.route("api/share/j-at", req -> {
            Group group = group(longParam(req, "tid") / 10000);
            Integer actNum = countOnce(req, group, group.specials, group.joinedBy, "actNum");
            return actNum == null ? ForumReadRoutes.failed("no such topic") : StubServer.ok(actNum);
        });

        // a radio (id) listened to from its start: its listen count, one more
        StubServer.route("api/share/update-listen", req -> {
            long id = longParam(req, "id");
            Map<String, Object> special = special(id);
            if (special == null) {
                return ForumReadRoutes.failed("no such radio");
            }
            synchronized (group(id / 10000)) {
                special.put("listenNum", (Integer) special.get("listenNum") + 1);
                return StubServer.ok(special.get("listenNum"));
            }
        });
    }
}
