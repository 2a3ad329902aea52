package com.lanberio.gegister.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Builds request URLs and bodies.
 */
public class MakeUrl {

    /**
     * API base + path, then "?key=value&..." when params has entries. Values are appended as given
     * (String.valueOf), not encoded: the one caller with free text (DoctorListActivity) encodes it
     * itself. With no params the URL has no query string, so callers may append "/" + id to it.
     */
    public static String getUrl(String url, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder(Urls.API_URL).append(url);
        if (params != null && !params.isEmpty()) {
            String sep = url.indexOf('?') < 0 ? "?" : "&";
            for (Map.Entry<String, ?> e : params.entrySet()) {
                sb.append(sep).append(e.getKey()).append('=').append(String.valueOf(e.getValue()));
                sep = "&";
            }
        }
        return sb.toString();
    }

    /**
     * The body as a JSON object: {"key": value, ...}. Strings stay strings, numbers and booleans
     * keep their JSON type; null values are left out.
     */
    public static String postParams(Map<String, ?> map) {
        JsonObject body = new JsonObject();
        if (map != null) {
            Gson gson = new Gson();
            for (Map.Entry<String, ?> e : map.entrySet()) {
                Object v = e.getValue();
                if (v == null) {
                    continue;
                }
                if (v instanceof String) {
                    body.addProperty(e.getKey(), (String) v);
                } else if (v instanceof Number) {
                    body.addProperty(e.getKey(), (Number) v);
                } else if (v instanceof Boolean) {
                    body.addProperty(e.getKey(), (Boolean) v);
                } else {
                    body.add(e.getKey(), gson.toJsonTree(v));
                }
            }
        }
        return body.toString();
    }
}
