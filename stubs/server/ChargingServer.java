/*
 * Stand-in for the charging platform's server: the one backend behind every screen of the app, which
 * commands the charging piles and runs the payments. It is not rebuilt: this plain stand-in, written
 * from the app's own calls, lets the app's code run. JDK HttpServer on 127.0.0.1 (free port), state in
 * memory. Paths are matched on their last part(s) only, because the hosts and prefixes in the app's
 * URLs differ for the same API.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChargingServer {

    /** One endpoint. The answer goes out as it is when it is a String, else as JSON. */
    public interface Route {
        Object answer(Request r) throws Exception;
    }

    /** A request: params from the query string and the form or JSON body; token from the "token" header or param. */
    public static class Request {
        public String token;
        public Map<String, String> params = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An answer with its own HTTP status, sent as text (the app's HttpUtil hands a non-2xx body to onError). */
    public static class Status {
        public final int code;
        public final String body;

        public Status(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    public static class User {
        public long id;
        public String token;
        public String phone = "";
        public String nickname;
        public String headimgurl = "";
        public String openid;
        public BigDecimal money = BigDecimal.ZERO;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<Object>> store = new HashMap<>();
    private HttpServer http;
    /** The power-on WebSocket (set by ChargingRoutes.register), reached through front on the server's port. */
    public org.java_websocket.server.WebSocketServer webSocket;
    private WebSocketFront front;
    private long lastId = 10000;

    /** Users by id; verify codes by phone (the last one sent). */
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, String> verifyCodes = new HashMap<>();

    /** Each area adds its endpoints here, one line per area. */
    private void registerAll() {
        LoginRoutes.register(this);
        PayRoutes.register(this);
        MainRoutes.register(this);
        HomeRoutes.register(this);
        ChargingRoutes.register(this);
        CardRoutes.register(this);
    }

    public static ChargingServer start() {
        try {
            ChargingServer s = new ChargingServer();
            s.registerAll();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.front = WebSocketFront.open(s.http.getAddress().getPort(), s.webSocket);
            System.setProperty("kycharging.server", "http://127.0.0.1:" + s.port());
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Stops. kycharging.server keeps pointing here, so later calls stay on 127.0.0.1 and find no server. */
    public void stop() {
        http.stop(0);
        front.close();
    }

    public int port() {
        return front.port();
    }

    /** Registers an endpoint under the last part(s) of its path, e.g. "phoneVerifyCodeLogin" or "cardinfo/myCardList". */
    public void route(String pathEnd, Route r) {
        routes.put(pathEnd, r);
    }

    /** A place for orders, cards, bills, messages, feedback...: one list per kind, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> list(String kind) {
        List<Object> l = store.get(kind);
        if (l == null) {
            l = new ArrayList<>();
            store.put(kind, l);
        }
        return (List<T>) l;
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** The user of the request's token, or null (then answer {@link #expired}). */
    public synchronized User user(Request r) {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(r.token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.nickname = "用户" + u.id;
        users.put(u.id, u);
        return u;
    }

    /** Gives the user a fresh token: the one a login answers with. */
    public static String newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** {code, msg, data}; code in the type the endpoint's bean reads ("0", 0 or 200). */
    public static Map<String, Object> reply(Object code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    /** The app's token expiry answer, which opens its re-login dialog. */
    public static Map<String, Object> expired(Object code) {
        return reply(code, "token过期", null);
    }

    private Route find(String path) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        for (int k = Math.min(3, parts.length); k > 0; k--) {
            StringBuilder key = new StringBuilder();
            for (int i = parts.length - k; i < parts.length; i++) {
                key.append(key.length() > 0 ? "/" : "").append(parts[i]);
            }
            Route r = routes.get(key.toString());
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        String text;
        try {
            Route route = find(ex.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                type = "text/plain;charset=utf-8";
                text = "no route for " + ex.getRequestURI().getPath();
            } else {
                Object answer;
                Request r = read(ex);
                synchronized (this) {
                    answer = route.answer(r);
                }
                if (answer instanceof Status) {
                    status = ((Status) answer).code;
                    type = "text/plain;charset=utf-8";
                    text = ((Status) answer).body;
                } else if (answer instanceof String) {
                    type = "text/plain;charset=utf-8";
                    text = (String) answer;
                } else {
                    text = GSON.toJson(answer);
                }
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain;charset=utf-8";
            text = String.valueOf(e);
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        form(ex.getRequestURI().getRawQuery(), r.params);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet()) {
                JsonElement v = e.getValue();
                r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            form(body, r.params);
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token == null) {
            r.token = r.params.get("token");
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}
