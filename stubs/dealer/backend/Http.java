// Stand-in backend for tests and the start command, not the real server: the small HTTP helpers
// the area classes share (request, reply, routes, the two reply envelopes, JSON and paging).
package dealer.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** errorCode / code of every business failure (never "SRMSRM.3", which logs the app out). */
    static final String FAIL_CODE = "100001";

    private Http() {
    }

    /** One area of the backend: its state (reloaded from the seed) and its routes. */
    interface Area {
        void load(JsonObject seed);

        void register(Router router);
    }

    /** A route body: returns the reply's data (envelope routes) or a whole {@link Reply} (raw routes). */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A business failure: becomes HTTP 200 with a failure envelope carrying the message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    enum Envelope { S, C, RAW }

    static final class Route {
        final Envelope envelope;
        final Handler handler;

        Route(Envelope envelope, Handler handler) {
            this.envelope = envelope;
            this.handler = handler;
        }
    }

    /** Routes by method and path (relative, no leading slash); a path ending in "/" also matches as a prefix. */
    static final class Router {
        private final Map<String, Route> exact = new HashMap<>();
        private final Map<String, Route> prefixes = new LinkedHashMap<>();

        /** S envelope: {status, data, errorCode, errorMessage}. */
        void s(String method, String path, Handler h) {
            exact.put(method + " " + path, new Route(Envelope.S, h));
        }

        /** C envelope: {code, data, description}. */
        void c(String method, String path, Handler h) {
            exact.put(method + " " + path, new Route(Envelope.C, h));
        }

        void raw(String method, String path, Handler h) {
            exact.put(method + " " + path, new Route(Envelope.RAW, h));
        }

        void rawPrefix(String method, String prefix, Handler h) {
            prefixes.put(method + " " + prefix, new Route(Envelope.RAW, h));
        }

        Route find(String method, String path) {
            Route r = exact.get(method + " " + path);
            if (r != null) {
                return r;
            }
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                if ((method + " " + path).startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
            return null;
        }

        boolean knowsPath(String path) {
            for (String key : exact.keySet()) {
                if (key.substring(key.indexOf(' ') + 1).equals(path)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** One uploaded part of a multipart body. */
    static final class Part {
        String name = "";
        String fileName = "";
        String contentType = "application/octet-stream";
        byte[] data = new byte[0];
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        /** The accountId header that signed requests of a logged-in user carry, "" when absent. */
        final String accountId;
        private JsonObject json;

        Req(String method, String path, String rawQuery, byte[] body, String contentType, String accountId) {
            this.accountId = accountId == null ? "" : accountId;
            this.method = method;
            this.path = path;
            this.query = parseQuery(rawQuery);
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
        }

        boolean has(String key) {
            return query.containsKey(key);
        }

        /** Query value, "" when absent. */
        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v.trim();
        }

        /** Query value that must be present and non-empty. */
        String need(String key) {
            String v = q(key);
            if (v.isEmpty()) {
                throw new Fail("缺少参数：" + key);
            }
            return v;
        }

        int qInt(String key, int def) {
            return toInt(q(key), def);
        }

        /** The JSON object body ({} when empty or not an object). */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = null;
                try {
                    e = text.isEmpty() ? null : JsonParser.parseString(text);
                } catch (RuntimeException ex) {
                    throw new Fail("请求数据格式错误");
                }
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** The multipart part of this name, or null. */
        Part part(String name) {
            for (Part p : parts()) {
                if (p.name.equals(name)) {
                    return p;
                }
            }
            return null;
        }

        List<Part> parts() {
            return parseMultipart(body, contentType);
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String type, byte[] data) {
            return new Reply(200, type, data);
        }

        /** A plain page with one heading. */
        static Reply page(String heading) {
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + heading + "</title></head>\n"
                    + "<body><h1>" + heading + "</h1></body></html>\n";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int code, String text) {
            return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- envelopes ----

    static Reply envelope(Envelope kind, Object data) {
        JsonObject o = new JsonObject();
        if (kind == Envelope.S) {
            o.addProperty("status", "SUCCEED");
            o.add("data", tree(data));
            o.addProperty("errorCode", "");
            o.addProperty("errorMessage", "");
        } else {
            o.addProperty("code", "000000");
            o.add("data", tree(data));
            o.addProperty("description", "成功");
        }
        return Reply.json(o);
    }

    static Reply failure(Envelope kind, String message) {
        JsonObject o = new JsonObject();
        if (kind == Envelope.S) {
            o.addProperty("status", "FAILED");
            o.addProperty("errorCode", FAIL_CODE);
            o.addProperty("errorMessage", message);
        } else {
            o.addProperty("code", FAIL_CODE);
            o.addProperty("description", message);
        }
        return Reply.json(o);
    }

    static JsonElement tree(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        return data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
    }

    // ---- JSON body fields ----

    /** A field as text ("" when absent or not a primitive). */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }

    static int num(JsonObject o, String key, int def) {
        return toInt(str(o, key), def);
    }

    static double dbl(JsonObject o, String key, double def) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long lng(JsonObject o, String key, long def) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (RuntimeException e2) {
                return def;
            }
        }
    }

    /** Checks a required text: trimmed non-empty, else fails with the message. */
    static String required(String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(message);
        }
        return value.trim();
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String stamp(long ms) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(ms));
    }

    // ---- paging ----

    /** Page pageIndex (1-based) of pageSize items; past the end gives an empty list. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int index = Math.max(pageIndex, 1);
        int size = pageSize > 0 ? pageSize : 10;
        long from = (long) (index - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static int totalPages(int total, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        return (total + size - 1) / size;
    }

    // ---- parsing ----

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.putIfAbsent(k, v);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static List<Part> parseMultipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return "";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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
