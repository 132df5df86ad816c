// Stand-in for the app's server: a small in-process replacement of its HTTP API, web pages and push
// socket (JDK HttpServer + ServerSocket + Gson), for tests and local runs. Not the real server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stub server: HTTP on the port of system property passenger.server (default
 * http://localhost:8360/), push on passenger.push (default localhost:8361), loopback only. The HTTP
 * port also takes the app's object storage uploads; passenger.obs points the app at it.
 * The static test hooks talk to the running server over HTTP (/test/...), so they work from any
 * class loader (e.g. each Robolectric sandbox) and from another process.
 */
public final class StubServer {

    static String BASE = withSlash(System.getProperty("passenger.server", "http://localhost:8360/"));
    static String PUSH = System.getProperty("passenger.push", "localhost:8361");

    static volatile Store store;
    static volatile Push push;
    private static boolean started;

    private StubServer() {
    }

    /** Starts the server once; a no-op when it (or another copy of it) already listens on the port. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        // another class loader of this JVM started it already
        if (System.getProperty("stubserver.started") != null) return;
        HttpServer http;
        try {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort()), 0);
            } catch (BindException e) {
                // another process holds the port: take free ports and point the app of this JVM at them
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                BASE = "http://localhost:" + http.getAddress().getPort() + "/";
                try (ServerSocket free = new ServerSocket(0)) {
                    PUSH = "localhost:" + free.getLocalPort();
                }
                System.setProperty("passenger.server", BASE);
                System.setProperty("passenger.push", PUSH);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("stubserver.started", BASE);
        System.setProperty("passenger.obs", BASE.substring(0, BASE.length() - 1));
        store = new Store();
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(daemon("stub-http")));
        try {
            push = new Push(new ServerSocket(pushPort(), 50, InetAddress.getLoopbackAddress()));
        } catch (IOException e) {
            System.err.println("stubserver: push port " + pushPort() + " not available: " + e);
        }
        // started from a daemon thread so that the server's dispatcher thread is a daemon too
        Thread t = daemon("stub-start").newThread(http::start);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Executors.newSingleThreadScheduledExecutor(daemon("stub-timer")).scheduleWithFixedDelay(() -> {
            Store s = store;
            try {
                synchronized (s) {
                    s.expireDeposits();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 5, 5, TimeUnit.SECONDS);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server on " + BASE + " (push " + PUSH + ")");
        new CountDownLatch(1).await();
    }

    // ---- test hooks (each goes to the running server)

    /** The last SMS code the server issued for this phone, or null. */
    public static String lastSmsCode(String phone) {
        JsonElement e = hook("lastSmsCode", "phone", phone);
        return e.isJsonNull() ? null : e.getAsString();
    }

    /** Moves an order to a new status as a driver's app would, and pushes it; false if no such order. */
    public static boolean setOrderStatus(int orderId, int status) {
        return hook("setOrderStatus", "orderId", orderId, "status", status).getAsBoolean();
    }

    /** Pays what the order owes now (deposit at -4, fare at 50): -4 goes to 1, 50 to 60; false if nothing was due. */
    public static boolean markPaid(int orderId) {
        return hook("markPaid", "orderId", orderId).getAsBoolean();
    }

    /** Current status of an order, or null if there is no such order. */
    public static Integer orderStatus(int orderId) {
        JsonElement e = hook("orderStatus", "orderId", orderId);
        return e.isJsonNull() ? null : e.getAsInt();
    }

    /** Id of the newest order of the user with this phone, or null. */
    public static Integer latestOrderId(String phone) {
        JsonElement e = hook("latestOrderId", "phone", phone);
        return e.isJsonNull() ? null : e.getAsInt();
    }

    /** The last feedback received, as JSON {id, userId, content, phone, images, createTime}, or null. */
    public static String lastFeedback() {
        JsonElement e = hook("lastFeedback");
        return e.isJsonNull() ? null : e.toString();
    }

    /** Registers the phone with this password (or resets the password) and returns a fresh access token. */
    public static String createUser(String phone, String password) {
        return hook("createUser", "phone", phone, "password", password).getAsString();
    }

    /** Serves no delivery start city until the next reset. */
    public static void serveNoDeliveryCity() {
        hook("serveNoDeliveryCity");
    }

    /** Forgets all users, orders, coupons, invoices, payments and feedback. */
    public static void reset() {
        hook("reset");
    }

    private static JsonElement hook(String name, Object... params) {
        start();
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
        }
        try {
            URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), httpPort(), "/test/" + name + q);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (o.get("code").getAsInt() != 0) throw new IllegalStateException(o.get("msg").getAsString());
                return o.has("data") ? o.get("data") : JsonNull.INSTANCE;
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server hook " + name + " failed", e);
        }
    }

    // ---- HTTP plumbing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/api/") || path.startsWith("/test/")) {
                JsonElement body = raw.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                Req r = new Req(query, body.isJsonObject() ? body.getAsJsonObject() : null, ex.getRequestHeaders().getFirst("Authorization"));
                JsonObject answer = new JsonObject();
                try {
                    if (!"POST".equals(ex.getRequestMethod())) throw new ApiError(405, "Use POST");
                    Object data;
                    Store s = store;
                    synchronized (s) {
                        data = path.startsWith("/api/") ? Handlers.api(s, path.substring(5), r) : Handlers.hook(s, path.substring(6), r);
                    }
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "ok");
                    answer.add("data", Store.GSON.toJsonTree(data));
                } catch (ApiError e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("msg", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer.addProperty("code", 500);
                    answer.addProperty("msg", "Server error, please try again later");
                }
                send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pages/") && path.endsWith(".html")) {
                String html;
                synchronized (store) {
                    html = Handlers.page(store, path.substring(7, path.length() - 5), query);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>Page not found</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", Handlers.image(path.substring(8, path.length() - 4)));
            } else if ("PUT".equals(ex.getRequestMethod())) {
                // object storage (path-style PUT /bucket/key): kept, and served back at the same path
                store.objects.put(path, raw);
                send(ex, 200, "text/plain; charset=utf-8", new byte[0]);
            } else if (store.objects.containsKey(path)) {
                send(ex, 200, "application/octet-stream", store.objects.get(path));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "Server error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int httpPort() {
        URI uri = URI.create(BASE);
        return uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
    }

    private static int pushPort() {
        return Integer.parseInt(PUSH.substring(PUSH.lastIndexOf(':') + 1).trim());
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    /** A failure answered as {"code":code,"msg":message}; the app shows the message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API call: query parameters, JSON body (or null) and the Authorization token (or null). */
    static final class Req {
        final Map<String, String> query;
        final JsonObject body;
        final String token;

        Req(Map<String, String> query, JsonObject body, String token) {
            this.query = query;
            this.body = body;
            this.token = token == null || token.isEmpty() ? null : token;
        }

        String q(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) throw new ApiError(400, "Missing parameter " + name);
            return v;
        }

        String opt(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int qi(String name) {
            try {
                return Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Invalid parameter " + name);
            }
        }

        Integer optInt(String name) {
            return opt(name) == null ? null : qi(name);
        }

        long ql(String name) {
            try {
                return Long.parseLong(q(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Invalid parameter " + name);
            }
        }

        JsonObject body() {
            if (body == null) throw new ApiError(400, "Missing request body");
            return body;
        }
    }
}
