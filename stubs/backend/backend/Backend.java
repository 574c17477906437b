package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Backend replacement for the driver app's server (paths /Jfinal/...): plain Java on the JDK's
 * HttpServer, in memory, seeded from seed.json. It is started in-process by the tests and the start
 * command, and points the app at itself through the system property diandian.server.
 * Every answer is {"status":"OK"|"FAILURE"|"ERROR"|"NOAUTH","msg":...,"data":...}.
 */
public class Backend {

    public interface Handler {
        Object handle(Request request);
    }

    /** One request: its form and query fields, and the signed-in driver (null when not signed in). */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public JSONObject driver;
        String session;

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defaultValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
        }

        public double doubleParam(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        }
    }

    /** A file answer (images, the app package, pages) instead of the JSON envelope. */
    public static class Raw {
        final byte[] body;
        final String contentType;

        public Raw(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    public final JSONObject data;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        System.setProperty("diandian.server", backend.url());
        return backend;
    }

    private Backend() throws IOException {
        data = JSON.parseObject(new String(resource("/seed.json"), StandardCharsets.UTF_8));
        Dates.resolve(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        MemberRoutes.register(this);
        AccountRoutes.register(this);
        FunctionRoutes.register(this);
        CarpoolRoutes.register(this);
        OrderRoutes.register(this);
        MenuRoutes.register(this);
        WithdrawRoutes.register(this);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("diandian.server");
    }

    /** How often a path was asked for. */
    public int hits(String path) {
        synchronized (hits) {
            return hits.getOrDefault(path, 0);
        }
    }

    /** A path that answers only a signed-in driver. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that answers anyone. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        open.put(path, true);
    }

    public void signIn(Request request, JSONObject driver) {
        request.session = UUID.randomUUID().toString();
        sessions.put(request.session, driver);
    }

    public JSONArray list(String name) {
        return data.getJSONArray(name);
    }

    /** The items of the driver (by driverId), as a new list. */
    public List<JSONObject> mine(String name, Request request) {
        List<JSONObject> items = new ArrayList<>();
        for (Object item : list(name)) {
            JSONObject object = (JSONObject) item;
            if (object.getIntValue("driverId") == request.driver.getIntValue("id")) items.add(object);
        }
        return items;
    }

    /** The page asked for by page (from 1) and count; all of it when no page is given. */
    public static <T> List<T> page(List<T> items, Request request) {
        int count = request.intParam("count", 10);
        int page = request.intParam("page", 0);
        if (page < 1) return items;
        int from = Math.min((page - 1) * count, items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + count, items.size())));
    }

    public static Object ok(Object data) {
        return envelope("OK", "操作成功", data);
    }

    public static Object ok(String msg, Object data) {
        return envelope("OK", msg, data);
    }

    public static Object failure(String msg) {
        return envelope("FAILURE", msg, null);
    }

    public static Object error(String msg) {
        return envelope("ERROR", msg, null);
    }

    private static JSONObject envelope(String status, String msg, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", status);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    public static byte[] resource(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return readAll(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing resource " + name, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        parseForm(query, request.params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                if (cookie.startsWith("session=")) request.driver = sessions.get(cookie.substring(8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        synchronized (hits) {
            hits.merge(path, 1, Integer::sum);
        }
        Handler handler = routes.get(path);
        Object answer;
        if (handler == null) {
            answer = null;
        } else if (request.driver == null && !open.containsKey(path)) {
            answer = envelope("NOAUTH", "未登录", null);
        } else {
            try {
                answer = handler.handle(request);
            } catch (RuntimeException e) {
                answer = error("服务器错误: " + e);
            }
        }
        if (request.session != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "session=" + request.session + "; Path=/");
        }
        byte[] body;
        String type;
        if (answer instanceof Raw) {
            body = ((Raw) answer).body;
            type = ((Raw) answer).contentType;
        } else {
            body = answer == null ? new byte[0] : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
