package com.lanberio.gegister.utils;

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
        if (params != null) {
            String sep = "?";
            for (Map.Entry<String, ?> e : params.entrySet()) {
                sb.append(sep).append(e.getKey()).append('=').append(String.valueOf(e.getValue()));
                sep = "&";
            }
        }
        return sb.toString();
    }

    /**
     * The body as a JSON object of strings, {"key": "value", ...}; null values are left out.
     */
    public static String postParams(Map<String, ?> map) {
        JsonObject body = new JsonObject();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (e.getValue() != null) {
                body.addProperty(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return body.toString();
    }
}
