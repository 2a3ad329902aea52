/*
 * Stand-in for the hospital backend's API (part of the replacement backend server, see
 * StubServer): the routes the app calls, under "<server>/api/", each doing its work on the data in
 * Store. The paths are those of com.lanberio.gegister.utils.Urls as the app's callers join them.
 * Not Android code: JDK and Gson only.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import server.Req.ApiError;

public class Api {

    /** A non-JSON answer (HTML, a file). */
    static class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    interface Handler {
        Object handle(Req r, String[] p);
    }

    private static class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }
    }

    // Status codes and names, as the screens' switches read them.
    static final String[] REG_STATUS = {"", "未支付", "已支付", "就诊中", "已完成", "已退款", "部分退款", "已过期", "已取消"};
    static final String[] CONSULT_STATUS = {"", "待支付", "待回复", "咨询中", "已完成", "已取消", "已退款"};
    static final String[] MEDICINE_STATUS = {"", "待支付", "已确认", "配药中", "已发货", "已完成", "已取消"};

    static final Set<String> NONE = Collections.emptySet();

    final Store store = new Store();
    private final File dataDir;
    private final List<Route> routes = new ArrayList<Route>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private volatile String lastSmsSession;
    private final Map<String, String> smsMobiles = new ConcurrentHashMap<String, String>();
    /** Numbers whose code was checked: each may then set a password once without the old one. */
    private final Set<String> smsChecked = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();

    Api(File dataDir) throws IOException {
        this.dataDir = dataDir;
        store.load(dataDir);
        configure();
        prepare();
        routes();
    }

    String lastSmsCode() {
        return lastSmsSession == null ? null : smsCodes.get(lastSmsSession);
    }

    // =============================================================================== data setup

    /** Which fields each collection computes or gives only on request. */
    private void configure() {
        store.expandOnly("doctors", "clinic");
        store.textFields("doctors", "name", "departmentDesc", "expertField");
        store.resolver("doctors", "restRegNum", (o, e) -> new JsonPrimitive(restRegNum(o)));

        store.resolver("visittimes", "expired", (o, e) -> new JsonPrimitive(expired(o)));
        store.resolver("visittimes", "locked", (o, e) -> new JsonPrimitive(expired(o) || o.get("available").getAsInt() <= 0));

        store.expandOnly("rorders", "registrations");
        store.resolver("rorders", "doctor", (o, e) -> doctorView(s(o, "doctorId")));
        store.resolver("rorders", "fullStatusName", (o, e) -> name(REG_STATUS, o));

        store.expandOnly("consultings", "consultingAnswers");
        store.resolver("consultings", "doctor", (o, e) -> e.contains("doctor") ? doctorView(s(o, "doctorId")) : doctorSummary(s(o, "doctorId")));
        store.resolver("consultings", "fullStatusName", (o, e) -> name(CONSULT_STATUS, o));

        store.resolver("comments", "doctor", (o, e) -> doctorView(s(o, "doctorId")));
        store.resolver("favorites", "doctor", (o, e) -> doctorView(s(o, "doctorId")));

        store.expandOnly("prescriptions", "medicineOrder", "medicalRecords");
        store.resolver("prescriptions", "medicineOrder", (o, e) -> activeOrder(s(o, "id")));
        store.resolver("prescriptions", "medicalRecords", (o, e) -> {
            JsonObject m = store.first("medicalRecords", x -> eq(x, "prescriptionId", s(o, "id")));
            return m == null ? null : m.deepCopy();
        });
        store.resolver("morders", "fullStatusName", (o, e) -> name(MEDICINE_STATUS, o));

        store.expandOnly("pages", "content");
        store.expandOnly("articles", "content");
    }

    /** Derived fields of the seed data, and the visit times of the coming days. */
    private void prepare() {
        for (JsonObject a : store.all("areas")) {
            String id = s(a, "id");
            int layer = id.endsWith("0000") ? 0 : id.endsWith("00") ? 1 : 2;
            a.addProperty("layer", layer);
            JsonObject parent = layer == 0 ? null : store.get("areas", layer == 1 ? id.substring(0, 2) + "0000" : id.substring(0, 4) + "00");
            if (parent == null && layer == 2) {
                parent = store.get("areas", id.substring(0, 2) + "0000");
            }
            if (parent != null) {
                JsonObject p = new JsonObject();
                p.addProperty("id", s(parent, "id"));
                p.addProperty("name", s(parent, "name"));
                a.add("parent", p);
            }
        }
        for (JsonObject a : store.all("areas")) {
            a.addProperty("displayName", areaChain(a, false));
            a.addProperty("code", areaChain(a, true));
        }
        for (JsonObject d : store.all("doctors")) {
            d.addProperty("departmentDesc", dictName("department", s(d, "department")));
            d.addProperty("positionDesc", dictName("doctorGrade", s(d, "position")));
            d.addProperty("honoraryDesc", dictName("honorary", s(d, "honorary")));
            d.addProperty("areaCodeDesc", areaDesc(s(d, "areaCode")));
            d.addProperty("money", d.get("regFee").getAsDouble());
            JsonObject schedule = d.has("schedule") ? d.remove("schedule").getAsJsonObject() : null;
            if (schedule != null) {
                makeVisitTimes(d, schedule);
            }
        }
        for (JsonObject p : store.all("pharmacies")) {
            JsonObject area = area(s(p, "areaCode"));
            p.addProperty("areaStore", area == null ? s(p, "areaCode") : s(area, "code"));
            p.addProperty("areaCodeDesc", areaDesc(s(p, "areaCode")));
        }
        for (JsonObject a : store.all("address")) {
            a.addProperty("areaCodeDesc", areaDesc(s(a, "areaCode")));
        }
        // Seed visits given as days from today.
        for (JsonObject o : store.all("rorders")) {
            List<JsonObject> visits = new ArrayList<JsonObject>();
            visits.add(o);
            for (JsonElement e : o.getAsJsonArray("registrations")) {
                visits.add(e.getAsJsonObject());
            }
            for (JsonObject v : visits) {
                if (v.has("dayOffset")) {
                    v.addProperty("time", day(v.remove("dayOffset").getAsInt(), "yyyy-MM-dd"));
                }
            }
            if (!o.has("sn")) {
                o.addProperty("sn", sn("R", o));
            }
        }
    }

    /** Slots for each of the schedule's day offsets (0 = today): am, pm and night periods. */
    private void makeVisitTimes(JsonObject d, JsonObject schedule) {
        int count = schedule.get("count").getAsInt();
        Set<Integer> full = new HashSet<Integer>();
        if (schedule.has("fullDays")) {
            for (JsonElement e : schedule.getAsJsonArray("fullDays")) {
                full.add(e.getAsInt());
            }
        }
        String[] groups = {"am", "pm", "night"};
        for (JsonElement de : schedule.getAsJsonArray("days")) {
            int offset = de.getAsInt();
            String date = day(offset, "yyyyMMdd");
            for (int g = 0; g < groups.length; g++) {
                if (!schedule.has(groups[g])) {
                    continue;
                }
                for (JsonElement pe : schedule.getAsJsonArray(groups[g])) {
                    JsonObject t = new JsonObject();
                    t.addProperty("doctorId", s(d, "id"));
                    t.addProperty("planId", s(d, "id") + "-" + date);
                    t.addProperty("date", date);
                    t.addProperty("period", pe.getAsString());
                    t.addProperty("group", g);
                    t.addProperty("total", count);
                    t.addProperty("available", full.contains(offset) ? 0 : count);
                    t.addProperty("price", d.get("regFee").getAsDouble());
                    store.insert("visittimes", t);
                }
            }
        }
    }

    // =============================================================================== routes

    private void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    synchronized Object handle(Req r) {
        String[] seg = new String[r.seg.length - 1];
        System.arraycopy(r.seg, 1, seg, 0, seg.length);
        boolean pathKnown = false;
        for (Route rt : routes) {
            if (rt.pattern.length != seg.length) {
                continue;
            }
            List<String> params = new ArrayList<String>();
            boolean ok = true;
            for (int i = 0; i < seg.length && ok; i++) {
                if (rt.pattern[i].startsWith("{")) {
                    params.add(seg[i]);
                } else {
                    ok = rt.pattern[i].equals(seg[i]);
                }
            }
            if (!ok) {
                continue;
            }
            pathKnown = true;
            if (rt.method.equals(r.method)) {
                return rt.handler.handle(r, params.toArray(new String[0]));
            }
        }
        throw new ApiError(pathKnown ? 405 : 404, "无此接口");
    }

    private void routes() {
        // ---- system
        on("GET", "configs/{key}", (r, p) -> store.render("configs", keyed("configs", p[0]), r.expand()));
        on("GET", "pages/{key}", (r, p) -> store.render("pages", keyed("pages", p[0]), r.expand()));
        on("POST", "feedbacks", (r, p) -> feedback(r));
        on("GET", "common/areas", (r, p) -> store.list("areas", null, r.query, r, null));
        on("GET", "system/dds", (r, p) -> store.list("dds", null, r.query, r, null));
        on("GET", "system/dds/{type}", (r, p) -> store.list("dds", x -> eq(x, "type", p[0]), r.query, r, null));
        on("POST", "files", (r, p) -> upload(r));
        on("POST", "sms/send", (r, p) -> sendSms(r));
        on("GET", "sms/check", (r, p) -> checkSms(r));

        // ---- doctors, comments, articles, pharmacies, deliveries
        on("GET", "doctors", (r, p) -> store.list("doctors", x -> x.get("enabled").getAsBoolean(), r.query, r, null));
        on("GET", "doctors/{id}", (r, p) -> store.render("doctors", found(store.get("doctors", p[0])), r.expand()));
        on("GET", "doctors/{id}/visitstat", (r, p) -> visitStat(found(store.get("doctors", p[0]))));
        on("GET", "doctors/{id}/visittimes", (r, p) -> visitTimes(found(store.get("doctors", p[0])), r.q("day")));
        on("GET", "comments/{doctorId}/doctor", (r, p) -> store.list("comments", x -> eq(x, "doctorId", p[0]), r.query, r, "-createTime"));
        on("GET", "comments/{memberId}/member", (r, p) -> store.list("comments", mine(p[0]), r.query, r, "-createTime"));
        on("POST", "comments/{memberId}/comments", (r, p) -> comment(r, member(p[0])));
        on("GET", "articles", (r, p) -> store.list("articles", null, r.query, r, "-id"));
        on("GET", "articles/{id}/content", (r, p) -> articleContent(found(store.get("articles", p[0]))));
        on("GET", "pharmacies", (r, p) -> store.list("pharmacies", null, r.query, r, null));
        on("GET", "deliveries/{com}/bills/{no}", (r, p) -> store.render("deliveries",
                found(store.first("deliveries", x -> eq(x, "comCode", p[0]) && eq(x, "sn", p[1]))), r.expand()));

        // ---- members
        on("GET", "members", (r, p) -> withoutPasswords(store.list("members", null, r.query, r, null)));
        on("POST", "members", (r, p) -> createMember(r));
        on("POST", "members/login", (r, p) -> login(r));
        on("GET", "members/{id}", (r, p) -> {
            JsonObject m = member(p[0]).deepCopy();
            m.remove("password");
            return m;
        });
        on("PUT", "members/{id}", (r, p) -> changePassword(r, member(p[0])));

        // patients
        on("GET", "members/{id}/patients", (r, p) -> store.list("patients", mine(p[0]), r.query, r, null));
        on("POST", "members/{id}/patients", (r, p) -> savePatient(r, member(p[0]), null));
        on("PUT", "members/{id}/patients/{pid}", (r, p) -> savePatient(r, member(p[0]), owned("patients", p[1], member(p[0]))));
        on("DELETE", "members/{id}/patients/del/{pid}", (r, p) -> deletePatient(owned("patients", p[1], member(p[0]))));

        // addresses
        on("GET", "members/{id}/address", (r, p) -> store.list("address", mine(p[0]), r.query, r, null));
        on("POST", "members/{id}/address", (r, p) -> saveAddress(r, member(p[0]), null));
        on("PUT", "members/{id}/address/{aid}", (r, p) -> saveAddress(r, member(p[0]), owned("address", p[1], member(p[0]))));
        on("DELETE", "members/{id}/address/{aid}/remove", (r, p) -> deleted("address", owned("address", p[1], member(p[0]))));

        // favorites
        on("GET", "members/{id}/favorites", (r, p) -> store.list("favorites", mine(p[0]), r.query, r, "-id"));
        on("POST", "members/{id}/favorites/{doctorId}", (r, p) -> addFavorite(member(p[0]), p[1]));
        on("GET", "members/{id}/favorites/{doctorId}", (r, p) -> msg(favorite(member(p[0]), p[1]) != null ? "YES" : "NO"));
        on("DELETE", "members/{id}/favorites/{doctorId}", (r, p) -> deleted("favorites", found(favorite(member(p[0]), p[1]))));

        // registration orders
        on("GET", "members/{id}/rorders", (r, p) -> store.list("rorders", mine(p[0]), r.query, r, "-id"));
        on("POST", "members/{id}/rorders", (r, p) -> book(r, member(p[0])));
        on("POST", "members/{id}/rapidRegistration", (r, p) -> rapidRegistration(r, member(p[0])));
        on("GET", "members/{id}/rorders/{oid}", (r, p) -> store.render("rorders", owned("rorders", p[1], member(p[0])), r.expand()));
        on("PUT", "members/{id}/rorders/{oid}/cancel", (r, p) -> cancelRegistration(r, owned("rorders", p[1], member(p[0]))));
        on("DELETE", "members/{id}/rorders/{oid}", (r, p) -> deleted("rorders", owned("rorders", p[1], member(p[0]))));
        on("POST", "members/{id}/rorders/{oid}/invoice", (r, p) -> invoice(r, "registration", owned("rorders", p[1], member(p[0]))));
        on("GET", "rorders/{id}/refundAmount", (r, p) -> refundQuote(found(store.get("rorders", p[0]))));

        // consultations
        on("GET", "members/{id}/consultings", (r, p) -> store.list("consultings", mine(p[0]), r.query, r, "-id"));
        on("POST", "members/{id}/consultings", (r, p) -> consult(r, member(p[0])));
        on("GET", "members/{id}/consultings/{cid}/details", (r, p) -> consultDetails(r, owned("consultings", p[1], member(p[0]))));
        on("PUT", "members/{id}/consultings/{cid}/cancel", (r, p) -> cancelConsult(r, owned("consultings", p[1], member(p[0]))));
        on("DELETE", "members/{id}/consultings/{cid}", (r, p) -> deleted("consultings", owned("consultings", p[1], member(p[0]))));
        on("POST", "members/{id}/consultings/{cid}/talks2", (r, p) -> talk(r, owned("consultings", p[1], member(p[0]))));
        on("POST", "members/{id}/consultings/{cid}/invoice", (r, p) -> invoice(r, "consulting", owned("consultings", p[1], member(p[0]))));

        // prescriptions and medicine orders
        on("GET", "prescriptions", (r, p) -> store.list("prescriptions", x -> eq(x, "memberId", r.q("memberId")), without(r.query, "memberId"), r, null));
        on("DELETE", "prescriptions", (r, p) -> deleted("prescriptions", owned("prescriptions", r.q("id"), member(r.q("memberId")))));
        on("GET", "prescriptions/detail", (r, p) -> store.render("prescriptions", owned("prescriptions", r.q("id"), member(r.q("memberId"))), r.expand()));
        on("GET", "prescriptions/{id}/amount", (r, p) -> price(found(store.get("prescriptions", p[0])), r.q("area")));
        on("GET", "prescriptions/{id}/medicines", (r, p) -> found(store.get("prescriptions", p[0])).get("medicines").deepCopy());
        on("POST", "members/{id}/morders", (r, p) -> orderMedicine(r, member(p[0])));
        on("GET", "members/{id}/confirmReceiptMedicine/{pid}", (r, p) -> confirmReceipt(r, owned("prescriptions", p[1], member(p[0]))));
        on("GET", "members/{id}/cancelReceiptMedicine/{pid}", (r, p) -> cancelMedicineOrder(owned("prescriptions", p[1], member(p[0]))));
        on("GET", "healthRecords", (r, p) -> healthRecords(r));

        // pay
        on("POST", "payments", (r, p) -> pay(r));
        on("POST", "payments/{sn}/notify", (r, p) -> notify(r, found(store.first("payments", x -> eq(x, "sn", p[0])))));
    }

    // =============================================================================== system

    private Object feedback(Req r) {
        JsonObject b = r.json();
        if (isEmpty(s(b, "content"))) {
            throw new ApiError(400, "请输入您的建议");
        }
        JsonObject f = new JsonObject();
        f.addProperty("comeFrom", s(b, "comeFrom"));
        f.addProperty("content", s(b, "content"));
        f.addProperty("phone", s(b, "phone"));
        return store.render("feedbacks", store.insert("feedbacks", f), r.expand());
    }

    private Object sendSms(Req r) {
        JsonObject b = r.json();
        String sessionId = s(b, "sessionId");
        String mobile = s(b, "mobile");
        if (isEmpty(sessionId) || isEmpty(mobile)) {
            throw new ApiError(400, "缺少 sessionId 或 mobile");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(sessionId, code);
        smsMobiles.put(sessionId, mobile);
        lastSmsSession = sessionId;
        // The text message's stand-in.
        StubServer.LOG.info("SMS to " + mobile + ": 验证码 " + code + " (sessionId " + sessionId + ")");
        return msg("OK");
    }

    private Object checkSms(Req r) {
        String code = smsCodes.get(r.q("sessionId"));
        if (code == null || !code.equals(r.q("code"))) {
            throw new ApiError(400, "验证码错误");
        }
        smsChecked.add(smsMobiles.get(r.q("sessionId")));
        return msg("OK");
    }

    /** A multipart upload: the file in part "attach", the folder in field "dir". */
    private Object upload(Req r) {
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) {
            throw new ApiError(400, "需要 multipart/form-data");
        }
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        String dir = "upload";
        String fileName = null;
        String fileType = null;
        byte[] data = null;
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) {
                continue;
            }
            String head = part.substring(0, he);
            String content = part.substring(he + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if ("dir".equals(name)) {
                dir = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
            } else if ("attach".equals(name)) {
                fileName = attr(head, "filename");
                data = content.getBytes(StandardCharsets.ISO_8859_1);
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        fileType = line.substring(13).trim();
                    }
                }
            }
        }
        if (data == null) {
            throw new ApiError(400, "缺少文件 attach");
        }
        if (fileName == null || fileName.isEmpty()) {
            fileName = "file";
        }
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
        String key = UUID.randomUUID().toString().replace("-", "");
        String path = "/files/" + dir.replaceAll("[^A-Za-z0-9_-]", "") + "/" + key + (ext.isEmpty() ? "" : "." + ext);
        uploads.put(path, data);
        JsonObject f = new JsonObject();
        f.addProperty("fileDetailKey", key);
        f.addProperty("fileName", fileName);
        f.addProperty("ext", ext);
        f.addProperty("contentType", fileType == null || (fileType.equals("application/octet-stream") && !ext.isEmpty()) ? contentType(ext) : fileType);
        f.addProperty("size", data.length);
        f.addProperty("md5", md5(data));
        f.addProperty("absolutePath", path);
        return store.render("files", store.insert("files", f), r.expand());
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** GET /files/...: an uploaded file, else a file of <dataDir>/files. */
    Object file(String path) {
        byte[] b = uploads.get(path);
        if (b == null) {
            File f = new File(dataDir, path.substring(1));
            if (path.contains("..") || !f.isFile()) {
                throw new ApiError(404, "无此文件");
            }
            try {
                b = Files.readAllBytes(f.toPath());
            } catch (IOException e) {
                throw new ApiError(500, e.toString());
            }
        }
        return new Raw(b, contentType(path.substring(path.lastIndexOf('.') + 1).toLowerCase()));
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            default:
                return "application/octet-stream";
        }
    }

    private Object articleContent(JsonObject a) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body>"
                + "<h3>" + s(a, "title") + "</h3>" + s(a.getAsJsonObject("content"), "text") + "</body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // =============================================================================== members

    private Object createMember(Req r) {
        JsonObject b = r.json();
        String username = s(b, "username");
        String password = s(b, "password");
        if (isEmpty(username) || isEmpty(password)) {
            throw new ApiError(400, "用户名和密码不能为空");
        }
        if (store.first("members", x -> eq(x, "username", username)) != null) {
            throw new ApiError(400, "该账号已注册");
        }
        JsonObject m = new JsonObject();
        m.addProperty("username", username);
        m.addProperty("password", password);
        JsonObject details = new JsonObject();
        details.addProperty("mobile", username);
        m.add("details", details);
        return store.insert("members", m).deepCopy();
    }

    private Object login(Req r) {
        JsonObject b = r.json();
        JsonObject m = store.first("members", x -> eq(x, "username", s(b, "username")));
        if (m == null || !s(m, "password").equals(s(b, "password"))) {
            throw new ApiError(401, "用户名或密码错误");
        }
        return m.deepCopy();
    }

    /** A change carries the old password; a reset after a checked SMS code needs none. */
    private Object changePassword(Req r, JsonObject m) {
        String password = s(r.json(), "password");
        if (isEmpty(password)) {
            throw new ApiError(400, "密码不能为空");
        }
        String old = s(r.json(), "oldPassword");
        if (old != null ? !old.equals(s(m, "password")) : !smsChecked.remove(s(m, "username"))) {
            throw new ApiError(403, "密码错误");
        }
        m.addProperty("password", password);
        store.touch(m);
        return m.deepCopy();
    }

    private static JsonElement withoutPasswords(JsonElement list) {
        for (JsonElement e : Store.items(list)) {
            e.getAsJsonObject().remove("password");
        }
        return list;
    }

    private Object savePatient(Req r, JsonObject m, JsonObject p) {
        JsonObject b = r.json();
        if (p == null) {
            p = new JsonObject();
            p.addProperty("memberId", m.get("id").getAsInt());
        }
        for (String k : new String[]{"name", "phone", "sex", "idcard", "address"}) {
            if (b.has(k)) {
                p.addProperty(k, s(b, k));
            }
        }
        if (b.has("age")) {
            Integer age = Store.toInt(s(b, "age"));
            if (age == null) {
                throw new ApiError(400, "年龄不正确");
            }
            p.addProperty("age", age);
        }
        setDefault(b, p);
        if (isEmpty(s(p, "name")) || isEmpty(s(p, "sex"))) {
            throw new ApiError(400, "姓名和性别不能为空");
        }
        return store.render("patients", save("patients", p), r.expand());
    }

    private Object deletePatient(JsonObject p) {
        // The patient's health records go with it.
        for (JsonObject rec : store.find("medicalRecords", x -> eq(x, "memberPatientId", s(p, "id")))) {
            store.delete("medicalRecords", rec.get("id").getAsInt());
        }
        return deleted("patients", p);
    }

    private Object saveAddress(Req r, JsonObject m, JsonObject a) {
        JsonObject b = r.json();
        if (a == null) {
            a = new JsonObject();
            a.addProperty("memberId", m.get("id").getAsInt());
        }
        for (String k : new String[]{"name", "phone", "address", "areaCode"}) {
            if (b.has(k)) {
                a.addProperty(k, s(b, k));
            }
        }
        setDefault(b, a);
        if (isEmpty(s(a, "name")) || isEmpty(s(a, "phone")) || isEmpty(s(a, "areaCode")) || isEmpty(s(a, "address"))) {
            throw new ApiError(400, "收货人、电话、地区和地址不能为空");
        }
        a.addProperty("areaCodeDesc", areaDesc(s(a, "areaCode")));
        return store.render("address", save("address", a), r.expand());
    }

    /** isDefault as the body sends it; a new record without it is no default. */
    private static void setDefault(JsonObject b, JsonObject o) {
        o.addProperty("isDefault", b.has("isDefault") ? "true".equalsIgnoreCase(s(b, "isDefault"))
                : o.has("isDefault") && o.get("isDefault").getAsBoolean());
    }

    /** Stores a new or changed patient or address; a default one takes the default from the member's others. */
    private JsonObject save(String coll, JsonObject o) {
        if (o.has("id")) {
            store.touch(o);
        } else {
            store.insert(coll, o);
        }
        if (o.get("isDefault").getAsBoolean()) {
            for (JsonObject other : store.find(coll, x -> eq(x, "memberId", s(o, "memberId")))) {
                if (other != o) {
                    other.addProperty("isDefault", false);
                }
            }
        }
        return o;
    }

    private JsonObject favorite(JsonObject m, String doctorId) {
        return store.first("favorites", x -> eq(x, "memberId", m) && eq(x, "doctorId", doctorId));
    }

    private Object addFavorite(JsonObject m, String doctorId) {
        JsonObject d = found(store.get("doctors", doctorId));
        JsonObject f = favorite(m, doctorId);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("memberId", m.get("id").getAsInt());
            f.addProperty("doctorId", d.get("id").getAsInt());
            store.insert("favorites", f);
        }
        return store.render("favorites", f, NONE);
    }

    // =============================================================================== doctors

    private int restRegNum(JsonObject doctor) {
        int n = 0;
        for (JsonObject t : store.find("visittimes", x -> eq(x, "doctorId", s(doctor, "id")))) {
            if (!expired(t)) {
                n += t.get("available").getAsInt();
            }
        }
        return n;
    }

    /** A slot is expired once its day is past or, today, once its start time is. */
    private static boolean expired(JsonObject t) {
        String start = s(t, "date") + s(t, "period").substring(0, 5).replace(":", "");
        return start.compareTo(new SimpleDateFormat("yyyyMMddHHmm").format(new Date())) < 0;
    }

    private JsonObject doctorView(String id) {
        JsonObject d = store.get("doctors", id);
        return d == null ? null : store.render("doctors", d, NONE);
    }

    private JsonObject doctorSummary(String id) {
        JsonObject d = store.get("doctors", id);
        if (d == null) {
            return null;
        }
        JsonObject s = new JsonObject();
        for (String k : new String[]{"id", "name", "positionDesc", "departmentDesc", "areaCodeDesc"}) {
            s.add(k, d.get(k));
        }
        return s;
    }

    /** The doctor's visit slots of one day (yyyyMMdd). */
    private List<JsonObject> slots(JsonObject d, String date) {
        return store.find("visittimes", x -> eq(x, "doctorId", s(d, "id")) && eq(x, "date", date));
    }

    /** The days from today on, with the slot totals, the free slots and the fee. */
    private Object visitStat(JsonObject d) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String date = day(i, "yyyyMMdd");
            int total = 0;
            int available = 0;
            for (JsonObject t : slots(d, date)) {
                total += t.get("total").getAsInt();
                if (!expired(t)) {
                    available += t.get("available").getAsInt();
                }
            }
            JsonObject n = new JsonObject();
            n.addProperty("date", day(i, "yyyy-MM-dd"));
            n.addProperty("total", total);
            n.addProperty("available", available);
            n.addProperty("price", d.get("regFee").getAsDouble());
            out.add(n);
        }
        return out;
    }

    /** One day's slots (day = yyyyMMdd), by morning, afternoon and night. */
    private Object visitTimes(JsonObject d, String date) {
        JsonObject out = new JsonObject();
        out.addProperty("doctorId", s(d, "id"));
        String[] lists = {"amTimeList", "pmTimeList", "nightTimeList"};
        for (String l : lists) {
            out.add(l, new JsonArray());
        }
        for (JsonObject t : slots(d, date)) {
            out.getAsJsonArray(lists[t.get("group").getAsInt()]).add(store.render("visittimes", t, NONE));
        }
        return out;
    }

    private Object comment(Req r, JsonObject m) {
        JsonObject b = r.json();
        String content = s(b, "content");
        JsonObject order = owned("rorders", s(obj(b, "registrationOrder"), "id"), m);
        if (isEmpty(content)) {
            throw new ApiError(400, "评论不能为空");
        }
        if (order.get("fullStatus").getAsInt() != 4 || order.get("isComment").getAsBoolean()) {
            throw new ApiError(400, "该预约不能评价");
        }
        JsonObject c = new JsonObject();
        c.addProperty("memberId", m.get("id").getAsInt());
        c.addProperty("username", mask(s(m, "username")));
        c.addProperty("content", content);
        c.addProperty("adminReply", false);
        c.addProperty("doctorId", order.get("doctorId").getAsInt());
        JsonObject ro = new JsonObject();
        for (String k : new String[]{"id", "time", "periodTime", "address", "patientId", "patientName", "phone", "idCard"}) {
            if (order.has(k)) {
                ro.add(k, order.get(k));
            }
        }
        ro.addProperty("isComment", true);
        c.add("registrationOrder", ro);
        order.addProperty("isComment", true);
        store.touch(order);
        return store.render("comments", store.insert("comments", c), r.expand());
    }

    // =============================================================================== registrations

    private Object book(Req r, JsonObject m) {
        JsonObject b = r.json();
        JsonObject patient = owned("patients", s(b, "patientId"), m);
        JsonObject slot = found(store.get("visittimes", s(b, "visittimeId")));
        if (expired(slot)) {
            throw new ApiError(400, "该时段已过");
        }
        if (slot.get("available").getAsInt() <= 0) {
            throw new ApiError(400, "该时段已约满");
        }
        JsonObject d = found(store.get("doctors", s(slot, "doctorId")));
        slot.addProperty("available", slot.get("available").getAsInt() - 1);
        String date = s(slot, "date");
        JsonObject o = newRegistration(m, d, patient, s(b, "source"),
                date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8), s(slot, "period"),
                slot.get("price").getAsDouble());
        o.addProperty("doctorTimeId", slot.get("id").getAsInt());
        return store.render("rorders", o, r.expand());
    }

    /** A registration from a scanned code: the doctor's visit on the code's date, now. */
    private Object rapidRegistration(Req r, JsonObject m) {
        JsonObject b = r.json();
        JsonObject patient = owned("patients", s(b, "memberPatientId"), m);
        JsonObject d = found(store.get("doctors", s(b, "doctorId")));
        String digits = String.valueOf(s(b, "date")).replaceAll("\\D", "");
        Date now = new Date();
        String date = digits.length() >= 8 ? digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8)
                : new SimpleDateFormat("yyyy-MM-dd").format(now);
        String time = digits.length() >= 12 ? digits.substring(8, 10) + ":" + digits.substring(10, 12) + ":00"
                : new SimpleDateFormat("HH:mm:ss").format(now);
        JsonObject o = newRegistration(m, d, patient, s(b, "source"), date, time, d.get("regFee").getAsDouble());
        o.addProperty("key", s(b, "key"));
        return store.render("rorders", o, r.expand());
    }

    private JsonObject newRegistration(JsonObject m, JsonObject d, JsonObject patient, String source, String date,
                                       String period, double price) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", m.get("id").getAsInt());
        o.addProperty("doctorId", d.get("id").getAsInt());
        o.addProperty("doctorName", s(d, "name"));
        o.addProperty("clinicId", d.has("clinic") ? s(d.getAsJsonObject("clinic"), "id") : null);
        o.addProperty("address", s(d, "address"));
        o.addProperty("patientId", s(patient, "id"));
        o.addProperty("patientName", s(patient, "name"));
        o.addProperty("patientPhone", s(patient, "phone"));
        o.addProperty("phone", s(patient, "phone"));
        o.addProperty("idCard", s(patient, "idcard"));
        o.addProperty("time", date);
        o.addProperty("periodTime", period);
        o.addProperty("totalAmount", price);
        o.addProperty("refundAmount", 0.0);
        o.addProperty("source", source == null ? "app" : source);
        o.addProperty("type", "registration");
        o.addProperty("status", "untreated");
        o.addProperty("paymentStatus", "unpaid");
        o.addProperty("fullStatus", 1);
        o.addProperty("isComment", false);
        o.addProperty("alter", false);
        o.add("registrations", new JsonArray());
        store.insert("rorders", o);
        o.addProperty("sn", sn("R", o));
        return o;
    }

    /** Refund: all of it before the visit day, 80% on the day or later. */
    private JsonObject refundQuote(JsonObject o) {
        double total = o.get("totalAmount").getAsDouble();
        double rate = s(o, "time").substring(0, 10).compareTo(day(0, "yyyy-MM-dd")) > 0 ? 1.0 : 0.8;
        double refund = round(total * rate);
        JsonObject q = new JsonObject();
        q.addProperty("totalAmount", total);
        q.addProperty("refundAmount", refund);
        q.addProperty("poundageAmount", round(total - refund));
        q.addProperty("refundRate", rate);
        return q;
    }

    /** An unpaid order is cancelled; a paid one is refunded (all of it, or part on the day). */
    private Object cancelRegistration(Req r, JsonObject o) {
        int st = o.get("fullStatus").getAsInt();
        if (st == 1) {
            o.addProperty("fullStatus", 8);
        } else if (st == 2) {
            JsonObject q = refundQuote(o);
            o.addProperty("refundAmount", q.get("refundAmount").getAsDouble());
            o.addProperty("paymentStatus", q.get("refundRate").getAsDouble() >= 1 ? "refunded" : "partialRefunded");
            o.addProperty("fullStatus", q.get("refundRate").getAsDouble() >= 1 ? 5 : 6);
        } else {
            throw new ApiError(400, "该预约当前不能取消");
        }
        o.addProperty("status", "cancelled");
        JsonObject slot = o.has("doctorTimeId") ? store.get("visittimes", s(o, "doctorTimeId")) : null;
        if (slot != null) {
            slot.addProperty("available", slot.get("available").getAsInt() + 1);
        }
        store.touch(o);
        return store.render("rorders", o, r.expand());
    }

    /** An invoice for a done registration or a paid consultation. */
    private Object invoice(Req r, String ownerType, JsonObject o) {
        boolean reg = ownerType.equals("registration");
        int st = o.get("fullStatus").getAsInt();
        if (reg ? st != 4 : (st < 2 || st > 4)) {
            throw new ApiError(400, "该订单当前不能开发票");
        }
        if (o.has("invoice") && !o.get("invoice").isJsonNull()) {
            throw new ApiError(400, "该订单已开过发票");
        }
        JsonObject b = r.json();
        for (String k : new String[]{"content", "title", "recipientsName", "area", "address", "phone"}) {
            if (isEmpty(s(b, k))) {
                throw new ApiError(400, "发票信息不完整: " + k);
            }
        }
        JsonObject area = area(s(b, "area"));
        if (area == null) {
            throw new ApiError(400, "地区不存在");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("ownerType", ownerType);
        inv.addProperty("ownerId", s(o, "id"));
        inv.addProperty("memberId", o.get("memberId").getAsInt());
        inv.addProperty("title", s(b, "title"));
        inv.addProperty("contentKey", s(b, "content"));
        inv.addProperty("content", dictName(reg ? "invoiceContentR" : "invoiceContentZ", s(b, "content")));
        inv.addProperty("recipientsName", s(b, "recipientsName"));
        inv.addProperty("phone", s(b, "phone"));
        inv.addProperty("address", s(b, "address"));
        JsonObject a = new JsonObject();
        a.addProperty("id", s(area, "id"));
        a.addProperty("name", s(area, "name"));
        a.addProperty("displayName", s(area, "displayName"));
        inv.add("area", a);
        inv.addProperty("amount", o.get("totalAmount").getAsDouble());
        store.insert("invoices", inv);
        o.add("invoice", inv.deepCopy());
        store.touch(o);
        return inv.deepCopy();
    }

    // =============================================================================== consultations

    private Object consult(Req r, JsonObject m) {
        JsonObject b = r.json();
        JsonObject d = found(store.get("doctors", s(obj(b, "doctor"), "id")));
        if (!String.valueOf(s(d, "scope")).contains("2")) {
            throw new ApiError(400, "该医生不接受在线咨询");
        }
        if (isEmpty(s(b, "description")) || isEmpty(s(b, "patientName"))) {
            throw new ApiError(400, "姓名和描述不能为空");
        }
        JsonArray images = images(s(b, "images"));
        JsonObject c = new JsonObject();
        c.addProperty("memberId", m.get("id").getAsInt());
        c.addProperty("doctorId", d.get("id").getAsInt());
        c.addProperty("patientName", s(b, "patientName"));
        c.addProperty("age", s(b, "age"));
        c.addProperty("sex", s(b, "sex"));
        c.addProperty("description", s(b, "description"));
        c.addProperty("source", s(b, "source"));
        c.add("images", images);
        c.addProperty("totalAmount", d.get("consultingFee").getAsDouble());
        c.addProperty("status", "untreated");
        c.addProperty("paymentStatus", "unpaid");
        c.addProperty("fullStatus", 1);
        c.addProperty("questionNumber", 0);
        c.addProperty("consultingLimit", 3);
        c.addProperty("newFlag", "Y");
        store.insert("consultings", c);
        c.addProperty("sn", sn("C", c));
        JsonArray answers = new JsonArray();
        answers.add(answer("member", s(b, "description"), images, s(c, "createTime")));
        c.add("consultingAnswers", answers);
        return store.render("consultings", c, r.expand());
    }

    private JsonObject answer(String type, String content, JsonArray images, String time) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("content", content);
        a.add("images", images);
        a.addProperty("createTime", time);
        return a;
    }

    /** The uploaded files named by "k1;k2;...". */
    private JsonArray images(String keys) {
        JsonArray out = new JsonArray();
        if (isEmpty(keys)) {
            return out;
        }
        for (String k : keys.split(";")) {
            if (k.trim().isEmpty()) {
                continue;
            }
            JsonObject f = store.first("files", x -> eq(x, "fileDetailKey", k.trim()));
            if (f == null) {
                throw new ApiError(400, "图片不存在: " + k);
            }
            JsonObject img = f.deepCopy();
            img.remove("createTime");
            img.remove("modifyTime");
            out.add(img);
        }
        return out;
    }

    /** The consultation with its answers, sorted by the request's sort and order. */
    private Object consultDetails(Req r, JsonObject c) {
        JsonObject out = store.render("consultings", c, r.expand());
        if (out.has("consultingAnswers") && r.query.containsKey("sort")) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : out.getAsJsonArray("consultingAnswers")) {
                list.add(e.getAsJsonObject());
            }
            Store.sort(list, r.query.get("sort"), "desc".equalsIgnoreCase(r.query.get("order")));
            JsonArray sorted = new JsonArray();
            for (JsonObject a : list) {
                sorted.add(a);
            }
            out.add("consultingAnswers", sorted);
        }
        return out;
    }

    private Object cancelConsult(Req r, JsonObject c) {
        int st = c.get("fullStatus").getAsInt();
        if (st == 1) {
            c.addProperty("fullStatus", 5);
        } else if (st == 2 || st == 3) {
            c.addProperty("fullStatus", 6);
            c.addProperty("paymentStatus", "refunded");
            c.addProperty("refundAmount", c.get("totalAmount").getAsDouble());
        } else {
            throw new ApiError(400, "该咨询当前不能取消");
        }
        c.addProperty("status", "cancelled");
        store.touch(c);
        return store.render("consultings", c, r.expand());
    }

    /** A follow-up question, while the consultation is open and the allowance lasts. */
    private Object talk(Req r, JsonObject c) {
        JsonObject b = r.json();
        int st = c.get("fullStatus").getAsInt();
        if (st != 2 && st != 3) {
            throw new ApiError(400, "该咨询当前不能追问");
        }
        if (c.get("questionNumber").getAsInt() >= c.get("consultingLimit").getAsInt()) {
            throw new ApiError(400, "追问次数已用完");
        }
        if (isEmpty(s(b, "description"))) {
            throw new ApiError(400, "描述不能为空");
        }
        JsonObject a = answer("member", s(b, "description"), images(s(b, "images")), Store.now());
        c.getAsJsonArray("consultingAnswers").add(a);
        c.addProperty("questionNumber", c.get("questionNumber").getAsInt() + 1);
        store.touch(c);
        return a.deepCopy();
    }

    // =============================================================================== medicine

    /** The prescription's current medicine order (a cancelled one no longer counts). */
    private JsonObject activeOrder(String prescriptionId) {
        JsonObject o = currentOrder(prescriptionId);
        return o == null ? null : store.resolve("morders", o, NONE);
    }

    /** The stored record of the prescription's current medicine order, or null. */
    private JsonObject currentOrder(String prescriptionId) {
        return store.first("morders", x -> eq(x, "prescriptionId", prescriptionId) && !eq(x, "status", "cancelled"));
    }

    private JsonObject price(JsonObject p, String area) {
        JsonObject cfg = keyed("settings", "pricing");
        double medicine = 0;
        for (JsonElement e : p.getAsJsonArray("medicines")) {
            JsonObject md = e.getAsJsonObject();
            medicine += md.get("price").getAsDouble() * md.get("weight").getAsDouble();
        }
        int num = p.get("num").getAsInt();
        medicine = round(medicine * num);
        boolean local = area != null && area.startsWith(s(cfg, "localProvince"));
        double delivery = cfg.get(local ? "deliveryFee" : "remoteDeliveryFee").getAsDouble();
        boolean free = medicine >= cfg.get("freeDeliveryOver").getAsDouble();
        double decoctionFee = round(cfg.get("decoctionFeePerDose").getAsDouble() * num);
        double decoctionDelivery = delivery + cfg.get("decoctionDeliveryExtra").getAsDouble();
        JsonObject q = new JsonObject();
        q.addProperty("medicineAmount", medicine);
        q.addProperty("deliveryFee", delivery);
        q.addProperty("discount", free ? delivery : 0.0);
        q.addProperty("totalAmount", round(medicine + delivery - (free ? delivery : 0)));
        q.addProperty("decoctionFee", decoctionFee);
        q.addProperty("decoctionDeliveryFee", decoctionDelivery);
        q.addProperty("decoctionDiscount", free ? decoctionDelivery : 0.0);
        q.addProperty("decoctionTotalAmount", round(medicine + decoctionFee + decoctionDelivery - (free ? decoctionDelivery : 0)));
        return q;
    }

    /** A medicine order from a prescription, to an address, with or without decoction. */
    private Object orderMedicine(Req r, JsonObject m) {
        JsonObject b = r.json();
        JsonObject p = owned("prescriptions", s(b, "prescriptionId"), m);
        JsonObject a = owned("address", s(b, "addressId"), m);
        if (activeOrder(s(p, "id")) != null) {
            throw new ApiError(400, "该药单已下单");
        }
        boolean decoction = "Y".equals(s(b, "decoctionFlag"));
        JsonObject q = price(p, s(a, "areaCode"));
        JsonObject o = new JsonObject();
        o.addProperty("memberId", m.get("id").getAsInt());
        o.addProperty("prescriptionId", s(p, "id"));
        o.addProperty("doctorName", s(p.getAsJsonObject("doctor"), "name"));
        o.addProperty("status", "untreated");
        o.addProperty("paymentStatus", "unpaid");
        o.addProperty("shippingStatus", "unshipped");
        o.addProperty("fullStatus", 1);
        o.addProperty("decoctionFlag", decoction ? "Y" : "N");
        o.addProperty("medicineAmount", q.get("medicineAmount").getAsDouble());
        o.addProperty("decoctionFee", decoction ? q.get("decoctionFee").getAsDouble() : 0.0);
        o.addProperty("deliveryFee", q.get(decoction ? "decoctionDeliveryFee" : "deliveryFee").getAsDouble());
        o.addProperty("deliveryAmount", q.get(decoction ? "decoctionDiscount" : "discount").getAsDouble());
        o.addProperty("totalAmount", q.get(decoction ? "decoctionTotalAmount" : "totalAmount").getAsDouble());
        o.addProperty("deliveryFlag", true);
        o.addProperty("shipName", s(a, "name"));
        o.addProperty("shipMobile", s(a, "phone"));
        o.addProperty("shipPhone", s(a, "phone"));
        o.addProperty("shipAreaStore", s(a, "areaCode"));
        o.addProperty("areaCodeDesc", s(a, "areaCodeDesc"));
        o.addProperty("shipAddressString", s(a, "areaCodeDesc") + s(a, "address"));
        JsonObject inv = obj(b, "invoice");
        if (inv != null && !isEmpty(s(inv, "title"))) {
            JsonObject i = new JsonObject();
            i.addProperty("title", s(inv, "title"));
            i.addProperty("contentKey", s(inv, "content"));
            i.addProperty("content", dictName("invoiceContentM", s(inv, "content")));
            o.add("invoice", i);
        }
        store.insert("morders", o);
        o.addProperty("orderSn", sn("M", o));
        return store.resolve("morders", o, NONE);
    }

    private Object confirmReceipt(Req r, JsonObject p) {
        JsonObject o = currentOrder(s(p, "id"));
        if (o == null || !"shipped".equals(s(o, "shippingStatus")) || "completed".equals(s(o, "status"))) {
            throw new ApiError(400, "该药单当前不能确认收货");
        }
        o.addProperty("status", "completed");
        o.addProperty("fullStatus", 5);
        store.touch(o);
        return store.render("prescriptions", p, r.expand());
    }

    /** An unpaid order is cancelled; a paid one not yet shipped is refunded. */
    private Object cancelMedicineOrder(JsonObject p) {
        JsonObject o = currentOrder(s(p, "id"));
        if (o == null || !"unshipped".equals(s(o, "shippingStatus"))) {
            throw new ApiError(400, "该药单当前不能取消");
        }
        if ("paid".equals(s(o, "paymentStatus"))) {
            o.addProperty("paymentStatus", "refunded");
        }
        o.addProperty("status", "cancelled");
        o.addProperty("fullStatus", 6);
        store.touch(o);
        return store.resolve("morders", o, NONE);
    }

    /** A patient's medical records, each with its prescription. */
    private Object healthRecords(Req r) {
        String memberId = r.q("memberId");
        String patientId = r.q("memberPatientId");
        Map<String, String> q = without(without(r.query, "memberId"), "memberPatientId");
        JsonElement list = store.list("medicalRecords", x -> eq(x, "memberId", memberId) && eq(x, "memberPatientId", patientId),
                q, r, "-createTime");
        JsonArray items = Store.items(list);
        for (int i = 0; i < items.size(); i++) {
            JsonObject rec = items.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            JsonObject p = store.get("prescriptions", s(rec, "prescriptionId"));
            if (p != null) {
                JsonObject pv = p.deepCopy();
                pv.remove("modifyTime");
                item.add("prescription", pv);
            }
            item.add("medicalRecords", rec);
            items.set(i, item);
        }
        return list;
    }

    // =============================================================================== pay

    private JsonObject orderBySn(String type, String sn) {
        if ("registration".equals(type)) {
            return store.first("rorders", x -> eq(x, "sn", sn));
        } else if ("consulting".equals(type)) {
            return store.first("consultings", x -> eq(x, "sn", sn));
        } else if ("medicine".equals(type)) {
            return store.first("morders", x -> eq(x, "orderSn", sn));
        }
        throw new ApiError(400, "未知的订单类型 " + type);
    }

    /**
     * A payment with its own sn for an unpaid order, with the "source" that the chosen SDK reads:
     * UnionPay's transaction number, WeChat's pay request, Alipay's order string. The merchant's
     * ids come from the "pay" settings.
     */
    private Object pay(Req r) {
        JsonObject b = r.json();
        String type = s(b, "orderType");
        JsonObject o = found(orderBySn(type, s(b, "orderSn")));
        if (o.get("fullStatus").getAsInt() != 1 || !"unpaid".equals(s(o, "paymentStatus"))) {
            throw new ApiError(400, "该订单不是待支付状态");
        }
        Integer config = Store.toInt(s(b, "payconfigId"));
        if (config == null || (config != 3 && config != 5 && config != 6)) {
            throw new ApiError(400, "不支持的支付方式");
        }
        double amount = o.get("totalAmount").getAsDouble();
        JsonObject merchant = keyed("settings", "pay");
        JsonObject pay = new JsonObject();
        pay.addProperty("orderSn", s(b, "orderSn"));
        pay.addProperty("orderType", type);
        pay.addProperty("payType", s(b, "payType"));
        pay.addProperty("payConfigId", config);
        pay.addProperty("totalAmount", amount);
        pay.addProperty("status", "unpaid");
        store.insert("payments", pay);
        String sn = sn("P", pay);
        pay.addProperty("sn", sn);
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        if (config == 3) {
            JsonObject src = new JsonObject();
            // UnionPay's own server issues a real transaction number when the merchant places the
            // order. Here it is made locally from the current time (yyyyMMddHHmmss) plus 7 random
            // digits. The respCode "00" is fixed, so this step never fails.
            src.addProperty("tn", stamp + digits(7));
            src.addProperty("respCode", "00");
            pay.add("source", src);
        } else if (config == 5) {
            JsonObject src = new JsonObject();
            src.addProperty("appid", s(merchant, "wxAppId"));
            src.addProperty("partnerid", s(merchant, "wxPartnerId"));
            // WeChat Pay issues a real prepayid from its unified order call. Here it is "wx", then
            // the time stamp, then 10 random digits, and WeChat is never called.
            src.addProperty("prepayid", "wx" + stamp + digits(10));
            src.addProperty("package", "Sign=WXPay");
            src.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            src.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs the app's pay request by hashing all of its sorted fields together
            // with the merchant key. This sign is only the upper-case MD5 hex of the payment sn
            // joined to the time stamp. The stub WXAPIFactory never reads it.
            src.addProperty("sign", md5((sn + stamp).getBytes(StandardCharsets.UTF_8)).toUpperCase());
            pay.add("source", src);
        } else {
            String biz = "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + String.format("%.2f", amount)
                    + "\",\"subject\":\"" + type + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // With sign_type RSA2, Alipay expects an RSA-SHA256 signature over the sorted,
            // URL-encoded parameters. Here biz_content and the other values go in as plain text,
            // without URL encoding, and sign is only the MD5 hex of biz_content.
            pay.addProperty("source", "app_id=" + s(merchant, "alipayAppId") + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0&sign=" + md5(biz.getBytes(StandardCharsets.UTF_8)));
        }
        return pay.deepCopy();
    }

    /**
     * The SDK's result for an Alipay or UnionPay payment (WeChat's own server tells the hospital's,
     * so the app sends none for it): Alipay's result string with resultStatus 9000, UnionPay's
     * result_data with pay_result=success. Only a success marks the order paid; anything else is
     * an HTTP error. The answer is the payment.
     */
    private Object notify(Req r, JsonObject pay) {
        String body = r.text();
        // Alipay's and UnionPay's real results carry signatures that a merchant server checks.
        // Here success rests only on a pattern in the posted text, and no signature is read.
        // Alipay needs "resultStatus" followed, after any non-word characters, by exactly 9000;
        // for example, resultStatus={9000} passes. For any other payConfigId, UnionPay needs
        // "pay_result" followed by "success" in any letter case.
        boolean ok = pay.get("payConfigId").getAsInt() == 6
                ? Pattern.compile("resultStatus\\W*9000\\b").matcher(body).find()
                : Pattern.compile("pay_result\\W*success", Pattern.CASE_INSENSITIVE).matcher(body).find();
        if (!ok) {
            throw new ApiError(400, "支付未成功");
        }
        JsonObject o = found(orderBySn(s(pay, "orderType"), s(pay, "orderSn")));
        if (!"paid".equals(s(pay, "status"))) {
            if (o.get("fullStatus").getAsInt() != 1) {
                throw new ApiError(400, "该订单不是待支付状态");
            }
            pay.addProperty("status", "paid");
            pay.addProperty("tradeNo", "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(6));
            store.touch(pay);
            o.addProperty("paymentStatus", "paid");
            o.addProperty("fullStatus", 2);
            if ("consulting".equals(s(pay, "orderType"))) {
                o.addProperty("status", "confirmed");
                o.addProperty("newFlag", "N");
            } else if ("registration".equals(s(pay, "orderType"))) {
                o.addProperty("status", "confirmed");
            }
            store.touch(o);
        }
        return pay.deepCopy();
    }

    // =============================================================================== helpers

    private JsonObject member(String id) {
        return found(store.get("members", id));
    }

    /** The records of member id (which must exist). */
    private Store.Filter mine(String id) {
        final String memberId = s(member(id), "id");
        return x -> eq(x, "memberId", memberId);
    }

    private static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    /** The member's record of coll, or 404. */
    private JsonObject owned(String coll, String id, JsonObject m) {
        JsonObject o = store.get(coll, id);
        if (o == null || !eq(o, "memberId", m)) {
            throw new ApiError(404, "记录不存在");
        }
        return o;
    }

    /** The record of coll with that key (configs, pages, settings), or 404. */
    private JsonObject keyed(String coll, String key) {
        return found(store.first(coll, x -> eq(x, "key", key)));
    }

    private static JsonObject found(JsonObject o) {
        if (o == null) {
            throw new ApiError(404, "记录不存在");
        }
        return o;
    }

    private JsonObject deleted(String coll, JsonObject o) {
        store.delete(coll, o.get("id").getAsInt());
        return o.deepCopy();
    }

    private static JsonObject msg(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", m);
        return o;
    }

    static String s(JsonObject o, String k) {
        return o == null ? null : Store.str(o.get(k));
    }

    private static boolean eq(JsonObject o, String k, String v) {
        return v != null && v.equals(s(o, k));
    }

    private static boolean eq(JsonObject o, String k, JsonObject member) {
        return eq(o, k, s(member, "id"));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> without(Map<String, String> q, String key) {
        Map<String, String> m = new HashMap<String, String>(q);
        m.remove(key);
        return m;
    }

    private static JsonElement name(String[] names, JsonObject o) {
        int st = o.get("fullStatus").getAsInt();
        return new JsonPrimitive(st > 0 && st < names.length ? names[st] : "未知状态");
    }

    private String dictName(String type, String key) {
        JsonObject d = store.first("dds", x -> eq(x, "type", type) && eq(x, "key", key));
        return d == null ? key : s(d, "name");
    }

    /** An area by id; a cut id ("33", "3301") stands for the area it was cut from. */
    private JsonObject area(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject a = store.get("areas", id);
        if (a == null && id.length() < 6) {
            a = store.get("areas", (id + "000000").substring(0, 6));
        }
        return a;
    }

    private String areaDesc(String id) {
        JsonObject a = area(id);
        return a == null ? "" : s(a, "displayName");
    }

    /** The names (or ids, joined by ",") from the top area down to a. */
    private String areaChain(JsonObject a, boolean ids) {
        List<String> parts = new ArrayList<String>();
        for (JsonObject cur = a; cur != null; ) {
            parts.add(0, s(cur, ids ? "id" : "name"));
            JsonObject p = cur.getAsJsonObject("parent");
            cur = p == null ? null : store.get("areas", s(p, "id"));
        }
        return String.join(ids ? "," : "", parts);
    }

    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static String sn(String prefix, JsonObject o) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", o.get("id").getAsInt());
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    private static String mask(String username) {
        return username != null && username.length() == 11 ? username.substring(0, 3) + "****" + username.substring(7) : username;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
