// Stands in for the app's API server: JSON over HTTP on a free loopback port, accounts from a data
// file (stubs/api-accounts.json), everything else kept in memory while it runs.
package com.syvefen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    public static final File ACCOUNTS = new File("stubs/api-accounts.json");

    /** Accounts by id: the data file's fields plus the blocklists, sessions and schedules made through the routes. */
    public final Map<String, JSONObject> accounts = new HashMap<>();
    /** Devices by id: account, name, platform, pushToken, and what the device sent: acked, attempts, intervals. */
    public final Map<String, JSONObject> devices = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** While true the server is down for maintenance: every request gets 503. */
    public volatile boolean unavailable;
    private final HttpServer http;
    private int nextId = 1;

    private ApiServer(File accountsFile) throws IOException, JSONException {
        JSONArray list = new JSONObject(new String(Files.readAllBytes(accountsFile.toPath()), StandardCharsets.UTF_8)).getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            accounts.put(account.getString("id"), account.put("blocklists", new JSONArray()).put("sessions", new JSONArray()).put("schedules", new JSONArray()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(File accountsFile) throws IOException, JSONException {
        ApiServer server = new ApiServer(accountsFile);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        Object answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                Object[] result = unavailable ? error(503, "maintenance") : route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Authorization"), body.isEmpty() ? new JSONObject() : new JSONObject(body));
                status = (Integer) result[0];
                answer = result[1];
            }
        } catch (JSONException | RuntimeException e) {
            status = e instanceof JSONException || e instanceof java.time.DateTimeException ? 400 : 500;
            answer = "{\"error\":\"" + (status == 400 ? "bad request" : "internal") + "\"}";
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] route(String method, String path, String authorization, JSONObject body) throws JSONException {
        String call = method + " " + path;
        if (call.equals("POST /auth/login")) {
            return login(body);
        }
        if (call.equals("POST /auth/refresh")) {
            String deviceId = refreshTokens.remove(body.getString("refreshToken"));
            return deviceId == null ? error(401, "invalid refresh token") : answer(200, issueTokens(deviceId));
        }
        String deviceId = authorization != null && authorization.startsWith("Bearer ") ? accessTokens.get(authorization.substring(7)) : null;
        if (deviceId == null) {
            return error(401, "invalid access token");
        }
        JSONObject device = devices.get(deviceId);
        JSONObject account = accounts.get(device.getString("account"));
        String[] segments = path.split("/", -1);
        switch (call) {
            case "PUT /devices/me/push-token":
                device.put("pushToken", body.getString("token"));
                return answer(200, new JSONObject());
            case "GET /sync/snapshot":
                return answer(200, snapshot(deviceId, account));
            case "POST /sync/ack":
                JSONArray ids = body.getJSONArray("sessionIds");
                for (int i = 0; i < ids.length(); i++) {
                    device.getJSONArray("acked").put(ids.getString(i));
                }
                return answer(200, new JSONObject());
            case "POST /sync/attempts":
                return keep(device.getJSONArray("attempts"), body.getJSONArray("attempts"), "occurredAt");
            case "POST /sync/focus-intervals":
                return keep(device.getJSONArray("intervals"), body.getJSONArray("intervals"), "startedAt");
            case "GET /blocklists":
            case "GET /sessions":
            case "GET /schedules":
                return answer(200, new JSONObject().put(segments[1], account.getJSONArray(segments[1])));
            case "POST /blocklists":
            case "POST /sessions":
            case "POST /schedules":
                JSONObject made = create(segments[1], account, body);
                if (made == null) {
                    return error(400, "invalid " + segments[1]);
                }
                account.getJSONArray(segments[1]).put(made);
                return answer(201, made);
            default:
                JSONObject found = segments.length == 3 && method.equals("GET") && segments[1].equals("blocklists") ? byId(account.getJSONArray("blocklists"), segments[2]) : null;
                return found != null ? answer(200, found) : error(404, "not found");
        }
    }

    private Object[] login(JSONObject body) throws JSONException {
        JSONObject device = body.getJSONObject("device");
        String deviceId = device.getString("id");
        JSONObject account = null;
        for (JSONObject candidate : accounts.values()) {
            if (candidate.getString("email").equalsIgnoreCase(body.getString("email")) && candidate.getString("password").equals(body.getString("password"))) {
                account = candidate;
            }
        }
        if (account == null) {
            return error(401, "invalid credentials");
        }
        JSONObject known = devices.get(deviceId);
        if (known != null && !known.getString("account").equals(account.getString("id"))) {
            return error(409, "device registered to another account");
        }
        if (known == null) {
            known = new JSONObject().put("account", account.getString("id")).put("acked", new JSONArray()).put("attempts", new JSONArray()).put("intervals", new JSONArray());
            devices.put(deviceId, known);
        }
        known.put("name", device.getString("name")).put("platform", device.getString("platform"));
        return answer(200, new JSONObject().put("tokens", issueTokens(deviceId)).put("deviceId", deviceId));
    }

    /** A new token pair for the device; its earlier tokens stop working. */
    private JSONObject issueTokens(String deviceId) throws JSONException {
        accessTokens.values().remove(deviceId);
        refreshTokens.values().remove(deviceId);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, deviceId);
        refreshTokens.put(refresh, deviceId);
        return new JSONObject().put("accessToken", access).put("refreshToken", refresh);
    }

    /** The account's block lists and schedules, and its sessions not yet over, at the server's time. */
    private JSONObject snapshot(String deviceId, JSONObject account) throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray sessions = new JSONArray();
        JSONArray all = account.getJSONArray("sessions");
        for (int i = 0; i < all.length(); i++) {
            if (Instant.parse(all.getJSONObject(i).getString("endsAt")).toEpochMilli() > now) {
                sessions.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("deviceId", deviceId).put("serverTime", Instant.ofEpochMilli(now).toString()).put("timeZone", account.getString("timeZone"))
                .put("sessions", sessions).put("blocklists", account.getJSONArray("blocklists")).put("schedules", account.getJSONArray("schedules"));
    }

    /** Keeps a whole upload, or answers 400 when one entry lacks a time or has an unknown kind. */
    private Object[] keep(JSONArray kept, JSONArray entries, String timeKey) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            try {
                Instant.parse(entry.getString(timeKey));
                if (entry.has("endedAt") && Instant.parse(entry.getString("endedAt")).isBefore(Instant.parse(entry.getString(timeKey)))
                        || entry.has("kind") && !entry.getString("kind").matches("app|domain")) {
                    return error(400, "invalid entry");
                }
            } catch (RuntimeException e) {
                return error(400, "invalid entry");
            }
        }
        for (int i = 0; i < entries.length(); i++) {
            kept.put(entries.getJSONObject(i));
        }
        return answer(200, new JSONObject().put("accepted", entries.length()));
    }

    /** A new blocklist, session or schedule from the request body, or null when the body does not fit. */
    private JSONObject create(String kind, JSONObject account, JSONObject body) throws JSONException {
        String id = kind.equals("schedules") ? String.valueOf(nextId++) : kind.substring(0, kind.length() - 1) + "-" + nextId++;
        if (kind.equals("blocklists")) {
            JSONArray items = body.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (!items.getJSONObject(i).getString("kind").matches("app|domain") || items.getJSONObject(i).getString("value").isEmpty()) {
                    return null;
                }
            }
            return body.getString("mode").matches("block|allow") ? new JSONObject().put("id", id).put("name", body.getString("name")).put("mode", body.getString("mode")).put("items", items) : null;
        }
        int minutes = body.getInt("durationMinutes");
        if (byId(account.getJSONArray("blocklists"), body.getString("blocklistId")) == null || minutes < 1 || minutes > 1440) {
            return null;
        }
        JSONObject made = new JSONObject().put("id", id).put("blocklistId", body.getString("blocklistId")).put("strict", body.optBoolean("strict"));
        if (kind.equals("schedules")) {
            return made.put("rrule", body.getString("rrule")).put("durationMinutes", minutes);
        }
        Instant start = body.has("startsAt") ? Instant.parse(body.getString("startsAt")) : Instant.now();
        return made.put("startsAt", start.toString()).put("endsAt", start.plusSeconds(minutes * 60L).toString());
    }

    private static JSONObject byId(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static Object[] answer(int status, JSONObject body) {
        return new Object[]{status, body};
    }

    private static Object[] error(int status, String message) throws JSONException {
        return new Object[]{status, new JSONObject().put("error", message)};
    }
}
