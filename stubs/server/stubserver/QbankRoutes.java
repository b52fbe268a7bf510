/*
 * Question-bank endpoints of the back-end stand-in: subjects per sku, wrong and collected
 * questions, paper records, exam points and chapters per sku and subject, all kept in memory. Lists
 * are filtered by the request's sku (a), subject or paper (b) and types (c), and paged by d (page)
 * and e (size); the year and city lists are those of the sku's and subject's items.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QbankRoutes {
    /** Subjects: sku, subjectCode, subjectName, modules (moduleId, moduleName, vipModule). */
    public static final List<Map<String, Object>> SUBJECTS = new CopyOnWriteArrayList<>();
    /** Wrong questions: sku, subject, content, errorCount, type, a (question), c, e (paper), f (-1 off shelf), g. */
    public static final List<Map<String, Object>> ERRORS = new CopyOnWriteArrayList<>();
    /** Collected questions: sku, subject, content, type, a (question), c, d (paper), e (-1 off shelf), f. */
    public static final List<Map<String, Object>> COLLECTS = new CopyOnWriteArrayList<>();
    /** Banners: bannerId, customerCode, clientCode, and what the banner shows. */
    public static final List<Map<String, Object>> BANNERS = new CopyOnWriteArrayList<>();
    /** Paper records: sku, subject, type, paperName, pagerState, paperDoId, paperNumber, year, city. */
    public static final List<Map<String, Object>> PAPERS = new CopyOnWriteArrayList<>();
    /** Exam points: sku, subject, year, and what the point shows (name, childCount, a, b, as ...). */
    public static final List<Map<String, Object>> EXAM_POINTS = new CopyOnWriteArrayList<>();
    /** Chapters: sku, subject, section (the name they are grouped under), a (paper), b (name), c, e, f, canDo. */
    public static final List<Map<String, Object>> CHAPTERS = new CopyOnWriteArrayList<>();

    private QbankRoutes() {
    }

    public static void register() {
        StubServer.route("getHomeSubjectList", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> s : SUBJECTS) {
                if (is(s, "sku", req.param("a")) && (req.param("b") == null || is(s, "subjectCode", req.param("b")))) {
                    found.add(s);
                }
            }
            return StubServer.ok(single("as", found));
        });
        StubServer.route("getUserSubjectStatistics", req -> {
            Map<String, Object> counts = new HashMap<>();
            counts.put("userTotalNum", bySubject(PAPERS, req.param("b")).size());
            counts.put("userErrorCount", bySubject(ERRORS, req.param("b")).size());
            counts.put("userCollectCount", bySubject(COLLECTS, req.param("b")).size());
            return StubServer.ok(counts);
        });
        StubServer.route("getBannerList", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> b : BANNERS) {
                if (is(b, "bannerId", req.param("bannerId")) && is(b, "customerCode", req.param("customerCode"))
                        && is(b, "clientCode", req.param("clientCode"))) {
                    found.add(b);
                }
            }
            return StubServer.ok(found);
        });
        StubServer.route("getErrorList", req -> StubServer.ok(single("as", page(ERRORS, "e", req))));
        StubServer.route("getCollectList", req -> StubServer.ok(single("list", page(COLLECTS, "d", req))));
        StubServer.route("removeError", req -> remove(ERRORS, req.param("a"), req.param("f")));
        StubServer.route("removeCollect", req -> remove(COLLECTS, req.param("a"), req.param("f")));
        StubServer.route("getPaperList", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : PAPERS) {
                if (is(p, "sku", req.param("a")) && is(p, "subject", req.param("b"))
                        && ("-1".equals(req.param("c")) || is(p, "type", req.param("c")))) {
                    found.add(p);
                }
            }
            return StubServer.ok(single("paperList", found));
        });
        StubServer.route("getExampointList", req -> StubServer.ok(single("as", bySkuAndSubject(EXAM_POINTS, req))));
        StubServer.route("getExampointYearList", req -> StubServer.ok(single("as", distinct(EXAM_POINTS, "year", req))));
        StubServer.route("getPaperListYear", req -> StubServer.ok(single("as", distinct(PAPERS, "year", req))));
        StubServer.route("getPaperListCity", req -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Map<String, Object> city : distinct(PAPERS, "city", req)) {
                cities.add(single("name", city.get("city")));
            }
            return StubServer.ok(single("list", cities));
        });
        StubServer.route("getXqList", req -> {
            Map<String, List<Map<String, Object>>> chapters = new java.util.LinkedHashMap<>();
            for (Map<String, Object> chapter : bySkuAndSubject(CHAPTERS, req)) {
                chapters.computeIfAbsent(String.valueOf(chapter.get("section")), name -> new ArrayList<>()).add(chapter);
            }
            List<Map<String, Object>> sections = new ArrayList<>();
            chapters.forEach((name, list) -> {
                Map<String, Object> section = single("b", name);
                section.put("list", list);
                sections.add(section);
            });
            return StubServer.ok(single("as", sections));
        });
    }

    private static List<Map<String, Object>> bySkuAndSubject(List<Map<String, Object>> items, StubServer.Request req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (is(item, "sku", req.param("a")) && is(item, "subject", req.param("b"))) {
                found.add(item);
            }
        }
        return found;
    }

    /** The values under key among the sku's and subject's items, each once, in the order first met, as {key: value}. */
    private static List<Map<String, Object>> distinct(List<Map<String, Object>> items, String key, StubServer.Request req) {
        List<Object> seen = new ArrayList<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : bySkuAndSubject(items, req)) {
            if (item.get(key) != null && !seen.contains(item.get(key))) {
                seen.add(item.get(key));
                found.add(single(key, item.get(key)));
            }
        }
        return found;
    }

    private static boolean is(Map<String, Object> item, String key, String value) {
        return String.valueOf(item.get(key)).equals(value);
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static List<Map<String, Object>> bySubject(List<Map<String, Object>> items, String subject) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (is(item, "subject", subject)) {
                found.add(item);
            }
        }
        return found;
    }

    /** One page of the items of sku a whose subject (or paper, under paperKey) is b and type is in c; null when empty. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> items, String paperKey, StubServer.Request req) {
        List<String> types = Arrays.asList(String.valueOf(req.param("c")).split(","));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (is(item, "sku", req.param("a")) && (is(item, "subject", req.param("b")) || is(item, paperKey, req.param("b")))
                    && types.contains(String.valueOf(item.get("type")))) {
                found.add(item);
            }
        }
        int size = req.intParam("e", 10);
        int from = (req.intParam("d", 1) - 1) * size;
        return from >= found.size() ? null : new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
    }

    /** Removes the question (f) of sku a; state 1 when there is none. */
    private static Object remove(List<Map<String, Object>> items, String sku, String question) {
        for (Map<String, Object> item : items) {
            if (is(item, "sku", sku) && is(item, "a", question)) {
                items.remove(item);
                return StubServer.ok(new HashMap<String, Object>());
            }
        }
        return "{\"state\":1,\"stateInfo\":\"no question " + question + "\"}";
    }
}
