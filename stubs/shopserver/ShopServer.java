package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the shop's REST server (the real one can't be had): a plain JDK HTTP server on
 * 127.0.0.1 serving the JBYService endpoints that the app calls, with state kept in memory and
 * seeded from shop-data.json beside this file. Answers are {errno, errmsg, data}; errno 401 is
 * "not logged in". The routes of each part of the app are in AuthRoutes, CatalogRoutes,
 * DetailRoutes, ArRoutes, CartRoutes, OrderRoutes and OpticsRoutes. Run alone: {@code main [port]} (default: property shop.port, else 8360).
 */
public class ShopServer {

    /** One endpoint: returns the whole JSON answer. */
    public interface Handler {
        JsonElement handle(Req req) throws Exception;
    }

    /** A refusal answered as {errno, errmsg}. */
    public static class Refusal extends RuntimeException {
        public final int errno;

        public Refusal(int errno, String errmsg) {
            super(errmsg);
            this.errno = errno;
        }
    }

    /** A request: query and text form parts in params, JSON body, uploaded files. */
    public static class Req {
        public String method;
        public String path;
        public String token;
        public String body = "";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String q(String name) {
            return params.get(name);
        }

        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    public static final Gson GSON = new Gson();

    /** The shop's state, seeded from shop-data.json; routes read and change it. */
    public final JsonObject data;
    /** token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it (the SMS gateway writes it to the log too) */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Random random = new Random();

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;
    private int nextId = 1000;

    public ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        AuthRoutes.register(this);
        CatalogRoutes.register(this);
        DetailRoutes.register(this);
        ArRoutes.register(this);
        CartRoutes.register(this);
        OrderRoutes.register(this);
        OpticsRoutes.register(this);
    }

    public ShopServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app is pointed at (Constants.SERVER_URL). */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Registers a route, e.g. route("POST", "api/user/smscode", handler). */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " /" + path, handler);
    }

    /** Registers a handler that answers every path under /path itself (e.g. files that are no JSON). */
    public void raw(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext("/" + path, handler);
    }

    public synchronized int newId() {
        return ++nextId;
    }

    /** The logged-in user's id, or a 401 refusal. */
    public int userId(Req req) {
        Integer id = req.token == null ? null : tokens.get(req.token);
        if (id == null) {
            throw new Refusal(401, "请先登录");
        }
        return id;
    }

    /** Logs the user in: a new token. */
    public String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The array under key in data, created when absent. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The object of list key whose field is value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The field as a string, or null when absent or null. */
    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.addProperty("errmsg", "");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonElement answer;
        int status = 200;
        try {
            Req req = read(ex);
            Handler h = routes.get(req.method + " " + req.path);
            if (h == null) {
                status = 404;
                answer = fail(404, "no such endpoint: " + req.method + " " + req.path);
            } else {
                synchronized (this) {
                    answer = h.handle(req);
                }
            }
        } catch (Refusal r) {
            answer = fail(r.errno, r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        req.token = ex.getRequestHeaders().getFirst("X-Nideshop-Token");
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(buf.toByteArray(), type.substring(type.indexOf("boundary=") + 9), req);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(buf.toString("UTF-8"), req.params);
        } else {
            req.body = buf.toString("UTF-8");
        }
        return req;
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                req.files.put(filename, bytes);
            } else if (name != null) {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shop.port", 8360)).start();
        System.out.println("shop server on " + s.getUrl());
    }
}
