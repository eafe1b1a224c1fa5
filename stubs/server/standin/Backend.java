package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend (not part of the app): a JDK HTTP server on this machine at the
 * address the app's own configuration names (manifest meta-data server_domain + server_method).
 * It routes on the trailing Module/action of each POST (and a GET to a path routed whole) and
 * answers with the app's Result envelope (nFlag, strError, ...). Data lives in memory in a
 * {@link Store}; nothing users make is seeded.
 */
public class Backend {

    /** One server path: gets the parsed request, returns the JSON object to send. */
    public interface Route {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /** Thrown by a path that needs a login when the request's session is not valid: nFlag -2. */
    public static class SessionInvalid extends Exception {
    }

    private static Backend running;

    private final HttpServer server;
    private final String prefix;
    /** the app's server url, e.g. http://127.0.0.1:18765/online/ */
    public final String baseUrl;
    private final Map<String, Route> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> pages = new TreeMap<>();
    private final Map<Class<?>, Object> modules = new HashMap<>();
    public final Store store = new Store();
    private final AtomicInteger received = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();

    private Backend(String serverUrl) throws IOException {
        URI uri = URI.create(serverUrl);
        baseUrl = serverUrl;
        prefix = uri.getPath() == null ? "/" : uri.getPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Starts a new, empty stand-in at the app's server url (ServerConfig.getServerUrl()); one that
     * runs already is stopped first.
     */
    public static synchronized Backend start(String serverUrl) throws IOException {
        if (running != null) {
            running.stop();
        }
        running = new Backend(serverUrl);
        Routes.registerAll(running);
        running.server.start();
        return running;
    }

    /** Adds one module of paths; modules find each other through {@link #module}. */
    public <T> T add(T module) {
        modules.put(module.getClass(), module);
        return module;
    }

    /** The module of that class, or the one that implements that interface; null if none. */
    public <T> T module(Class<T> type) {
        for (Object module : modules.values()) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    /** A page the stand-in serves by GET at pages/NAME (agreements, questions). */
    public String page(String name, String html) {
        pages.put(name, html);
        return baseUrl + "pages/" + name;
    }

    /** The session of a request to a path that needs a login. */
    public Store.Session login(Request request) throws SessionInvalid {
        Store.Session session = store.session(request);
        if (session == null) {
            throw new SessionInvalid();
        }
        return session;
    }

    public void stop() {
        server.stop(0);
        if (running == this) {
            running = null;
        }
    }

    public void route(String moduleAction, Route route) {
        routes.put(moduleAction, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && !routes.containsKey(exchange.getRequestURI().getPath())) {
            serveGet(exchange);
            return;
        }
        received.incrementAndGet();
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
            Request request = Request.parse(exchange, action, readAll(exchange.getRequestBody()));
            Route route = routes.get(action);
            Map<String, Object> answer;
            if (route == null) {
                answer = Json.fail("服务器不提供该接口：" + action);
            } else {
                synchronized (store) {
                    try {
                        answer = route.handle(request);
                    } catch (SessionInvalid e) {
                        answer = Json.flag(-2, "登录已失效，请重新登录");
                    }
                }
            }
            body = Json.write(answer).getBytes(StandardCharsets.US_ASCII);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            body = Json.write(Json.fail("服务器错误：" + e)).getBytes(StandardCharsets.US_ASCII);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        answered.incrementAndGet();
    }

    /** How many POSTs the stand-in has answered; tests wait on it to see the app go quiet. */
    public int answered() {
        return answered.get();
    }

    /** POSTs received and not answered yet. */
    public int inFlight() {
        return received.get() - answered.get();
    }

    /** Uploaded files (files/NAME, and NAME_small for the thumbnail the app asks for) and pages. */
    private void serveGet(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        synchronized (store) {
            if (rest.startsWith("files/")) {
                String name = rest.substring(6);
                body = store.files.get(name.endsWith("_small") ? name.substring(0, name.length() - 6) : name);
                type = name.contains(".png") ? "image/png" : "image/jpeg";
            } else if (rest.startsWith("pages/") && pages.containsKey(rest.substring(6))) {
                body = pages.get(rest.substring(6)).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
