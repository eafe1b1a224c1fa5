package standin;

import java.nio.charset.StandardCharsets;

/**
 * Multipart/form-data reader: the body is split on each "--boundary" up to the close delimiter
 * "--boundary--" (or the body's end), and every piece with a Content-Disposition header is a part.
 */
final class Multipart {
    private Multipart() {
    }

    static void parse(String contentType, byte[] body, Request into) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') {
                return;
            }
            int next = indexOf(body, delimiter, from);
            int end = next < 0 ? body.length : next;
            readPart(body, from, end, into);
            start = next;
        }
    }

    private static void readPart(byte[] body, int from, int end, Request into) {
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int split = indexOf(body, headEnd, from);
        if (split < 0 || split > end) {
            return;
        }
        String head = new String(body, from, split - from, StandardCharsets.UTF_8);
        String name = attribute(head, "name");
        if (name == null) {
            return;
        }
        int dataStart = split + 4;
        int dataEnd = end;
        // the CRLF before the next delimiter belongs to the framing
        if (dataEnd - 2 >= dataStart && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
            dataEnd -= 2;
        }
        byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
        if (attribute(head, "filename") != null) {
            into.files.put(name, data);
        } else {
            into.params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String head, String key) {
        String marker = key + "=\"";
        int at = head.indexOf("; " + marker);
        if (at < 0) {
            return null;
        }
        int from = at + 2 + marker.length();
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
