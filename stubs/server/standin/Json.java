package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The JSON the app parses: exact key names, every non-ASCII character written as \\uXXXX. */
public final class Json {
    private Json() {
    }

    /** nFlag 1 envelope; callers add the data and list keys of their path. */
    public static Map<String, Object> ok() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("nFlag", 1);
        result.put("strError", "");
        return result;
    }

    public static Map<String, Object> fail(String error) {
        return flag(0, error);
    }

    public static Map<String, Object> flag(int flag, String error) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("nFlag", flag);
        result.put("strError", error);
        return result;
    }

    /**
     * One page of a list (nPage from 1, nPageSize, default 25) under its key, with nMaxPage (at
     * least minPages), nCurPage and nTotal.
     */
    public static Map<String, Object> page(Request request, String key, List<Map<String, Object>> all, int minPages) {
        int size = Math.max(1, request.getInt("nPageSize", 25));
        int pageNo = Math.max(1, request.getInt("nPage", 1));
        int from = (int) Math.min(all.size(), (long) (pageNo - 1) * size);
        Map<String, Object> result = ok();
        result.put(key, new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + size))));
        result.put("nMaxPage", Math.max(minPages, (all.size() + size - 1) / size));
        result.put("nCurPage", pageNo);
        result.put("nTotal", all.size());
        return result;
    }

    /** A JSON object built from alternating keys and values. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                string(String.valueOf(e.getKey()), out);
                out.append(':');
                write(e.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(item, out);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            string(value.toString(), out);
        }
    }

    private static void string(String s, StringBuilder out) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        out.append('"');
    }
}
