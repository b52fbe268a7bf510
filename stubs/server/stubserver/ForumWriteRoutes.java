/*
 * Endpoints for writing to the forum: each group's topic categories, publishing a topic (form or
 * multipart, with pictures and an audio part counted from the body) into the group's topic list,
 * replies to a topic or to a reply (kept in memory, the topic's reply count raised; read, deleted
 * by their writer, accepted as the answer by a help topic's writer), the phone confirmation asked
 * before pictures, and gifts paid from each user's points.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ForumWriteRoutes {
    private static final String[] CATES = {"经验交流", "学习打卡", "考试吐槽", "站务"};
    private static final List<Map<String, Object>> REPLIES = new ArrayList<>();
    private static final List<Map<String, Object>> PUBLISHED = new ArrayList<>();
    private static final AtomicLong NEXT_TOPIC = new AtomicLong(8000);
    private static final AtomicLong NEXT_REPLY = new AtomicLong(1);
    /** users whose phone is confirmed (mobileConfirm = 1) */
    private static final java.util.Set<Long> CONFIRMED = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** points each user holds for gifts; everyone starts with START_POINTS */
    static final int START_POINTS = 100;
    private static final Map<Long, Integer> POINTS = new java.util.concurrent.ConcurrentHashMap<>();
    /** gift (goods) ids each user has received, in order */
    private static final Map<Long, List<Long>> RECEIVED = new java.util.concurrent.ConcurrentHashMap<>();
    private static final String[] GOODS = {"鲜花", "咖啡", "奶茶", "蛋糕", "奖杯", "火箭", "学霸笔", "锦鲤", "皇冠"};
    private static final Pattern IMAGE_PART = Pattern.compile("name=\"img_\\d+\"");

    private ForumWriteRoutes() {
    }

    /** the replies received so far, oldest first */
    public static synchronized List<Map<String, Object>> replies() {
        return new ArrayList<>(REPLIES);
    }

    /** the topics published so far, oldest first */
    public static synchronized List<Map<String, Object>> published() {
        return new ArrayList<>(PUBLISHED);
    }

    /** the topic (or special topic) with this id in its group (ids are gid * 10000 + n), or null */
    public static Map<String, Object> topic(long tid) {
        ForumRoutes.Group group = ForumRoutes.group(tid / 10000);
        List<Map<String, Object>> all = new ArrayList<>(group.topics);
        all.addAll(group.specials);
        for (Map<String, Object> topic : all) {
            if (((Number) topic.get("id")).longValue() == tid) {
                return topic;
            }
        }
        return null;
    }

    /** the reply with this id, or null */
    private static synchronized Map<String, Object> reply(long rid) {
        for (Map<String, Object> saved : REPLIES) {
            if ((Long) saved.get("id") == rid) {
                return saved;
            }
        }
        return null;
    }

    /** whether the user has confirmed a phone number before posting pictures */
    public static boolean phoneConfirmed(long userId) {
        return CONFIRMED.contains(userId);
    }

    public static int points(long userId) {
        return POINTS.getOrDefault(userId, START_POINTS);
    }

    public static List<Long> giftsReceived(long userId) {
        return new ArrayList<>(RECEIVED.getOrDefault(userId, new ArrayList<>()));
    }

    /** the goods offered as gifts: ids 1..n, each dearer than the one before */
    private static List<Map<String, Object>> goods() {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (int i = 0; i < GOODS.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", (long) i + 1);
            item.put("goodsName", GOODS[i]);
            item.put("money", (i + 1) * 20);
            item.put("imgUrl", "forum/goods/" + (i + 1) + ".png");
            goods.add(item);
        }
        return goods;
    }

    private static long longParam(StubServer.Request req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static Map<String, Object> fail(String why) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("state", -1);
        answer.put("stateInfo", why);
        return answer;
    }

    private static int imageParts(String body) {
        int count = 0;
        Matcher matcher = IMAGE_PART.matcher(body == null ? "" : body);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private static List<Map<String, Object>> cates(long gid) {
        List<Map<String, Object>> cates = new ArrayList<>();
        for (int i = 0; i < CATES.length; i++) {
            Map<String, Object> cate = new HashMap<>();
            cate.put("id", (int) (gid * 10 + i + 1));
            cate.put("cateName", CATES[i]);
            // the last one is for the staff: listed but not offered
            cate.put("type", i == CATES.length - 1 ? 1 : 0);
            cates.add(cate);
        }
        return cates;
    }

    public static void register() {
        StubServer.route("api/cate/g-cates", req -> StubServer.ok(cates(longParam(req, "gid"))));

        // every group asks for a confirmed phone before pictures are posted
        StubServer.route("api/duiba/g-gp", req -> {
            Map<String, Object> rule = new HashMap<>();
            rule.put("validateMobile", longParam(req, "gid") > 0 ? 1 : 0);
            return StubServer.ok(rule);
        });
        StubServer.route("users/getUserInfo", req -> {
            Map<String, Object> info = new HashMap<>();
            info.put("mobileConfirm", CONFIRMED.contains(longParam(req, "userId")) ? 1 : 0);
            return StubServer.ok(info);
        });
        StubServer.route("users/updateUserInfo", req -> {
            long userId = longParam(req, "userId");
            if (userId <= 0) {
                return fail("no such user");
            }
            if (longParam(req, "mobileConfirm") == 1) {
                CONFIRMED.add(userId);
            } else {
                CONFIRMED.remove(userId);
            }
            return StubServer.ok("ok");
        });

        StubServer.route("api/goods/g-list", req -> {
            List<Map<String, Object>> page = new ArrayList<>();
            long mid = longParam(req, "mid");
            for (Map<String, Object> item : goods()) {
                if ((Long) item.get("id") > mid && page.size() < longParam(req, "len")) {
                    page.add(item);
                }
            }
            return StubServer.ok(page);
        });
        StubServer.route("api/user/g-u", req -> {
            Map<String, Object> integral = new HashMap<>();
            integral.put("money", points(longParam(req, "uid")));
            return StubServer.ok(integral);
        });
        StubServer.route("api/goods/give", req -> {
            long uid = longParam(req, "uid");
            long to = longParam(req, "tuid");
            long id = longParam(req, "gid");
            if (uid <= 0 || to <= 0 || uid == to) {
                return fail("no such receiver");
            }
            for (Map<String, Object> item : goods()) {
                if ((Long) item.get("id") == id) {
                    synchronized (ForumWriteRoutes.class) {
                        int left = points(uid) - (Integer) item.get("money");
                        if (left < 0) {
                            return fail("not enough points");
                        }
                        POINTS.put(uid, left);
                        RECEIVED.computeIfAbsent(to, k -> new ArrayList<>()).add(id);
                        return StubServer.ok(left);
                    }
                }
            }
            return fail("no such gift: " + id);
        });

        StubServer.route("api/topic/publish", req -> {
            long gid = longParam(req, "gid");
            int type = (int) longParam(req, "t");
            long cid = longParam(req, "cid");
            String title = req.param("tl");
            String content = req.param("ct");
            if (longParam(req, "uid") <= 0) {
                return fail("not logged in");
            }
            if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
                return fail("title and content are required");
            }
            // a discussion (t=0) goes into one of the group's offered categories; help topics have none
            boolean known = type != 0;
            for (Map<String, Object> cate : cates(gid)) {
                known |= ((Number) cate.get("id")).longValue() == cid && ((Number) cate.get("type")).intValue() == 0;
            }
            if (!known) {
                return fail("no such category: " + cid);
            }
            Map<String, Object> user = new HashMap<>();
            user.put("id", longParam(req, "uid"));
            user.put("username", "user" + longParam(req, "uid"));
            Map<String, Object> topic = new HashMap<>();
            long id = gid * 10000 + NEXT_TOPIC.getAndIncrement();
            topic.put("id", id);
            topic.put("groupId", gid);
            topic.put("type", type);
            topic.put("cateId", cid);
            topic.put("title", title);
            topic.put("content", content);
            topic.put("viewNum", 0);
            topic.put("replyNum", 0);
            topic.put("upNum", 0);
            topic.put("isPraise", 0);
            topic.put("top", 0);
            topic.put("createTime", System.currentTimeMillis());
            topic.put("serverTime", System.currentTimeMillis());
            topic.put("user", user);
            topic.put("imgs", new ArrayList<String>());
            topic.put("imageCount", imageParts(req.body));
            topic.put("hasAudio", req.body != null && req.body.contains("name=\"au\""));
            topic.put("audioSize", longParam(req, "aus"));
            synchronized (ForumWriteRoutes.class) {
                ForumRoutes.group(gid).topics.add(0, topic);
                PUBLISHED.add(topic);
            }
            return StubServer.ok(String.valueOf(id));
        });

        StubServer.Handler reply = req -> {
            long tid = longParam(req, "tid");
            String content = req.param("ct");
            if (longParam(req, "uid") <= 0) {
                return fail("not logged in");
            }
            Map<String, Object> topic = topic(tid);
            if (topic == null) {
                return fail("no such topic: " + tid);
            }
            if (content == null || content.trim().isEmpty()) {
                return fail("content is required");
            }
            Map<String, Object> saved = new HashMap<>();
            saved.put("id", NEXT_REPLY.getAndIncrement());
            saved.put("path", req.path);
            saved.put("uid", longParam(req, "uid"));
            saved.put("tid", tid);
            saved.put("frid", req.param("frid") == null ? -1L : longParam(req, "frid"));
            saved.put("at", longParam(req, "at"));
            saved.put("ct", content);
            saved.put("s", longParam(req, "s"));
            saved.put("imageCount", imageParts(req.body));
            synchronized (ForumWriteRoutes.class) {
                REPLIES.add(saved);
                topic.put("replyNum", ((Number) topic.getOrDefault("replyNum", 0)).intValue() + 1);
            }
            return StubServer.ok(null);
        };
        StubServer.route("api/reply/publish", reply);
        StubServer.route("api/st-reply/publish", reply);

        // one reply of the topic tid, to copy its text
        StubServer.Handler replyDetail = req -> {
            Map<String, Object> saved = reply(longParam(req, "rid"));
            if (saved == null || (Long) saved.get("tid") != longParam(req, "tid")) {
                return fail("no such reply");
            }
            Map<String, Object> detail = new HashMap<>();
            detail.put("content", saved.get("ct"));
            return StubServer.ok(detail);
        };
        StubServer.route("api/reply/g-r-d", replyDetail);
        StubServer.route("api/st-reply/g-r-d", replyDetail);

        // the writer deletes a reply; the topic counts one reply less
        StubServer.Handler deleteReply = req -> {
            Map<String, Object> saved = reply(longParam(req, "rid"));
            if (saved == null || (Long) saved.get("uid") != longParam(req, "uid")) {
                return fail("no such reply of this user");
            }
            synchronized (ForumWriteRoutes.class) {
                REPLIES.remove(saved);
                Map<String, Object> topic = topic((Long) saved.get("tid"));
                if (topic != null) {
                    topic.put("replyNum", Math.max(0, ((Number) topic.getOrDefault("replyNum", 0)).intValue() - 1));
                }
            }
            return StubServer.ok(null);
        };
        StubServer.route("api/reply/delete", deleteReply);
        StubServer.route("api/st-reply/delete", deleteReply);

        // the writer of a help topic (type 1) accepts a reply as its answer
        StubServer.route("api/reply/recommend", req -> {
            Map<String, Object> saved = reply(longParam(req, "rid"));
            Map<String, Object> topic = saved == null ? null : topic((Long) saved.get("tid"));
            if (topic == null || !Integer.valueOf(1).equals(topic.get("type"))
                    || ((Number) ((Map<?, ?>) topic.get("user")).get("id")).longValue() != longParam(req, "uid")) {
                return fail("not a reply to this user's help topic");
            }
            topic.put("acceptReplyId", saved.get("id"));
            return StubServer.ok(null);
        });
    }
}
