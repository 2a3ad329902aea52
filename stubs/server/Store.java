/*
 * Stand-in for the hospital backend's database (part of the replacement backend server, see
 * StubServer). Not Android code: JDK and Gson only.
 *
 * A small in-memory JSON store: named collections of Gson JsonObject records with int ids, loaded
 * from the seed files <dataDir>/<collection>.json (each a JSON array), plus the generic list
 * handling the app's list requests use: the filters EQS_ (string equals), EQI_ (int equals) and
 * LIKES_ (contains), with dotted paths such as parent.id; X-Lucene-Enabled LIKES_text over a
 * collection's text fields; sort and order; page and per_page; the paged answer
 * {count, page, per_page, total (pages), items} with X-Page-Fields: true, else a bare array; and
 * X-Expend-Fields, which adds the fields a collection gives only on request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** Computes a field of a record when it is read (e.g. a doctor's remaining numbers). */
    public interface Resolver {
        JsonElement resolve(JsonObject record, Set<String> expand);
    }

    public interface Filter {
        boolean test(JsonObject record);
    }

    /** Fields every collection gives only when X-Expend-Fields names them. */
    static final Set<String> TIME_FIELDS = new HashSet<String>(Arrays.asList("createTime", "modifyTime"));

    static class Coll {
        final LinkedHashMap<Integer, JsonObject> records = new LinkedHashMap<Integer, JsonObject>();
        int nextId = 1;
        final Set<String> expandOnly = new HashSet<String>(TIME_FIELDS);
        final LinkedHashMap<String, Resolver> resolvers = new LinkedHashMap<String, Resolver>();
        String[] textFields = new String[0];
    }

    private final Map<String, Coll> colls = new HashMap<String, Coll>();

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized Coll coll(String name) {
        Coll c = colls.get(name);
        if (c == null) {
            c = new Coll();
            colls.put(name, c);
        }
        return c;
    }

    /** Loads every <name>.json (a JSON array of objects) of dir as collection name. */
    public synchronized void load(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("no data folder: " + dir);
        }
        Arrays.sort(files);
        for (File f : files) {
            String n = f.getName();
            if (!f.isFile() || !n.endsWith(".json")) {
                continue;
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                insert(n.substring(0, n.length() - 5), e.getAsJsonObject(), false);
            }
        }
    }

    // ---- configuration of a collection

    public synchronized void expandOnly(String coll, String... fields) {
        coll(coll).expandOnly.addAll(Arrays.asList(fields));
    }

    public synchronized void resolver(String coll, String field, Resolver r) {
        coll(coll).resolvers.put(field, r);
    }

    public synchronized void textFields(String coll, String... fields) {
        coll(coll).textFields = fields;
    }

    // ---- records

    public synchronized JsonObject get(String coll, int id) {
        return coll(coll).records.get(id);
    }

    public synchronized JsonObject get(String coll, String id) {
        Integer i = toInt(id);
        return i == null ? null : get(coll, i);
    }

    public synchronized List<JsonObject> all(String coll) {
        return new ArrayList<JsonObject>(coll(coll).records.values());
    }

    public synchronized List<JsonObject> find(String coll, Filter f) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : coll(coll).records.values()) {
            if (f.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String coll, Filter f) {
        List<JsonObject> l = find(coll, f);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds the record, giving it the next id (unless it has one) and its times. */
    public synchronized JsonObject insert(String coll, JsonObject o) {
        return insert(coll, o, true);
    }

    private JsonObject insert(String coll, JsonObject o, boolean stamp) {
        Coll c = coll(coll);
        Integer id = o.has("id") ? toInt(o.get("id").getAsString()) : null;
        if (id == null) {
            id = c.nextId;
        }
        c.nextId = Math.max(c.nextId, id + 1);
        o.addProperty("id", id);
        String t = now();
        if (stamp || !o.has("createTime")) {
            o.addProperty("createTime", t);
        }
        if (stamp || !o.has("modifyTime")) {
            o.addProperty("modifyTime", o.get("createTime").getAsString());
        }
        c.records.put(id, o);
        return o;
    }

    public synchronized void touch(JsonObject o) {
        o.addProperty("modifyTime", now());
    }

    public synchronized JsonObject delete(String coll, int id) {
        return coll(coll).records.remove(id);
    }

    // ---- reading: resolve, expand

    /** The record as the app gets it: resolved fields added, fields not asked for taken out. */
    public synchronized JsonObject render(String coll, JsonObject o, Set<String> expand) {
        return strip(coll, resolve(coll, o, expand), expand);
    }

    synchronized JsonObject resolve(String coll, JsonObject o, Set<String> expand) {
        JsonObject r = o.deepCopy();
        for (Map.Entry<String, Resolver> e : coll(coll).resolvers.entrySet()) {
            JsonElement v = e.getValue().resolve(o, expand);
            if (v == null) {
                r.remove(e.getKey());
            } else {
                r.add(e.getKey(), v);
            }
        }
        return r;
    }

    synchronized JsonObject strip(String coll, JsonObject r, Set<String> expand) {
        for (String f : coll(coll).expandOnly) {
            if (!expand.contains(f)) {
                r.remove(f);
            }
        }
        return r;
    }

    /** The value at a dotted path ("parent.id"), or null. */
    private static JsonElement path(JsonObject o, String path) {
        JsonElement cur = o;
        for (String p : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) {
                return null;
            }
            cur = cur.getAsJsonObject().get(p);
        }
        return cur == null || cur.isJsonNull() ? null : cur;
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer toInt(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- lists

    /**
     * A list answer for the records of coll that pass base, with the request's filters, sort,
     * order, paging and expansion. defaultSort ("field" or "-field" for descending) applies when
     * the request has no sort.
     */
    public synchronized JsonElement list(String coll, Filter base, Map<String, String> query, Req req,
                                         String defaultSort) {
        Coll c = coll(coll);
        Set<String> expand = req.expand();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : c.records.values()) {
            if (base != null && !base.test(o)) {
                continue;
            }
            JsonObject r = resolve(coll, o, expand);
            if (matches(c, r, query, req.lucene())) {
                rows.add(r);
            }
        }
        String sort = query.get("sort");
        boolean desc = "desc".equalsIgnoreCase(query.get("order"));
        if (sort == null && defaultSort != null) {
            desc = defaultSort.startsWith("-");
            sort = desc ? defaultSort.substring(1) : defaultSort;
        }
        if (sort != null && !sort.isEmpty()) {
            sort(rows, sort, desc);
        }
        int count = rows.size();
        boolean paged = req.pageFields();
        Integer page = toInt(query.get("page"));
        Integer perPage = toInt(query.get("per_page"));
        if (page == null || page < 1) {
            page = 1;
        }
        if (perPage == null || perPage < 1) {
            perPage = paged || query.containsKey("page") ? 10 : Math.max(count, 1);
        }
        int from = Math.min((page - 1) * perPage, count);
        int to = Math.min(from + perPage, count);
        JsonArray items = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) {
            items.add(strip(coll, r, expand));
        }
        if (!paged) {
            return items;
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        out.addProperty("page", page);
        out.addProperty("per_page", perPage);
        out.addProperty("total", (count + perPage - 1) / perPage);
        out.add("items", items);
        return out;
    }

    /** The records of a list answer, paged or not. */
    static JsonArray items(JsonElement list) {
        return list.isJsonArray() ? list.getAsJsonArray() : list.getAsJsonObject().getAsJsonArray("items");
    }

    /** Sorts by the value at the dotted path key, descending when desc. */
    static void sort(List<JsonObject> rows, final String key, boolean desc) {
        Comparator<JsonObject> cmp = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return compareValues(path(a, key), path(b, key));
            }
        };
        Collections.sort(rows, desc ? Collections.reverseOrder(cmp) : cmp);
    }

    private static boolean matches(Coll c, JsonObject r, Map<String, String> query, boolean lucene) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            String k = q.getKey();
            String v = q.getValue();
            if (k.startsWith("EQS_")) {
                if (!v.equals(str(path(r, k.substring(4))))) {
                    return false;
                }
            } else if (k.startsWith("EQI_")) {
                Integer want = toInt(v);
                Integer have = toInt(str(path(r, k.substring(4))));
                if (want == null || !want.equals(have)) {
                    return false;
                }
            } else if (k.startsWith("LIKES_")) {
                String f = k.substring(6);
                String needle = v.toLowerCase();
                if (lucene && f.equals("text") && c.textFields.length > 0) {
                    boolean any = false;
                    for (String tf : c.textFields) {
                        String have = str(path(r, tf));
                        any |= have != null && have.toLowerCase().contains(needle);
                    }
                    if (!any) {
                        return false;
                    }
                } else {
                    String have = str(path(r, f));
                    if (have == null || !have.toLowerCase().contains(needle)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            JsonPrimitive pa = a.getAsJsonPrimitive();
            JsonPrimitive pb = b.getAsJsonPrimitive();
            if (pa.isNumber() && pb.isNumber()) {
                return Double.compare(pa.getAsDouble(), pb.getAsDouble());
            }
        }
        return str(a).compareTo(str(b));
    }
}
