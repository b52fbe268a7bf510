/*
 * Video-module endpoints of the back-end stand-in: the playable address of a lecture, built from
 * the course, lecture and line asked for, and the video file at that address (served from the
 * offset a Range header asks for); watch-history records per user, kept in memory.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoRoutes {
    /** Watch-history records: userId, courseId, lectureId, progress, timeProgress, isFinish, updateTime. */
    public static final List<Map<String, Object>> HISTORY = new CopyOnWriteArrayList<>();
    /** Teacher video list cards: type (1 笔试, 2 面试, 3 普通话), courseId, title, subhead, counts. */
    public static final List<Map<String, Object>> TEACHER_VIDEOS = new CopyOnWriteArrayList<>();
    /** Lines (videoLine) that are down: their address list comes back empty. */
    public static final Set<String> DOWN_LINES = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private VideoRoutes() {
    }

    public static void register() {
        StubServer.route("video/getVideoUrl", req -> {
            if (DOWN_LINES.contains(req.param("videoLine"))) {
                return StubServer.ok(new ArrayList<>());
            }
            String path = "media/" + req.param("courseId") + "/" + req.param("lectureId") + "_" + req.param("videoLine") + ".mp4";
            StubServer.route(path, VideoRoutes::media);
            return StubServer.ok(Collections.singletonList(
                    Collections.singletonMap("videoUrl", System.getProperty(StubServer.SETTING) + path)));
        });
        StubServer.route("teacher/videoList", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> card : TEACHER_VIDEOS) {
                if (String.valueOf(card.get("type")).equals(req.param("type"))) {
                    found.add(card);
                }
            }
            return StubServer.ok(found);
        });
        StubServer.route("uploadVideoHistory", VideoRoutes::upload);
        StubServer.route("app/upload/video/history", VideoRoutes::upload);
        StubServer.route("downloadTakingHistory", req -> history(req, null));
        // The app's start puts the module in mode 1 with the "video/" base as its main service's.
        StubServer.route("video/uploadVideoHistory", VideoRoutes::upload);
        StubServer.route("video/downloadTakingHistory", req -> history(req, null));
        StubServer.route("app/down/video/history", req -> history(req, req.param("courseIds")));
    }

    /** The file's text: its own path repeated up to 10000 characters; from N on for "bytes=N-". */
    public static String media(StubServer.Request req) {
        StringBuilder content = new StringBuilder();
        while (content.length() < 10000) {
            content.append(req.path).append(';');
        }
        String range = req.param("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        return content.substring(from, 10000);
    }

    /** Stores the userTakings (a JSON array of records) under the user, replacing the same lecture's record. */
    private static Object upload(StubServer.Request req) {
        List<Map<String, Object>> takings = new com.google.gson.Gson().fromJson(req.param("userTakings"),
                new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> taking : takings) {
            for (Map<String, Object> old : HISTORY) {
                if (String.valueOf(old.get("userId")).equals(req.param("userId"))
                        && String.valueOf(old.get("lectureId")).equals(String.valueOf(taking.get("lectureId")))) {
                    HISTORY.remove(old);
                }
            }
            taking.put("userId", req.param("userId"));
            taking.put("updateTime", taking.remove("updateDate"));
            HISTORY.add(taking);
        }
        return StubServer.ok(new HashMap<String, Object>());
    }

    /** The user's records (of the given lectures, if any) changed after synchronousTime, oldest first, at most 100 per answer. */
    private static Object history(StubServer.Request req, String lectureIds) {
        List<Map<String, Object>> found = new ArrayList<>();
        long since = Long.parseLong(req.param("synchronousTime"));
        for (Map<String, Object> record : HISTORY) {
            if (String.valueOf(record.get("userId")).equals(req.param("userId"))
                    && ((Number) record.get("updateTime")).longValue() > since
                    && (lectureIds == null || lectureIds.isEmpty()
                    || ("," + lectureIds).contains("," + ((Number) record.get("lectureId")).longValue() + ","))) {
                found.add(record);
            }
        }
        found.sort((a, b) -> Long.compare(((Number) a.get("updateTime")).longValue(), ((Number) b.get("updateTime")).longValue()));
        return StubServer.ok(found.size() > 100 ? new ArrayList<>(found.subList(0, 100)) : found);
    }
}
