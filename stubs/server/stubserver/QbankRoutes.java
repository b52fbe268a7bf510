/*
 * Question-bank endpoints of the back-end stand-in: subjects per sku, wrong and collected
 * questions and paper records per sku and subject, all kept in memory. Lists are filtered by the
 * request's sku (a), subject or paper (b) and types (c), and paged by d (page) and e (size).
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
    /** Paper records: sku, subject, type, paperName, pagerState, paperDoId, paperNumber. */
    public static final List<Map<String, Object>> PAPERS = new CopyOnWriteArrayList<>();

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
