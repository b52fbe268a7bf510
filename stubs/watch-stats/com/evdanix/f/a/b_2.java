// Stand-in for the maker's watch-statistics uploader (com.evdanix.f.a.b_2, an in-house jar not in
// the commit), under the obfuscated name the living SDK calls: a(...) reports how long a lesson was
// watched. Each report is posted as a form to the app's back end (live/watch/report) off the
// calling thread.
package com.evdanix.f.a;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class b_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Posts the report: kind, then name/value pairs. */
    private static void send(String kind, Object... pairs) {
        String base = System.getProperty("app.local.api");
        if (base == null) return;
        FormBody.Builder form = new FormBody.Builder().add("kind", kind);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.add(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        final Request request = new Request.Builder().url(base + "live/watch/report").post(form.build()).build();
        new Thread(() -> {
            try {
                CLIENT.newCall(request).execute().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Open-class replay: user, lesson, sku, start time, progress, MAC, length, session uuid, span, progress.
     */
    public static void a(long userId, long id, String classNo, long skuId, long type, String extra, String startTime,
                         long lookProgress, String mac, long totalTime, String uuid, String start, String end, long progress) {
        send("openReplay", "userId", userId, "id", id, "classNo", classNo, "skuId", skuId, "type", type, "extra", extra,
                "startTime", startTime, "lookProgress", lookProgress, "mac", mac, "totalTime", totalTime, "uuid", uuid,
                "start", start, "end", end, "progress", progress);
    }

    /**
     * Class replay: user, student, class, course, progress, length, session uuid, span, progress, downloaded.
     */
    public static void a(long userId, long studentId, long classId, long courseId, long lookProgress, long totalTime,
                         String uuid, String start, String end, long progress, int isCache) {
        send("classReplay", "userId", userId, "studentId", studentId, "classId", classId, "courseId", courseId,
                "lookProgress", lookProgress, "totalTime", totalTime, "uuid", uuid, "start", start, "end", end,
                "progress", progress, "isCache", isCache);
    }

    /**
     * Live class: user, student, class, course, watched time, session uuid, start, end, progress, cached.
     */
    public static void a(long userId, long studentId, long classId, long courseId, long duration, String uuid,
                         String startTime, String endTime, long lookProgress, int isCache) {
        send("classLive", "userId", userId, "studentId", studentId, "classId", classId, "courseId", courseId,
                "duration", duration, "uuid", uuid, "startTime", startTime, "endTime", endTime,
                "lookProgress", lookProgress, "isCache", isCache);
    }

    /**
     * Open-class live: user, chat room, live program, sku, platform, user token, device token, watched
     * time, MAC, session uuid, start, end, progress.
     */
    public static void a(long userId, long chatRoomId, String liveProgramId, long skuId, long platForm, String uniqueMark,
                         String deviceToken, long duration, String mac, String uuid, String startTime, String endTime, long lookProgress) {
        send("openLive", "userId", userId, "chatRoomId", chatRoomId, "liveProgramId", liveProgramId, "skuId", skuId,
                "platForm", platForm, "uniqueMark", uniqueMark, "deviceToken", deviceToken, "duration", duration,
                "mac", mac, "uuid", uuid, "startTime", startTime, "endTime", endTime, "lookProgress", lookProgress);
    }
}
