// Stand-in for the app's backend (the class comment below says what it serves).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's backend, which can't be had here: the vendor address lookup and
 * notification, the biz-man server (rea/…, app/…), the client-man server of the stitching SDK
 * (cm/api/…), the report pages (report/…) and the APK download, all on one port of 127.0.0.1.
 * State is held in memory, loaded from a seed file (stubs/server/seed.json), and every answer is
 * computed from the request and that state; recognition is a plain stand-in computed from the
 * uploaded bytes. Start it with {@link #start(int, String)} or as a process:
 * {@code java … server.ReplacementServer [port] [seed]} (port 0 = any free one).
 */
public class ReplacementServer implements HttpHandler {
    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> stores = new TreeMap<>(), plans = new TreeMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>(), images = new HashMap<>(), pictures = new HashMap<>(),
            recognitions = new HashMap<>(), stitches = new HashMap<>();
    private final Map<String, byte[]> bytes = new HashMap<>();
    private final Map<String, Integer> listedAt = new HashMap<>();
    private final JsonArray logs = new JsonArray();
    private int sequence = 1000;

    private ReplacementServer(int port, String seedPath) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(seedPath), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("stores")) stores.put(i(e.getAsJsonObject(), "storeId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("plans")) plans.put(i(e.getAsJsonObject(), "planId"), e.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
    }

    public static ReplacementServer start(int port, String seedPath) throws IOException {
        ReplacementServer server = new ReplacementServer(port, seedPath);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The log files received so far (a copy). */
    public synchronized JsonArray logs() {
        return logs.deepCopy();
    }

    /** A plan as the server holds it (a copy), or null. */
    public synchronized JsonObject plan(int planId) {
        return plans.containsKey(planId) ? plans.get(planId).deepCopy() : null;
    }

    /** A store as the server holds it (a copy), or null. */
    public synchronized JsonObject store(int storeId) {
        return stores.containsKey(storeId) ? stores.get(storeId).deepCopy() : null;
    }

    /** A recognition as the server holds it (a copy), or null. */
    public synchronized JsonObject recognition(String taskId) {
        return recognitions.containsKey(taskId) ? recognitions.get(taskId).deepCopy() : null;
    }

    /** A photo of the app received by uploadNormalImage (a copy), or null. */
    public synchronized JsonObject image(String mobileImageId) {
        return images.containsKey(mobileImageId) ? images.get(mobileImageId).deepCopy() : null;
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("listening on " + server.url());
    }

    // ---- HTTP plumbing ----

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static class Part {
        String filename;
        byte[] bytes;
    }

    private static class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) query.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
            body = readAll(ex.getRequestBody());
        }

        String query(String key) {
            return query.containsKey(key) ? query.get(key) : "";
        }

        String header(String key) {
            String value = ex.getRequestHeaders().getFirst(key);
            return value == null ? "" : value;
        }

        String host() {
            return header("Host").isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : header("Host");
        }

        JsonObject json() {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new JsonParseException("body is not a JSON object");
            return e.getAsJsonObject();
        }

        /** Splits a multipart/form-data body at its boundary: name → part. */
        Map<String, Part> parts() {
            String type = header("Content-Type");
            int at = type.indexOf("boundary=");
            if (at < 0) throw new IllegalArgumentException("not multipart");
            byte[] delimiter = ("--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new HashMap<>();
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int from = start + delimiter.length, next = indexOf(body, delimiter, from);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
                Part part = new Part();
                part.filename = attribute(head, "filename");
                part.bytes = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                parts.put(attribute(head, "name"), part);
                start = next;
            }
            return parts;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part == null ? "" : new String(part.bytes, StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int k = from; k <= hay.length - needle.length; k++) {
            for (int j = 0; j < needle.length; j++) if (hay[k + j] != needle[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(int status, String title, String body) {
        return new Reply(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(new Req(ex));
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            reply = json(400, obj("Code", 400, "Msg", "bad request: " + e.getMessage()));
        } catch (Exception e) {
            reply = json(500, obj("Code", 500, "Msg", e.toString()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req q) throws Exception {
        String p = q.path;
        if (p.equals("/api/getAddress")) return json(200, address(q));
        if (p.equals("/api/getNotification")) return json(200, notification());
        if (p.equals("/rea/auth")) return json(200, auth(q.json()));
        if (p.equals("/app/CheckVersion")) return json(200, checkVersion(q));
        if (p.startsWith("/app/download/")) return download(p.substring("/app/download/".length()));
        if (p.equals("/cm/api/auth/token")) return json(200, clientToken(q.json()));
        String token = q.header("Authorization");
        q.user = tokens.get(token.isEmpty() ? q.query("token") : token);
        if (q.user == null) return p.startsWith("/report/") ? html(401, "401", "<h1>401 Unauthorized</h1>") : json(401, obj("Code", 401, "Msg", "unauthorized", "Message", "unauthorized"));
        if (p.startsWith("/report/")) return report(q);
        switch (p) {
            case "/rea/config/getMobileConfig": return json(200, mobileConfig(q.user, q.json()));
            case "/rea/plan/queryPlanList": return json(200, planList(q.user, q.json()));
            case "/rea/plan/createNewPlan": return json(200, createPlan(q.user, q.json()));
            case "/rea/plan/mobileCreate": return json(200, createPlanForStore(q.user, q.json()));
            case "/rea/plan/redoVisitPlan": return json(200, redo(q.user, q.json()));
            case "/rea/plan/replaceVisitPlan": return json(200, replace(q.user, q.json()));
            case "/rea/plan/cancelVisitPlan": return json(200, cancel(q.user, q.json()));
            case "/rea/plan/startVisitPlan": return json(200, startVisit(q.user, q.json()));
            case "/rea/plan/finishVisitPlan": return json(200, finishVisit(q.user, q.json()));
            case "/rea/plan/changeFinishPlanState": return json(200, changeFinish(q.user, q.json()));
            case "/rea/plans/updateState": return json(200, updateState(q.user, q.json()));
            case "/rea/store/periodUserStore": return json(200, periodStores(q.user, q.json()));
            case "/rea/uploadNormalImage": return uploadImage(q.parts());
            case "/rea/mobile/getResultStatus":
            case "/cm/api/recognition/result": return json(200, resultStatus(q.json()));
            case "/rea/tasks/active": return json(200, activateTask(q.json()));
            case "/app/PostFeedback":
            case "/cm/api/log/upload": return json(200, log(q));
            case "/cm/api/picture/upload": return uploadPicture(q);
            case "/cm/api/stitch/submit": return submitStitch(q.json());
            default: return json(404, obj("Code", 404, "Msg", "no such endpoint: " + p));
        }
    }

    // ---- JSON helpers ----

    /** An object from key, value pairs (values: JSON elements, or anything Gson writes). */
    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keyValues.length; k += 2)
            o.add((String) keyValues[k], keyValues[k + 1] instanceof JsonElement ? (JsonElement) keyValues[k + 1] : GSON.toJsonTree(keyValues[k + 1]));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        return s(o, key).isEmpty() ? 0 : (int) Double.parseDouble(s(o, key));
    }

    private static long l(JsonObject o, String key) {
        return s(o, key).isEmpty() ? 0 : Long.parseLong(s(o, key));
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject result2(int code, String msg) {
        return obj("Code", code, "Msg", msg);
    }

    private static JsonObject result(boolean ok, String message) {
        return obj("code", ok ? 0 : 1, "result", ok ? "success" : "fail", "msg", "", "message", message);
    }

    private static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- state lookups ----

    private JsonObject partner(String partnerId) {
        return find(seed.getAsJsonArray("partners"), "partnerId", partnerId);
    }

    private JsonObject project(JsonObject partner, String projectId) {
        return find(arr(partner, "projects"), "projectId", projectId);
    }

    private JsonObject period(JsonObject project, String periodId) {
        return find(arr(project, "periods"), "periodId", periodId);
    }

    /** The plan named by the body's planId, if it is the caller's. */
    private JsonObject ownPlan(JsonObject user, JsonObject body) {
        JsonObject plan = plans.get(i(body, "planId"));
        return plan != null && s(plan, "userId").equals(s(user, "userId")) ? plan : null;
    }

    private JsonObject storeType(JsonObject partner, JsonObject store) {
        return find(arr(partner, "storeTypes"), "storeTypeId", s(store, "storeTypeId"));
    }

    private static boolean assigned(JsonObject store, int periodId) {
        for (JsonElement e : arr(store, "periodIds")) if (e.getAsInt() == periodId) return true;
        return false;
    }

    /** The first field the period's addPlanConfig requires that the store lacks, or null. */
    private static String missing(JsonObject period, JsonObject store) {
        JsonObject config = period.getAsJsonObject("addPlanConfig");
        String[][] needs = {{"NeedStoreName", "name"}, {"NeedStoreAddress", "address"}, {"NeedStoreNumber", "number"}, {"NeedStoreType", "storeTypeId"}};
        for (String[] need : needs) {
            String flag = s(config, need[0]);
            if (!flag.isEmpty() && !flag.equals("0") && (s(store, need[1]).isEmpty() || need[1].equals("storeTypeId") && i(store, need[1]) <= 0)) return need[1];
        }
        return null;
    }

    private JsonObject newStore(String partnerId, JsonObject fields, int periodId) {
        int id = stores.isEmpty() ? 1 : ((TreeMap<Integer, JsonObject>) stores).lastKey() + 1;
        JsonArray periodIds = new JsonArray();
        periodIds.add(periodId);
        JsonObject store = obj("storeId", id, "partnerId", partnerId, "number", s(fields, "number"), "name", s(fields, "name"),
                "address", s(fields, "address"), "storeTypeId", i(fields, "storeTypeId"), "periodIds", periodIds, "storeCusConfigs", new JsonArray());
        stores.put(id, store);
        return store;
    }

    private JsonObject newPlan(JsonObject user, int storeId, int projectId, int periodId, String createdFrom, int sourcePlanId) {
        int id = plans.isEmpty() ? 1 : ((TreeMap<Integer, JsonObject>) plans).lastKey() + 1;
        JsonObject plan = obj("planId", id, "userId", s(user, "userId"), "storeId", storeId, "projectId", projectId, "periodId", periodId,
                "state", 0, "createdFrom", createdFrom, "sourcePlanId", sourcePlanId, "created", ++sequence);
        plans.put(id, plan);
        return plan;
    }

    /** The plan as the app reads it, with store, project and period filled in from the state. */
    private JsonObject planJson(JsonObject plan, int sortIndex, JsonObject location) {
        JsonObject store = stores.get(i(plan, "storeId")), partner = partner(s(store, "partnerId"));
        JsonObject project = project(partner, s(plan, "projectId")), period = period(project, s(plan, "periodId"));
        double distance = -1;
        if (location != null && location.has("latitude") && location.has("longitude") && store.has("latitude")) {
            double lat1 = Math.toRadians(location.get("latitude").getAsDouble()), lat2 = Math.toRadians(store.get("latitude").getAsDouble());
            double dLon = Math.toRadians(store.get("longitude").getAsDouble() - location.get("longitude").getAsDouble());
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            distance = Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 1000) / 1000.0;
        }
        JsonObject storeJson = store.deepCopy();
        storeJson.addProperty("type", s(storeType(partner, store), "name"));
        if (!storeJson.has("scenes")) storeJson.add("scenes", new JsonArray());
        return obj("planId", i(plan, "planId"), "state", i(plan, "state"), "startTime", l(period, "startTime"), "endTime", l(period, "endTime"),
                "startVisitTime", l(plan, "startVisitTime"), "partnerId", s(store, "partnerId"), "distance", distance,
                "additionalInfo", s(plan, "additionalInfo"), "sortIndex", sortIndex, "store", storeJson,
                "project", obj("projectId", i(project, "projectId"), "name", s(project, "name"), "projectConfigs", arr(project, "projectConfigs")),
                "period", period);
    }

    private JsonObject planResult(JsonObject plan) {
        JsonArray data = new JsonArray();
        data.add(planJson(plan, -1, null));
        return obj("Code", 0, "Msg", "success", "Data", data);
    }

    // ---- vendor address lookup and notification ----

    private JsonObject address(Req q) {
        String code = q.query("userCode");
        JsonObject user = find(seed.getAsJsonArray("users"), "userName", code);
        if (user == null) return obj("Code", 1, "Msg", "user not found", "Data", null);
        JsonObject partner = partner(s(user, "partnerId"));
        String root = "http://" + q.host() + "/";
        return obj("Code", 0, "Msg", "success", "Data", obj("UserCode", code, "ClientCode", s(partner, "clientCode"), "ClientId", s(partner, "clientId"),
                "BizManAddress", root, "ClientManAddress", root + "cm/", "ReportAddress", root + "report/", "ClientRegion", s(user, "region")));
    }

    private JsonObject notification() {
        JsonObject notice = seed.getAsJsonObject("notification");
        boolean alive = notice.has("alive") && notice.get("alive").getAsBoolean();
        return obj("Code", 0, "Msg", "", "Notification", obj("Message", s(notice, "message"), "IsAlive", alive));
    }

    // ---- biz-man ----

    private JsonObject auth(JsonObject body) {
        JsonObject user = find(seed.getAsJsonArray("users"), "userName", s(body, "userName"));
        if (user == null || !s(user, "password").equals(s(body, "password")))
            return obj("status", "error", "token", "", "bizManToken", "", "currentAuthority", "guest", "user", null);
        String token = UUID.randomUUID().toString(), bizManToken = UUID.randomUUID().toString();
        tokens.put(token, user);
        tokens.put(bizManToken, user);
        JsonObject partner = partner(s(user, "partnerId"));
        return obj("status", "ok", "token", token, "bizManToken", bizManToken, "currentAuthority", s(user, "currentAuthority"),
                "user", obj("userId", s(user, "userId"), "name", s(user, "name"), "partnerId", s(user, "partnerId"),
                        "partner", obj("partnerId", s(partner, "partnerId"), "clientName", s(partner, "clientName"))));
    }

    private JsonObject mobileConfig(JsonObject user, JsonObject body) {
        if (!s(body, "partnerId").equals(s(user, "partnerId"))) return result2(3, "partner mismatch");
        JsonObject partner = partner(s(user, "partnerId"));
        return obj("Code", 0, "Msg", "success", "Data", obj("projects", arr(partner, "projects"), "partnerCusConfigs", arr(partner, "partnerCusConfigs"),
                "cancelReasons", arr(partner, "cancelReasons"), "storeType", arr(partner, "storeTypes"), "themeColor", s(partner, "themeColor"),
                "subThemeColor", s(partner, "subThemeColor"), "reasons", s(partner, "reasons"), "sceneConfigs", arr(partner, "sceneConfigs")));
    }

    /** The caller's plans (filtered by search); plans created since its previous list come with sortIndex -1. */
    private JsonObject planList(JsonObject user, JsonObject body) {
        String search = s(body, "search").toLowerCase();
        int since = listedAt.containsKey(s(user, "userId")) ? listedAt.get(s(user, "userId")) : 0;
        JsonArray data = new JsonArray();
        for (JsonObject plan : plans.values()) {
            JsonObject store = stores.get(i(plan, "storeId"));
            if (!s(plan, "userId").equals(s(user, "userId"))
                    || !search.isEmpty() && !(s(store, "name") + "\n" + s(store, "address") + "\n" + s(store, "number")).toLowerCase().contains(search)) continue;
            data.add(planJson(plan, i(plan, "created") > since ? -1 : data.size(), body));
        }
        listedAt.put(s(user, "userId"), sequence);
        return obj("Code", 0, "Msg", "success", "Data", data);
    }

    private JsonObject createPlan(JsonObject user, JsonObject body) {
        JsonObject project = project(partner(s(user, "partnerId")), s(body, "projectId")), period = period(project, s(body, "periodId"));
        if (period == null) return result2(2, "unknown project or period");
        String missing = missing(period, body);
        if (missing != null) return result2(4, missing + " required");
        JsonObject store = newStore(s(user, "partnerId"), body, i(period, "periodId"));
        return planResult(newPlan(user, i(store, "storeId"), i(project, "projectId"), i(period, "periodId"), "new", 0));
    }

    /** A plan for a store of the caller's partner, in the first of its periods that the partner has. */
    private JsonObject createPlanForStore(JsonObject user, JsonObject body) {
        JsonObject store = stores.get(i(body, "storeId")), partner = partner(s(user, "partnerId"));
        if (store != null && s(store, "partnerId").equals(s(user, "partnerId")))
            for (JsonElement project : arr(partner, "projects"))
                for (JsonElement periodId : arr(store, "periodIds"))
                    if (period(project.getAsJsonObject(), periodId.getAsString()) != null)
                        return planResult(newPlan(user, i(store, "storeId"), i(project.getAsJsonObject(), "projectId"), periodId.getAsInt(), "store", 0));
        return result2(2, "unknown store");
    }

    private JsonObject redo(JsonObject user, JsonObject body) {
        JsonObject plan = ownPlan(user, body);
        if (plan == null) return result2(2, "unknown plan");
        int state = i(plan, "state");
        if (state == 0 || state == 1 || state == 2 || state == -3) return result2(5, "plan can't be visited again");
        JsonObject newPlan = newPlan(user, i(plan, "storeId"), i(plan, "projectId"), i(plan, "periodId"), "redo", i(plan, "planId"));
        if (body.has("overwrite") && body.get("overwrite").getAsBoolean()) plan.addProperty("state", -3);
        return planResult(newPlan);
    }

    private JsonObject replace(JsonObject user, JsonObject body) {
        JsonObject plan = ownPlan(user, body), partner = partner(s(user, "partnerId"));
        if (plan == null) return result2(2, "unknown plan");
        JsonObject done = plan.getAsJsonObject("replace");
        if (done != null && done.get("imageIds").equals(arr(body, "images"))) return planResult(plans.get(i(done, "newPlanId")));
        if (i(plan, "state") < 0) return result2(5, "plan closed");
        if (find(arr(partner, "cancelReasons"), "cancelReasonId", s(body, "cancelReasonId")) == null) return result2(2, "unknown reason");
        int periodId = i(plan, "periodId");
        JsonObject store = stores.get(i(body, "storeId"));
        if (i(body, "storeId") > 0 && (store == null || !s(store, "partnerId").equals(s(user, "partnerId")) || !assigned(store, periodId)))
            return result2(2, "unknown store");
        if (i(body, "storeId") <= 0) {
            String missing = missing(period(project(partner, s(plan, "projectId")), s(plan, "periodId")), body.getAsJsonObject("store"));
            if (missing != null) return result2(4, missing + " required");
            store = newStore(s(user, "partnerId"), body.getAsJsonObject("store"), periodId);
        }
        JsonObject newPlan = newPlan(user, i(store, "storeId"), i(plan, "projectId"), periodId, "replace", i(plan, "planId"));
        newPlan.addProperty("additionalInfo", s(stores.get(i(plan, "storeId")), "name"));
        plan.addProperty("state", -2);
        plan.add("replace", obj("newPlanId", i(newPlan, "planId"), "storeId", i(store, "storeId"), "cancelReasonId", i(body, "cancelReasonId"),
                "remark", s(body, "remark"), "imageIds", arr(body, "images")));
        return planResult(newPlan);
    }

    private JsonObject cancel(JsonObject user, JsonObject body) {
        JsonObject plan = ownPlan(user, body);
        if (plan == null) return result2(2, "unknown plan");
        if (find(arr(partner(s(user, "partnerId")), "cancelReasons"), "cancelReasonId", s(body, "cancelReasonId")) == null) return result2(6, "unknown reason");
        if (i(plan, "state") < -1) return result2(5, "plan closed");
        plan.addProperty("state", -1);
        plan.add("cancel", obj("cancelReasonId", i(body, "cancelReasonId"), "remark", s(body, "remark"), "cancelTime", l(body, "cancelTime"), "imageIds", arr(body, "images")));
        return result2(0, "success");
    }

    private JsonObject startVisit(JsonObject user, JsonObject body) {
        JsonObject plan = ownPlan(user, body);
        if (plan == null) return result2(2, "unknown plan");
        if (i(plan, "state") == 0) {
            plan.addProperty("state", 1);
            plan.addProperty("startVisitTime", body.has("startTime") ? l(body, "startTime") : System.currentTimeMillis());
        }
        plan.add("doorImageIds", arr(body, "images"));
        return result2(0, "success");
    }

    private JsonObject finishVisit(JsonObject user, JsonObject body) {
        JsonObject plan = ownPlan(user, body);
        if (plan == null) return result2(2, "unknown plan");
        int state = i(plan, "state");
        if (state < 0) return result2(7, "plan closed");
        JsonArray tasks = arr(body, "tasks");
        int imageCount = 0;
        for (JsonElement e : tasks) {
            JsonObject task = e.getAsJsonObject(), recognition = recognitions.get(s(task, "serverId"));
            if (recognition != null) recognition.addProperty("planId", i(plan, "planId"));
            for (JsonElement action : arr(task, "taskActions")) imageCount += arr(action.getAsJsonObject(), "images").size();
            for (JsonElement question : arr(task, "questions")) imageCount += arr(question.getAsJsonObject(), "imageIds").size();
        }
        plan.add("tasks", tasks);
        plan.addProperty("timeIn", l(body, "timeIn"));
        plan.addProperty("timeOut", l(body, "timeOut"));
        if (state != 99 && state != 3) plan.addProperty("state", plan.has("finishRequested") ? 99 : 2);
        return obj("Code", 0, "Msg", "success", "Data", obj("planId", i(plan, "planId"), "taskCount", tasks.size(), "imageCount", imageCount));
    }

    /** A finished plan is closed (99); an earlier one is closed when its finish arrives. */
    private JsonObject changeFinish(JsonObject user, JsonObject body) {
        JsonObject plan = ownPlan(user, body);
        if (plan == null || i(plan, "state") < 0) return result2(8, "plan not open");
        if (i(plan, "state") == 2) plan.addProperty("state", 99);
        else if (i(plan, "state") != 99 && i(plan, "state") != 3) plan.addProperty("finishRequested", true);
        return obj("Code", 0, "Msg", "success", "Data", obj("state", i(plan, "state")));
    }

    private JsonObject updateState(JsonObject user, JsonObject body) {
        JsonObject plan = ownPlan(user, body);
        if (plan == null) return result(false, "plan not found");
        plan.addProperty("state", i(body, "state"));
        return result(true, "");
    }

    private JsonObject periodStores(JsonObject user, JsonObject body) {
        JsonArray data = new JsonArray();
        JsonObject partner = partner(s(user, "partnerId"));
        int cursor = i(body, "storeId");
        if (s(body, "partnerId").equals(s(user, "partnerId"))) for (JsonObject store : stores.values()) {
            if (!s(store, "partnerId").equals(s(user, "partnerId")) || !assigned(store, i(body, "periodId")) || cursor > 0 && i(store, "storeId") <= cursor) continue;
            JsonObject type = storeType(partner, store);
            data.add(obj("storeId", i(store, "storeId"), "name", s(store, "name"), "address", s(store, "address"), "number", s(store, "number"),
                    "type", s(type, "name"), "typeColor", type == null ? "#9E9E9E" : s(type, "color")));
        }
        return obj("Code", 0, "Msg", "success", "Data", data);
    }

    /** A photo of the app; "recogId_n" is the panorama n of that recognition. */
    private Reply uploadImage(Map<String, Part> parts) throws Exception {
        String id = text(parts, "mobileImageId");
        Part file = parts.get("file");
        if (file == null || id.isEmpty()) return json(400, result2(400, "mobileImageId and file required"));
        JsonElement info;
        try {
            info = new JsonParser().parse(text(parts, "imageInfo"));
        } catch (JsonParseException e) {
            info = GSON.toJsonTree(text(parts, "imageInfo"));
        }
        images.put(id, obj("mobileImageId", id, "size", file.bytes.length, "sha256", sha256(file.bytes), "imageInfo", info, "receivedAt", System.currentTimeMillis()));
        int at = id.lastIndexOf('_');
        JsonObject recognition = at > 0 ? recognitions.get(id.substring(0, at)) : null;
        if (recognition != null) {
            if (!recognition.has("panoramas")) recognition.add("panoramas", new JsonObject());
            recognition.getAsJsonObject("panoramas").addProperty(id.substring(at + 1), id);
        }
        return json(200, obj("Code", 0, "Msg", "success", "Data", obj("mobileImageId", id, "size", file.bytes.length, "sha256", sha256(file.bytes))));
    }

    /** Processing on the first poll, done from the second on; error when no picture has bytes. */
    private JsonObject resultStatus(JsonObject body) throws Exception {
        JsonObject recognition = recognitions.get(s(body, "taskId"));
        if (recognition == null || recognition.has("deleted")) return obj("Code", -1, "Msg", "not found", "Data", null);
        if (i(body, "planId") > 0) recognition.addProperty("planId", i(body, "planId"));
        recognition.addProperty("polls", i(recognition, "polls") + 1);
        boolean anyBytes = false;
        for (JsonElement id : arr(recognition, "pictureIds")) anyBytes |= bytes.containsKey(id.getAsString()) && bytes.get(id.getAsString()).length > 0;
        if (!anyBytes) recognition.addProperty("status", "error");
        else if (!s(recognition, "status").equals("done")) recognition.addProperty("status", i(recognition, "polls") == 1 ? "processing" : "done");
        if (s(recognition, "status").equals("done") && !recognition.has("result")) recognition.add("result", recognize(recognition));
        String status = s(recognition, "status");
        return obj("Code", status.equals("done") ? 0 : status.equals("processing") ? 1 : -1, "Msg", status,
                "Data", obj("taskId", s(recognition, "taskId"), "status", status, "pictureCount", arr(recognition, "pictureIds").size()));
    }

    /** The recognition stand-in: per picture its size, hash and quality; facings per SKU of the plan's project from the hashes. */
    private JsonObject recognize(JsonObject recognition) throws Exception {
        JsonObject plan = plans.get(i(recognition, "planId"));
        JsonObject project = plan == null ? null : project(partner(s(stores.get(i(plan, "storeId")), "partnerId")), s(plan, "projectId"));
        JsonArray skus = arr(project, "skus"), pictureResults = new JsonArray();
        int[] facings = new int[skus.size()];
        for (JsonElement id : arr(recognition, "pictureIds")) {
            byte[] data = bytes.containsKey(id.getAsString()) ? bytes.get(id.getAsString()) : new byte[0];
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            // Facings come from the picture's hash bytes, not from the image. Each picture adds
            // (byte k mod 32 of its SHA-256) mod 4 to SKU k, so each SKU gains 0 to 3 per picture
            // whatever the shelf shows. For example, with two pictures, a SKU whose hash bytes are
            // 0x07 and 0x10 gets 3 + 0 = 3. The same bytes always give the same facings.
            for (int k = 0; k < facings.length; k++) facings[k] += (hash[k % hash.length] & 0xff) % 4;
            // Quality is judged by byte count alone: below 20 × 1024 = 20480 bytes is "low", so a
            // 20479-byte picture is low and a 20480-byte one is ok, whatever the image contains.
            pictureResults.add(obj("pictureId", id.getAsString(), "size", data.length, "sha256", sha256(data), "quality", data.length < 20 * 1024 ? "low" : "ok"));
        }
        JsonObject facingsJson = new JsonObject();
        for (int k = 0; k < facings.length; k++) facingsJson.addProperty(skus.get(k).getAsString(), facings[k]);
        return obj("pictures", pictureResults, "facings", facingsJson);
    }

    private JsonObject activateTask(JsonObject body) {
        JsonObject recognition = recognitions.get(s(body, "taskId"));
        if (recognition == null) return result(false, "task not found");
        boolean active = body.has("active") && body.get("active").getAsBoolean();
        if (active) recognition.remove("deleted");
        else recognition.addProperty("deleted", true);
        JsonObject plan = plans.get(i(recognition, "planId"));
        if (!active && plan != null) {
            JsonArray kept = new JsonArray();
            for (JsonElement task : arr(plan, "tasks")) if (!s(task.getAsJsonObject(), "serverId").equals(s(body, "taskId"))) kept.add(task);
            plan.add("tasks", kept);
        }
        return result(true, "");
    }

    private JsonObject log(Req q) {
        Map<String, Part> parts = q.parts();
        Part file = parts.get("file");
        boolean sdk = q.path.startsWith("/cm/");
        if (file == null || file.bytes.length == 0) return sdk ? obj("Code", 1, "Message", "empty") : obj("response", obj("code", 1, "msg", "empty"));
        logs.add(obj("file", file.filename, "size", file.bytes.length, "userName", parts.containsKey("userName") ? text(parts, "userName") : s(q.user, "userName"),
                "partnerId", s(q.user, "partnerId"), "receivedAt", System.currentTimeMillis()));
        return sdk ? obj("Code", 0, "Message", "success") : obj("response", obj("code", 0, "msg", "received " + file.bytes.length + " bytes"));
    }

    private JsonObject checkVersion(Req q) {
        JsonObject latest = null;
        for (JsonElement e : seed.getAsJsonArray("versions"))
            if (s(e.getAsJsonObject(), "packageName").equals(q.query("packageName")) && (latest == null || i(e.getAsJsonObject(), "versionCode") > i(latest, "versionCode")))
                latest = e.getAsJsonObject();
        if (latest == null) return obj("code", 0, "result", "fail", "msg", "unknown package");
        return obj("code", 1, "result", "success", "msg", "", "Data", obj("VersionCode", i(latest, "versionCode"), "VersionName", s(latest, "versionName"),
                "PackageUrl", "http://" + q.host() + "/app/download/" + s(latest, "packageName") + "-" + i(latest, "versionCode") + ".apk",
                "Description", s(latest, "description"), "ForceUpdate", latest.has("forceUpdate") && latest.get("forceUpdate").getAsBoolean()));
    }

    /** The package of a known version: a zip holding its manifest data. */
    private Reply download(String name) throws IOException {
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject version = e.getAsJsonObject();
            if (!name.equals(s(version, "packageName") + "-" + i(version, "versionCode") + ".apk")) continue;
            // The served package is an ordinary zip holding only a plain-text AndroidManifest.txt.
            // It has no binary AndroidManifest.xml, code or signature, so Android's package
            // installer can't install it as an APK. Only its name, content type and version data
            // match a real package.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.txt"));
                zip.write(("package=" + s(version, "packageName") + "\nversionCode=" + i(version, "versionCode") + "\nversionName=" + s(version, "versionName") + "\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, "application/vnd.android.package-archive", out.toByteArray());
        }
        return html(404, "404", "<h1>404 Not Found</h1>");
    }

    // ---- client-man (stitching SDK) ----

    private JsonObject clientToken(JsonObject body) {
        for (JsonElement e : seed.getAsJsonArray("partners")) {
            JsonObject partner = e.getAsJsonObject();
            if (!s(partner, "clientId").equals(s(body, "clientId")) || !s(partner, "clientSecret").equals(s(body, "clientSecret"))) continue;
            String token = UUID.randomUUID().toString();
            tokens.put(token, obj("userId", "", "userName", s(partner, "clientId"), "partnerId", s(partner, "partnerId")));
            return obj("Code", 0, "Message", "success", "Data", obj("token", token));
        }
        return obj("Code", 1, "Message", "denied");
    }

    private JsonObject newRecognition(String kind, List<String> pictureIds, String requestId, String groupId, String sceneId, String planId) {
        String id = "R" + (++sequence);
        JsonObject recognition = obj("taskId", id, "kind", kind, "pictureIds", pictureIds, "requestId", requestId, "groupId", groupId, "sceneId", sceneId);
        if (planId.matches("\\d+")) recognition.addProperty("planId", Integer.parseInt(planId));
        recognitions.put(id, recognition);
        return recognition;
    }

    /** 200 for a new picture (with its own single-picture recognition), 202 for one already held. */
    private Reply uploadPicture(Req q) throws Exception {
        Map<String, Part> parts = q.parts();
        Part file = parts.get("file");
        String pictureId = text(parts, "pictureId");
        if (file == null || pictureId.isEmpty()) return json(400, obj("Code", 400, "Message", "pictureId and file required"));
        JsonObject picture = pictures.get(pictureId);
        int status = picture == null ? 200 : 202;
        if (picture == null) {
            picture = obj("fileManId", "F" + (++sequence), "size", file.bytes.length, "sha256", sha256(file.bytes), "SFAInfo", q.header("SFAInfo"));
            for (Map.Entry<String, Part> part : parts.entrySet()) if (part.getValue().filename == null) picture.addProperty(part.getKey(), text(parts, part.getKey()));
            bytes.put(pictureId, file.bytes);
            picture.addProperty("fileManTaskId", s(newRecognition("single", Arrays.asList(pictureId), s(picture, "requestId"), "", s(picture, "sceneId"), s(picture, "planId")), "taskId"));
            pictures.put(pictureId, picture);
        }
        return json(status, obj("Code", 0, "Message", "success", "Data", obj("FileManId", s(picture, "fileManId"), "FileManTaskId", s(picture, "fileManTaskId"))));
    }

    /** One recognition per requestId and group over pictures already received. */
    private Reply submitStitch(JsonObject body) {
        List<String> ids = new ArrayList<>(), missing = new ArrayList<>();
        for (JsonElement e : arr(body, "images")) {
            JsonObject image = e.getAsJsonObject();
            String found = pictures.containsKey(s(image, "pictureId")) ? s(image, "pictureId") : null;
            for (Map.Entry<String, JsonObject> picture : pictures.entrySet())
                if (!s(image, "fileManId").isEmpty() && s(picture.getValue(), "fileManId").equals(s(image, "fileManId"))) found = picture.getKey();
            if (found == null) missing.add(s(image, "fileManId").isEmpty() ? s(image, "pictureId") : s(image, "fileManId"));
            else ids.add(found);
        }
        if (ids.isEmpty() || !missing.isEmpty()) return json(409, obj("Code", 2, "Message", "missing images: " + missing));
        String key = s(body, "requestId") + "|" + s(body, "groupId");
        if (!stitches.containsKey(key)) {
            JsonObject recognition = newRecognition("stitch", ids, s(body, "requestId"), s(body, "groupId"), s(body, "sceneId"), "");
            recognition.addProperty("pairCount", arr(body, "pairs").size());
            recognition.addProperty("bestPov", i(body, "bestPov"));
            stitches.put(key, recognition);
        }
        return json(200, obj("Code", 0, "Message", "success", "Data", obj("ServerTaskId", s(stitches.get(key), "taskId"))));
    }

    // ---- report pages ----

    private static final Map<String, String> CN = new HashMap<>();

    static {
        String[] pairs = {"Number", "编号", "Address", "地址", "Project", "项目", "Period", "周期", "State", "状态", "Start of visit", "开始拜访",
                "Time in", "进店时间", "Time out", "离店时间", "Duration (min)", "时长（分钟）", "Cancelled", "已取消", "Replaced", "已替换",
                "Reason", "原因", "Remark", "备注", "Photos received", "已收到照片", "Door photos", "门头照", "Tasks", "任务", "Type", "类型",
                "Recognition", "识别", "Facings", "排面", "Pictures", "图片", "Quality", "质量", "Panoramas", "全景图", "Pairs", "配对",
                "Back", "返回", "Share", "分享", "New store", "新门店", "Not started", "未开始", "Visiting", "拜访中", "Uploading", "上传中",
                "Done", "已完成", "Open", "可补充", "Revisited", "已重访", "not found", "未找到", "processing", "识别中", "done", "已完成", "error", "失败"};
        for (int k = 0; k < pairs.length; k += 2) CN.put(pairs[k], pairs[k + 1]);
    }

    private static String t(boolean cn, String en) {
        return cn && CN.containsKey(en) ? CN.get(en) : en;
    }

    private static String stateName(int state) {
        switch (state) {
            case 0: return "Not started";
            case 1: return "Visiting";
            case 2: return "Uploading";
            case 3: case 99: return "Done";
            case 98: return "Open";
            case -1: return "Cancelled";
            case -2: return "Replaced";
            case -3: return "Revisited";
            default: return String.valueOf(state);
        }
    }

    private static String time(long ms) {
        return ms <= 0 ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private String received(JsonArray ids) {
        int n = 0;
        for (JsonElement id : ids) if (images.containsKey(id.getAsString())) n++;
        return n + "/" + ids.size();
    }

    private static String row(boolean cn, String label, Object value) {
        return "<tr><th>" + esc(t(cn, label)) + "</th><td>" + esc(String.valueOf(value)) + "</td></tr>";
    }

    private Reply report(Req q) throws IOException {
        boolean cn = q.query("language").equals("cn");
        JsonObject plan = plans.get(q.query("planId").matches("-?\\d+") ? Integer.parseInt(q.query("planId")) : 0);
        if (plan == null) return html(404, "404", "<h1>404 Not Found</h1>");
        JsonObject store = stores.get(i(plan, "storeId")), partner = partner(s(store, "partnerId"));
        if (!s(store, "partnerId").equals(s(q.user, "partnerId")) || !q.query("partnerId").isEmpty() && !q.query("partnerId").equals(s(q.user, "partnerId")))
            return html(401, "401", "<h1>401 Unauthorized</h1>");
        StringBuilder share = new StringBuilder("http://" + q.host() + q.path);
        for (Map.Entry<String, String> e : new TreeMap<>(q.query).entrySet())
            if (!e.getKey().equals("token")) share.append(share.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        String buttons = "<script>function send(m){window.dratelor.postMessage(JSON.stringify(m));}</script><p><button onclick=\"send({action:'back'})\">"
                + esc(t(cn, "Back")) + "</button> <button onclick='send({action:\"share\",value:" + GSON.toJson(share.toString()) + "})'>" + esc(t(cn, "Share")) + "</button></p>";
        if (q.path.equals("/report/new/details/recognitionResult")) return recognitionPage(q, cn, plan, buttons);
        if (!q.path.equals("/report/")) return html(404, "404", "<h1>404 Not Found</h1>");
        JsonObject project = project(partner, s(plan, "projectId")), period = period(project, s(plan, "periodId"));
        StringBuilder page = new StringBuilder("<h1>" + esc(s(store, "name")) + "</h1><table>");
        page.append(row(cn, "Number", s(store, "number"))).append(row(cn, "Address", s(store, "address"))).append(row(cn, "Project", s(project, "name")))
                .append(row(cn, "Period", s(period, "name"))).append(row(cn, "State", t(cn, stateName(i(plan, "state")))))
                .append(row(cn, "Start of visit", time(l(plan, "startVisitTime")))).append(row(cn, "Time in", time(l(plan, "timeIn"))))
                .append(row(cn, "Time out", time(l(plan, "timeOut"))));
        if (l(plan, "timeIn") > 0 && l(plan, "timeOut") >= l(plan, "timeIn")) page.append(row(cn, "Duration (min)", (l(plan, "timeOut") - l(plan, "timeIn")) / 60000));
        if (plan.has("doorImageIds")) page.append(row(cn, "Door photos", received(arr(plan, "doorImageIds"))));
        page.append("</table>");
        for (String kind : new String[]{"cancel", "replace"}) {
            JsonObject info = plan.getAsJsonObject(kind);
            if (info == null) continue;
            page.append("<h2>").append(esc(t(cn, kind.equals("cancel") ? "Cancelled" : "Replaced"))).append("</h2><table>")
                    .append(row(cn, "Reason", s(find(arr(partner, "cancelReasons"), "cancelReasonId", s(info, "cancelReasonId")), "name")))
                    .append(row(cn, "Remark", s(info, "remark"))).append(row(cn, "Photos received", received(arr(info, "imageIds"))));
            if (kind.equals("replace")) page.append(row(cn, "New store", s(stores.get(i(info, "storeId")), "name")));
            page.append("</table>");
        }
        page.append("<h2>").append(esc(t(cn, "Tasks"))).append("</h2>");
        for (JsonElement e : arr(plan, "tasks")) {
            JsonObject task = e.getAsJsonObject(), recognition = recognitions.get(s(task, "serverId"));
            page.append("<h3>").append(esc(s(task, "name"))).append("</h3><table>").append(row(cn, "Type", s(task, "type"))).append(row(cn, "State", s(task, "state")));
            for (JsonElement question : arr(task, "questions")) page.append(row(cn, s(question.getAsJsonObject(), "name"), s(question.getAsJsonObject(), "answer")));
            if (!s(task, "serverId").isEmpty()) {
                String status = recognition == null || recognition.has("deleted") ? "not found" : s(recognition, "status").isEmpty() ? "processing" : s(recognition, "status");
                page.append(row(cn, "Recognition", t(cn, status)));
                if (recognition != null && recognition.has("result"))
                    for (Map.Entry<String, JsonElement> f : recognition.getAsJsonObject("result").getAsJsonObject("facings").entrySet())
                        page.append(row(cn, t(cn, "Facings") + ": " + f.getKey(), f.getValue().getAsInt()));
            }
            page.append("</table>");
        }
        return html(200, s(store, "name"), page + buttons);
    }

    private Reply recognitionPage(Req q, boolean cn, JsonObject plan, String buttons) {
        JsonObject recognition = recognitions.get(q.query("taskId"));
        if (recognition == null || recognition.has("deleted") || recognition.has("planId") && i(recognition, "planId") != i(plan, "planId"))
            return html(404, "404", "<h1>404 Not Found</h1>");
        String status = s(recognition, "status").isEmpty() ? "processing" : s(recognition, "status");
        StringBuilder page = new StringBuilder("<h1>" + esc(t(cn, "Recognition")) + " " + esc(q.query("taskId")) + "</h1><table>");
        page.append(row(cn, "State", t(cn, status))).append(row(cn, "Pictures", arr(recognition, "pictureIds").size()));
        if (s(recognition, "kind").equals("stitch"))
            page.append(row(cn, "Pairs", i(recognition, "pairCount"))).append(row(cn, "Panoramas", recognition.has("panoramas") ? recognition.getAsJsonObject("panoramas").size() : 0));
        JsonObject result = recognition.getAsJsonObject("result");
        if (result != null) for (Map.Entry<String, JsonElement> f : result.getAsJsonObject("facings").entrySet())
            page.append(row(cn, t(cn, "Facings") + ": " + f.getKey(), f.getValue().getAsInt()));
        page.append("</table>");
        if (result != null) for (JsonElement e : result.getAsJsonArray("pictures")) {
            JsonObject picture = e.getAsJsonObject();
            page.append("<p>").append(esc(s(picture, "pictureId"))).append(": ").append(s(picture, "size")).append(" B, ")
                    .append(esc(t(cn, "Quality"))).append(": ").append(s(picture, "quality")).append("</p>");
        }
        return html(200, t(cn, "Recognition"), page + buttons);
    }
}
