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
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (not part of the app): a JDK HTTP server on this machine at the
 * address the app's own configuration names (manifest meta-data server_domain + server_method).
 * It routes on the trailing Module/action of each POST and answers with the app's Result envelope
 * (nFlag, strError, ...). Data lives in memory in a {@link Store}; nothing users make is seeded.
 */
public class Backend {

    /** One server path: gets the parsed request, returns the JSON object to send. */
    public interface Route {
        Map<String, Object> handle(Request request) throws Exception;
    }

    private static Backend running;

    private final HttpServer server;
    private final String prefix;
    private final Map<String, Route> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Store store = new Store();

    private Backend(String serverUrl) throws IOException {
        URI uri = URI.create(serverUrl);
        prefix = uri.getPath() == null ? "/" : uri.getPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Starts the stand-in at the app's server url (ServerConfig.getServerUrl()), or returns the
     * one already running there, emptied.
     */
    public static synchronized Backend start(String serverUrl) throws IOException {
        if (running != null && running.prefix.equals(URI.create(serverUrl).getPath())) {
            running.store.clear();
            return running;
        }
        if (running != null) {
            running.stop();
        }
        running = new Backend(serverUrl);
        Routes.registerAll(running);
        running.server.start();
        return running;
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
                    answer = route.handle(request);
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
