/*
 * Stand-in for the app's HTTP back end, whose hosts can't be reached here: one small server on this
 * machine (the JDK's com.sun.net.httpserver) that keeps its data in memory and computes each answer
 * from the request. Each area registers its endpoints in a routes class of its own beside this one.
 * start() binds a free loopback port and sets the system property app.local.api to its base URL;
 * the app's "local" environment reads that setting, so its base URLs point here.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    public static final String SETTING = "app.local.api";

    public interface Handler {
        /** Returns a String (sent as is), bytes (a file, sent as they are) or an object (sent as JSON). */
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }

        /** The text of a multipart body's part of that name (after its headers), or null. */
        public String part(String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name
                    + "\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL).matcher(body == null ? "" : body);
            return m.find() ? m.group(1) : null;
        }
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per process and returns its base URL, ending in "/". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::serve);
            // each area's routes, one line each
            ToolCoreRoutes.register();
            DeviceRoutes.register();
            VideoRoutes.register();
            SpecialAreaRoutes.register();
            CourseRoutes.register();
            QbankRoutes.register();
            ShellRoutes.register();
            PayRoutes.register();
            LoginRoutes.register();
            ForumRoutes.register();
            ForumWriteRoutes.register();
            ForumReadRoutes.register();
            LivingRoutes.register();
            MeRoutes.register();
            MenuRoutes.register();
            server.start();
        }
        // Set on every call: a test sandbox with its own copy of this class has its own server.
        System.setProperty(SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return System.getProperty(SETTING);
    }

    /** Registers a handler for a path (without the leading "/"), whatever the host it was meant for. */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** The usual envelope of the back end's answers. */
    public static Map<String, Object> ok(Object resInfo) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("state", 0);
        answer.put("stateInfo", "success");
        answer.put("resInfo", resInfo);
        return answer;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        // A ranged GET (a resumed download) passes its "bytes=N-" as the parameter Range.
        if (exchange.getRequestHeaders().getFirst("Range") != null) {
            params.put("Range", exchange.getRequestHeaders().getFirst("Range"));
        }
        Handler handler = ROUTES.get(path);
        int status = 200;
        String answer;
        byte[] file = null;
        try {
            if (handler == null) {
                status = 404;
                answer = "{\"state\":-1,\"stateInfo\":\"no such endpoint: " + path + "\"}";
            } else {
                Object result = handler.handle(new Request(exchange.getRequestMethod(), path, params, body));
                file = result instanceof byte[] ? (byte[]) result : null;
                answer = result instanceof String ? (String) result : file != null ? "" : GSON.toJson(result);
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"state\":-1,\"stateInfo\":\"" + e + "\"}";
        }
        byte[] bytes = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream"
                : answer.startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
