// Stand-in for the maker's watch-statistics uploader (com.evdanix.f.a.b_2, an in-house jar not in
// the commit), under the obfuscated name the living SDK calls: a(...) reports how long a lesson was
// watched. The reports are kept in memory (no statistics server here).
package com.evdanix.f.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class b_2 {
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Open-class replay: user, lesson, sku, start time, progress, MAC, length, session uuid, span, progress.
     */
    public static void a(long userId, long id, String classNo, long skuId, long type, String extra, String startTime,
                         long lookProgress, String mac, long totalTime, String uuid, String start, String end, long progress) {
        REPORTS.add(Arrays.asList(userId, id, classNo, skuId, type, extra, startTime, lookProgress, mac, totalTime, uuid, start, end, progress).toString());
    }

    /**
     * Class replay: user, student, class, course, progress, length, session uuid, span, progress, downloaded.
     */
    public static void a(long userId, long studentId, long classId, long courseId, long lookProgress, long totalTime,
                         String uuid, String start, String end, long progress, int isCache) {
        REPORTS.add(Arrays.asList(userId, studentId, classId, courseId, lookProgress, totalTime, uuid, start, end, progress, isCache).toString());
    }

    /**
     * Live class: user, student, class, course, watched time, session uuid, start, end, progress, cached.
     */
    public static void a(long userId, long studentId, long classId, long courseId, long duration, String uuid,
                         String startTime, String endTime, long lookProgress, int isCache) {
        REPORTS.add(Arrays.asList(userId, studentId, classId, courseId, duration, uuid, startTime, endTime, lookProgress, isCache).toString());
    }

    /**
     * Open-class live: user, chat room, live program, sku, platform, user token, device token, watched
     * time, MAC, session uuid, start, end, progress.
     */
    public static void a(long userId, long chatRoomId, String liveProgramId, long skuId, long platForm, String uniqueMark,
                         String deviceToken, long duration, String mac, String uuid, String startTime, String endTime, long lookProgress) {
        REPORTS.add(Arrays.asList(userId, chatRoomId, liveProgramId, skuId, platForm, uniqueMark, deviceToken, duration, mac, uuid,
                startTime, endTime, lookProgress).toString());
    }
}
