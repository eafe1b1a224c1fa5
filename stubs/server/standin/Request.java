package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the backend stand-in: its form fields, headers and uploaded files. */
public class Request {
    public final String action;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();

    Request(String action) {
        this.action = action;
    }

    static Request parse(HttpExchange exchange, String action, byte[] body) throws UnsupportedEncodingException {
        Request request = new Request(action);
        for (String name : new String[]{"UID", "TOKEN", "TOKENID", "TIME", "Version"}) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) {
                request.headers.put(name, value);
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, request);
        } else {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), request.params);
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request.params);
        }
        return request;
    }

    static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
