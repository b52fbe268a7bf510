/*
 * Endpoints of the living SDK (live / replay rooms).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LivingRoutes {
    /** Ban words of open classes (0) and system classes (1). */
    static final Map<Integer, List<String>> SENSITIVE = new HashMap<>();
    /** The emoji (type 1) and gift (type 2) entries of the picture pack. */
    static final List<Map<String, Object>> PACK = new ArrayList<>();
    /** Room configuration by sku: the function list ("gift,consult,datum,score...") and the online-count multiple. */
    public static final Map<Integer, Map<String, Object>> CONFIGS = new HashMap<>();
    /** Q&A forum closing time by class (classes with a forum). */
    public static final Map<Integer, Long> CLASS_BBS = new HashMap<>();
    /** Teacher ratings by user and course ("userId/courseId"). */
    static final Map<String, Map<String, Object>> GRADES = new HashMap<>();
    /** Watch-statistics reports (live/watch/report), oldest first. */
    public static final List<Map<String, String>> WATCH_REPORTS = java.util.Collections.synchronizedList(new ArrayList<>());
    /** CC replays by record id: their length in ms (each byte of the stream is one millisecond). */
    public static final Map<String, Integer> CC_RECORDS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Class Q&A posts by board id (bbs/getQuestionList), newest first. */
    public static final Map<Integer, List<Map<String, Object>>> POSTS = new HashMap<>();
    /** The Q&A board of each class (bbs/getGbbsChilds): its board id and question category id. */
    public static final Map<Integer, int[]> BOARDS = new HashMap<>();
    /** A Gensee replay's chat by its chat room (live/record/chat): sender, msg, time (ms into the recording), oldest first. */
    public static final Map<String, List<Map<String, Object>>> RECORD_CHATS = new java.util.concurrent.ConcurrentHashMap<>();
    /** A CC replay's broadcast messages by record id (cc/replay/broadcast): content, time into the recording. */
    public static final Map<String, List<Map<String, Object>>> CC_BROADCASTS = new java.util.concurrent.ConcurrentHashMap<>();
    /** The gifts each teacher got in each course ("teacherId/courseId"). */
    public static final Map<String, Integer> GIFTS = new java.util.concurrent.ConcurrentHashMap<>();
    /** In-class test papers by paperId: their title groups (titleGroupType, titles), in order. */
    public static final Map<String, List<Map<String, Object>>> PAPERS = new java.util.concurrent.ConcurrentHashMap<>();
    /** The last progress report (ai/video/progress) of each user's lecture ("userId/currentLectureId"): its fields. */
    public static final Map<String, Map<?, ?>> LECTURE_PROGRESS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Who asked a post's question too (bbs/getSameQuestion): "postId/userId". */
    static final java.util.Set<String> SAME_ASKED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    static {
        SENSITIVE.put(0, new ArrayList<>(Arrays.asList("广告", "加微信")));
        SENSITIVE.put(1, new ArrayList<>(Arrays.asList("代考")));
        String[][] items = {{"1", "[微笑]", "smile.png"}, {"1", "[鼓掌]", "clap.png"}, {"2", "【礼物_鲜花】", "flower.png"}};
        for (int i = 0; i < items.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", i + 1);
            item.put("state", 1);
            item.put("type", Integer.parseInt(items[i][0]));
            item.put("imgKey", items[i][1]);
            item.put("fileName", items[i][2]);
            item.put("fileUrl", "live/emoji/" + items[i][2]);
            item.put("orderNum", String.valueOf(i + 1));
            item.put("imgKeyName", items[i][1]);
            PACK.add(item);
        }
    }

    /** Puts a post on top of a board, as asking a question does. */
    public static void addPost(int bbsId, int id, String user, String content) {
        Map<String, Object> post = new HashMap<>();
        post.put("id", id);
        post.put("isSameQuestion", 0);
        post.put("topicContent", java.util.Collections.singletonMap("content", content));
        post.put("user", java.util.Collections.singletonMap("username", user));
        POSTS.computeIfAbsent(bbsId, k -> new ArrayList<>()).add(0, post);
    }

    private LivingRoutes() {
    }

    /** The pack's files in one zip: each entry's picture under its file name, a circle of its own colour. */
    private static byte[] packZip() throws java.io.IOException {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            for (int i = 0; i < PACK.size(); i++) {
                java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(36, 36, java.awt.image.BufferedImage.TYPE_INT_ARGB);
                java.awt.Graphics2D pen = picture.createGraphics();
                pen.setColor(java.awt.Color.getHSBColor(i / (float) PACK.size(), 0.8f, 0.9f));
                pen.fillOval(0, 0, 36, 36);
                pen.dispose();
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(picture, "png", png);
                out.putNextEntry(new java.util.zip.ZipEntry((String) PACK.get(i).get("fileName")));
                out.write(png.toByteArray());
                out.closeEntry();
            }
        }
        return zip.toByteArray();
    }

    public static void register() {
        // The pack's version follows its content, so a changed pack gets a new version; the zip
        // lies on the file host under that version.
        StubServer.route("live/emoji/version", req -> {
            Map<String, Object> version = new HashMap<>();
            String v = Integer.toHexString(PACK.hashCode());
            version.put("version", v);
            version.put("url", "live/emoji/imgsource_" + v + ".zip");
            StubServer.route("live/emoji/imgsource_" + v + ".zip", zip -> packZip());
            return StubServer.ok(version);
        });
        StubServer.route("live/emoji/info", req -> StubServer.ok(PACK));
        StubServer.route("live/chat/sensitive", req -> {
            List<String> words = SENSITIVE.get(req.intParam("type", -1));
            return words == null ? "{\"state\":1,\"stateInfo\":\"no such type\"}" : StubServer.ok(words);
        });
        // Content check of a chat message before it is sent: "1" passes, "2" holds a ban word.
        StubServer.route("live/chat/check", req -> {
            String content = req.params.get("content");
            for (List<String> words : SENSITIVE.values()) {
                for (String w : words) {
                    if (content != null && content.contains(w)) return StubServer.ok("2");
                }
            }
            return StubServer.ok("1");
        });
        // The room sends the user's id as groupClassId: the posts it already asked too are marked.
        StubServer.route("bbs/getQuestionList", req -> {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : POSTS.getOrDefault(req.intParam("buId", -1), new ArrayList<>())) {
                Map<String, Object> seen = new HashMap<>(post);
                seen.put("isSameQuestion", SAME_ASKED.contains(post.get("id") + "/" + req.param("groupClassId")) ? 1 : 0);
                posts.add(seen);
            }
            return StubServer.ok(posts);
        });
        // The class (groupClassId) has its Q&A board's one question category, or none.
        StubServer.route("bbs/getGbbsChilds", req -> {
            int[] board = BOARDS.get(req.intParam("groupClassId", -1));
            List<Map<String, Object>> childs = new ArrayList<>();
            if (board != null) {
                Map<String, Object> child = new HashMap<>();
                child.put("bbsId", board[0]);
                child.put("id", board[1]);
                childs.add(child);
            }
            return StubServer.ok(childs);
        });
        // "Same question": the post (contentStr) is asked once more, by the user (groupClassId2).
        StubServer.route("bbs/getSameQuestion", req -> {
            for (List<Map<String, Object>> posts : POSTS.values()) {
                for (Map<String, Object> post : posts) {
                    if (String.valueOf(post.get("id")).equals(req.param("contentStr"))) {
                        if (!SAME_ASKED.add(req.param("contentStr") + "/" + req.param("groupClassId2"))) {
                            return "{\"state\":1,\"stateInfo\":\"已经同问过了\"}";
                        }
                        return StubServer.ok(new HashMap<>());
                    }
                }
            }
            return "{\"state\":1,\"stateInfo\":\"问题不存在\"}";
        });
        StubServer.route("live/config", req -> {
            Map<String, Object> config = CONFIGS.get(req.intParam("skuId", -1));
            if (config == null) {
                // a sku with nothing configured: every viewer counts once, no extra functions
                config = new HashMap<>();
                config.put("function", "");
                config.put("multiple", 1);
            }
            Map<String, Object> entity = new HashMap<>();
            entity.put("appLiveConfigs", java.util.Collections.singletonList(config));
            return StubServer.ok(entity);
        });
        StubServer.route("bbs/getClassBbs", req -> {
            Long close = CLASS_BBS.get(req.intParam("classId", -1));
            return close == null ? "{\"state\":1,\"stateInfo\":\"no forum\"}"
                    : StubServer.ok(java.util.Collections.singletonMap("closeDate", close));
        });
        // A rating as the rating page sends it: user and course, the four star counts, the comment.
        StubServer.route("classCourseGrade/save", req -> {
            Map<String, Object> grade = new HashMap<>();
            grade.put("score1", req.params.get("category"));
            grade.put("score2", req.params.get("classId"));
            grade.put("score3", req.params.get("skuId"));
            grade.put("score4", req.params.get("starNum"));
            grade.put("content", req.params.get("remark"));
            GRADES.put(req.params.get("userId") + "/" + req.params.get("buId"), grade);
            return StubServer.ok("");
        });
        // The page reads a user's rating of a course (sent as category / classId).
        StubServer.route("classCourseGrade/get", req -> {
            Map<String, Object> grade = GRADES.get(req.params.get("category") + "/" + req.params.get("classId"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (grade != null) list.add(grade);
            return StubServer.ok(list);
        });
        StubServer.route("live/watch/report", req -> {
            WATCH_REPORTS.add(new HashMap<>(req.params));
            return StubServer.ok("");
        });
        StubServer.route("live/record/chat", req -> {
            List<Map<String, Object>> chat = RECORD_CHATS.get(String.valueOf(req.param("roomId")));
            return chat == null ? "{\"state\":1,\"stateInfo\":\"no such replay\"}" : StubServer.ok(chat);
        });
        // The CC streaming server's replay stream of a record (an unknown record fails).
        StubServer.route("cc/replay", req -> {
            Integer length = CC_RECORDS.get(String.valueOf(req.param("recordId")));
            if (length == null) throw new java.io.FileNotFoundException("no such replay");
            return new String(new char[length]).replace('\0', '0');
        });
        // The replay's broadcast messages, as the CC server hands them to its SDK.
        StubServer.route("cc/replay/broadcast", req -> CC_BROADCASTS.getOrDefault(String.valueOf(req.param("recordId")), new ArrayList<>()));
        StubServer.route("live/gift/num", req -> StubServer.ok(java.util.Collections.singletonMap("teacherGiftNum",
                GIFTS.getOrDefault(req.param("teacherId") + "/" + req.param("courseId"), 0))));
        // Gifts sent in a course add to its teacher's count; the answer is the new count.
        StubServer.route("live/gift/sync", req -> StubServer.ok(String.valueOf(GIFTS.merge(req.param("teacherId") + "/" + req.param("courseId"),
                req.intParam("giftNum", 0), Integer::sum))));
        // A guest's head picture is the one of the account that signed in from the device.
        StubServer.route("live/headImg", req -> {
            String picture = LoginRoutes.pictureOfDevice(req.param("imei"));
            return picture == null ? "{\"state\":1,\"stateInfo\":\"no head picture\"}"
                    : StubServer.ok(java.util.Collections.singletonMap("headPic", picture));
        });
        StubServer.route("live/paper", req -> {
            List<Map<String, Object>> groups = PAPERS.get(String.valueOf(req.param("paperId")));
            if (groups == null) return "{\"state\":1,\"stateInfo\":\"no such paper\"}";
            Map<String, Object> paper = new HashMap<>();
            paper.put("paperId", req.param("paperId"));
            paper.put("titleGroups", groups);
            return StubServer.ok(paper);
        });
        // The report is a signed track, Base64 JSON in the body's "track"; the latest one of a lecture is kept.
        StubServer.route("ai/video/progress", req -> {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String track = (String) gson.fromJson(req.body, Map.class).get("track");
            Map<?, ?> report = gson.fromJson(new String(java.util.Base64.getDecoder().decode(track), java.nio.charset.StandardCharsets.UTF_8), Map.class);
            LECTURE_PROGRESS.put(report.get("userId") + "/" + report.get("currentLectureId"), report);
            return StubServer.ok("");
        });
        // Share texts (appShare/findCommonShareList) come from the pay module's routes.
    }
}
