/*
 * The special area's endpoints (the area/... paths of SpecialAreaApi, CompareApi and LogisticsApi).
 * Users are kept per class and sku as the requests name them; each class starts with two classmates,
 * against whom the compare endpoint averages, and each user starts with two parcels.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class SpecialAreaRoutes {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int SIGN_VALUE = 10;

    static final class User {
        int signDays;
        int madeTitles;
        int errorTitles;
        int videos;
        double diligence;
        final Map<String, Integer> calendar = new LinkedHashMap<>();
        final List<Map<String, Object>> parcels = new ArrayList<>();
    }

    private static final Map<String, Map<String, User>> CLASSES = new HashMap<>();
    private static final AtomicLong PARCEL_IDS = new AtomicLong(1);

    private SpecialAreaRoutes() {
    }

    public static void register() {
        StubServer.route("area/userData", req -> {
            Map<String, Object> info = new HashMap<>();
            info.put("diligenceValueTotal", user(req).diligence);
            return StubServer.ok(info);
        });
        StubServer.route("area/userSign", req -> {
            User user = user(req);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!user.calendar.containsKey(today)) {
                user.signDays++;
                user.diligence += SIGN_VALUE;
                user.calendar.put(today, SIGN_VALUE);
            }
            Map<String, Object> info = new HashMap<>();
            info.put("signDays", user.signDays);
            return StubServer.ok(info);
        });
        StubServer.route("area/myRankAfter", req -> {
            User user = user(req);
            List<String> tags = new ArrayList<>();
            tags.add(user.diligence >= 100 ? "勤奋学员" : "新学员");
            tags.add("已打卡" + user.signDays + "天");
            tags.add("班级第" + rank(req.param("classId"), user) + "名");
            return StubServer.ok(tags);
        });
        StubServer.route("area/compare", req -> {
            User user = user(req);
            Map<String, User> classmates = classOf(req.param("classId"));
            int n = classmates.size();
            int sign = 0, made = 0, error = 0, video = 0;
            for (User u : classmates.values()) {
                sign += u.signDays;
                made += u.madeTitles;
                error += u.errorTitles;
                video += u.videos;
            }
            Map<String, Object> info = new HashMap<>();
            info.put("mySignInTotal", user.signDays);
            info.put("myMakeTitleTotal", user.madeTitles);
            info.put("myErrorTitleTotal", user.errorTitles);
            info.put("myVideoTotal", user.videos);
            info.put("avgSignInTotal", sign / n);
            info.put("avgMakeTitleTotal", made / n);
            info.put("avgErrorTitleTotal", error / n);
            info.put("avgVideoTotal", video / n);
            return StubServer.ok(info);
        });
        StubServer.route("area/learnCalendar", req -> {
            User user = user(req);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long start = Long.parseLong(req.param("startTime"));
            long end = Long.parseLong(req.param("endTime"));
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, Integer> day : user.calendar.entrySet()) {
                long time = format.parse(day.getKey()).getTime();
                if (time + DAY > start && time <= end) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("date", day.getKey());
                    item.put("value", day.getValue());
                    days.add(item);
                }
            }
            return StubServer.ok(days);
        });
        StubServer.route("area/videoAndQuestions", req -> {
            // the material turns with the day the range starts on
            long day = Long.parseLong(req.param("startTime")) / DAY;
            List<Map<String, Object>> courses = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                int id = (int) (day % 50) * 2 + i + 1;
                Map<String, Object> course = new HashMap<>();
                course.put("id", id);
                course.put("image", "pic/course_" + id + ".png");
                course.put("chapterNum", 3 + id % 5);
                course.put("lectureNum", 12 + id % 7);
                course.put("studentNum", 100 * id);
                courses.add(course);
            }
            List<Map<String, Object>> papers = new ArrayList<>();
            List<Map<String, Object>> states = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                int id = (int) (day % 50) * 3 + i + 1000;
                Map<String, Object> paper = new HashMap<>();
                paper.put("paperId", id);
                paper.put("picUrl", "pic/paper_" + id + ".png");
                paper.put("peopleNum", 20 + id % 30);
                paper.put("title", "每日一练 " + (i + 1));
                paper.put("subTitle", "试卷" + id);
                papers.add(paper);
                Map<String, Object> state = new HashMap<>();
                state.put("paperNumber", id);
                state.put("pagerState", "0");
                state.put("paperDoId", "");
                states.add(state);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("as", states);
            Map<String, Object> tiku = new HashMap<>();
            tiku.put("data", data);
            Map<String, Object> info = new HashMap<>();
            info.put("appCourseDtos", courses);
            info.put("resourceList", papers);
            info.put("tiku", tiku);
            return StubServer.ok(info);
        });
        StubServer.route("area/logistics", req -> {
            Map<String, Object> info = new HashMap<>();
            info.put("mailList", user(req).parcels);
            return StubServer.ok(info);
        });
        StubServer.route("area/logistics/delete", req -> {
            long id = Long.parseLong(req.param("id"));
            synchronized (CLASSES) {
                for (Map<String, User> classmates : CLASSES.values()) {
                    for (User user : classmates.values()) {
                        if (user.parcels.removeIf(p -> ((Long) p.get("id")) == id)) {
                            return StubServer.ok("deleted");
                        }
                    }
                }
            }
            return "{\"state\":1,\"stateInfo\":\"no such parcel\"}";
        });
    }

    private static Map<String, User> classOf(String classId) {
        synchronized (CLASSES) {
            Map<String, User> classmates = CLASSES.get(classId);
            if (classmates == null) {
                classmates = new LinkedHashMap<>();
                classmates.put("classmate-1", classmate(10, 200, 30, 12));
                classmates.put("classmate-2", classmate(4, 80, 20, 5));
                CLASSES.put(classId, classmates);
            }
            return classmates;
        }
    }

    private static User classmate(int signDays, int made, int errors, int videos) {
        User user = new User();
        user.signDays = signDays;
        user.madeTitles = made;
        user.errorTitles = errors;
        user.videos = videos;
        user.diligence = signDays * SIGN_VALUE + made + videos * 5;
        return user;
    }

    private static User user(StubServer.Request req) {
        Map<String, User> classmates = classOf(req.param("classId"));
        synchronized (CLASSES) {
            String key = "sku-" + req.param("skuId");
            User user = classmates.get(key);
            if (user == null) {
                user = new User();
                user.parcels.add(parcel("运输中", "上海转运中心", "北京分拨中心"));
                user.parcels.add(parcel("已签收", "北京分拨中心", "快递员派送中", "已签收，签收人：本人"));
                classmates.put(key, user);
            }
            return user;
        }
    }

    private static int rank(String classId, User user) {
        int rank = 1;
        for (User u : classOf(classId).values()) {
            if (u.diligence > user.diligence) {
                rank++;
            }
        }
        return rank;
    }

    /** A parcel whose tracking entries run an hour apart, the latest first. */
    private static Map<String, Object> parcel(String status, String... steps) {
        long id = PARCEL_IDS.getAndIncrement();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = steps.length - 1; i >= 0; i--) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("time", format.format(new Date(now - (steps.length - 1 - i) * 3600_000L)));
            entry.put("context", steps[i]);
            data.add(entry);
        }
        Map<String, Object> parcel = new HashMap<>();
        parcel.put("id", id);
        parcel.put("courierNum", "SF" + (100000 + id));
        parcel.put("status", status);
        parcel.put("data", data);
        return parcel;
    }
}
