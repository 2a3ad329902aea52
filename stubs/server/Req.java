/*
 * One request to the stand-in of the hospital backend (part of the replacement backend server, see
 * StubServer): method, path segments, the decoded query, the headers the app sends (X-Page-Fields,
 * X-Expend-Fields, X-Lucene-Enabled) and the body, which the app sends as JSON (MakeUrl.postParams,
 * Gson, org.json), as multipart (uploads) or as the raw text a pay SDK returned.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Req {

    /** An HTTP error answer: status and a message sent as {"message": ...}. */
    public static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final String method;
    final String[] seg;
    final Map<String, String> query;
    final Headers headers;
    final byte[] body;

    Req(String method, String path, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        this.seg = p.isEmpty() ? new String[0] : p.split("/");
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.body = body;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    String header(String name) {
        return headers == null ? null : headers.getFirst(name);
    }

    boolean pageFields() {
        return "true".equalsIgnoreCase(header("X-Page-Fields"));
    }

    boolean lucene() {
        return "true".equalsIgnoreCase(header("X-Lucene-Enabled"));
    }

    Set<String> expand() {
        Set<String> s = new HashSet<String>();
        String h = header("X-Expend-Fields");
        if (h != null) {
            for (String f : h.split(",")) {
                if (!f.trim().isEmpty()) {
                    s.add(f.trim());
                }
            }
        }
        return s;
    }

    String text() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body gives {}. */
    JsonObject json() {
        String t = text().trim();
        return t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
    }

    /** A query value that must be there. */
    String q(String key) {
        String v = query.get(key);
        if (v == null) {
            throw new ApiError(400, "缺少参数 " + key);
        }
        return v;
    }
}
