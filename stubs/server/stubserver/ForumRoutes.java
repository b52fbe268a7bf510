/*
 * Endpoints of the forum (duiba/luntan): each forum group (gid) has its labels and its topics,
 * made on first use; the list calls page through them by the last id seen, newest first, and a
 * praise raises the topic's count once per user.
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
    private static final Map<Long, Group> GROUPS = new ConcurrentHashMap<>();

    private ForumRoutes() {
    }

    static final class Group {
        final List<Map<String, Object>> labels = new ArrayList<>();
        final List<Map<String, Object>> topics = new ArrayList<>();
        final Map<Long, Set<Long>> praisedBy = new HashMap<>();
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
                topic.put("type", n % 5 == 0 ? 1 : 0);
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
                group.topics.add(0, topic);
            }
            return group;
        });
    }

    private static long longParam(StubServer.Request req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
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

        // a page of len topics older than mid (all when mid is 0), newest first
        StubServer.route("api/topic/g-t-list", req -> {
            long mid = longParam(req, "mid");
            int len = req.intParam("len", 20);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> topic : group(longParam(req, "gid")).topics) {
                if ((mid <= 0 || (Long) topic.get("id") < mid) && page.size() < len) {
                    page.add(topic);
                }
            }
            return StubServer.ok(page);
        });

        StubServer.route("api/topic/praise", req -> {
            long uid = longParam(req, "uid");
            long tid = longParam(req, "tid");
            Group group = group(tid / 10000);
            synchronized (group) {
                for (Map<String, Object> topic : group.topics) {
                    if (topic.get("id").equals(tid)) {
                        if (group.praisedBy.computeIfAbsent(tid, t -> new HashSet<>()).add(uid)) {
                            topic.put("upNum", (Integer) topic.get("upNum") + 1);
                        }
                        Map<String, Object> info = new HashMap<>();
                        info.put("upNum", topic.get("upNum"));
                        return StubServer.ok(info);
                    }
                }
            }
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("state", 1);
            answer.put("stateInfo", "no such topic");
            return answer;
        });
    }
}
