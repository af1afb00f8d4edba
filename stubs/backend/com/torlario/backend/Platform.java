package com.torlario.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (see {@link FakeBackend}): the platform's state in memory, seeded
 * from stubs/backend/seed.json, and one answer per path the app calls, computed from the request
 * and the state.
 */
public final class Platform {
    public static final String SEED = "stubs/backend/seed.json";

    public JsonObject appInfo;
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<JsonObject> homeRows = new ArrayList<>();
    public final List<Map<String, Object>> users = new ArrayList<>();
    public final List<Map<String, Object>> products = new ArrayList<>();
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** While set, the platform is down for maintenance: every path answers status -1 with this detail. */
    public String maintenance;
    /** JSESSIONID -> user. */
    public final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    /** The JSESSIONID of the request being answered, or null. */
    String sessionId;
    /** Bids (borrowId, uid, money, addtime in s, ...): written by the invest paths, read by the account's. */
    public final List<Map<String, Object>> tenders = new ArrayList<>();
    /** Money log entries (uid, type, money, remark, addtime in s, ...): each change of a balance writes one. */
    public final List<Map<String, Object>> accountLog = new ArrayList<>();
    /** Phone -> the last SMS code sent to it; a test reads it as the user reads the message. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();
    /** The paths of each area of the app, each in its own class; the first that answers wins. */
    final List<Area> areas = new ArrayList<>();

    /** One area's paths: its answer, or null for a path that is not its own. */
    interface Area {
        MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user);
    }

    static Platform seeded() throws IOException {
        JsonObject seed = readSeed(SEED);
        Platform p = new Platform();
        p.appInfo = seed.getAsJsonObject("appInfo");
        for (JsonElement e : seed.getAsJsonArray("banners")) p.banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("homeRows")) p.homeRows.add(e.getAsJsonObject());
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("users")) p.users.add(gson.fromJson(e, Map.class));
        p.products.addAll(table(seed.getAsJsonArray("products"), false));
        p.notices.addAll(table(seed.getAsJsonArray("notices"), false));
        p.areas.add(new LoginArea(p));
        p.areas.add(new MoreArea());
        p.areas.add(new VouchersArea());
        p.areas.add(new UserCenterArea());
        p.areas.add(new MoneyArea(p));
        p.areas.add(new InvestArea(p));
        p.areas.add(new AccountArea(p));
        return p;
    }

    /** A seed file's JSON object. */
    static JsonObject readSeed(String path) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Rows written as "a|b|c" under a head row of column names; unless text, numbers become numbers. */
    static List<Map<String, Object>> table(JsonArray rows, boolean text) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] head = rows.get(0).getAsString().split("\\|");
        for (int i = 1; i < rows.size(); i++) {
            String[] cells = rows.get(i).getAsString().split("\\|", -1);
            Map<String, Object> row = new LinkedHashMap<>();
            for (int c = 0; c < head.length; c++) {
                String v = cells[c];
                row.put(head[c], text ? v : v.matches("-?\\d+") ? (Object) Long.valueOf(v)
                        : v.matches("-?\\d+\\.\\d+") ? (Object) Double.valueOf(v) : v);
            }
            list.add(row);
        }
        return list;
    }

    synchronized MockResponse answer(String path, Map<String, String> params, String sessionId) {
        Map<String, Object> user = sessionId == null ? null : sessions.get(sessionId);
        this.sessionId = sessionId;
        if (maintenance != null) return status(-1, maintenance);
        switch (path) {
            case "/app/invest/index.html": return home();
            case "/app/invest/appBorrowList.html": return borrowList(params);
            case "/app/more/appInfo.html": return json(appInfo.deepCopy());
            case "/app/more/appArticlesList.html": return page(notices, params, "list", new JsonObject());
            default:
                for (Area a : areas) {
                    MockResponse r = a.answer(this, path, params, user);
                    if (r != null) return r;
                }
                return new MockResponse().setResponseCode(404).setBody("no such path: " + path);
        }
    }

    private MockResponse home() {
        JsonObject data = new JsonObject();
        data.add("bannerList", array(banners));
        data.add("borrowList", array(homeRows));
        return ok(data);
    }

    /** Products of one type, sorted by order/order_type, one page of pernum. */
    private MockResponse borrowList(Map<String, String> params) {
        String type = params.get("type");
        if (type == null) return status(-1, "缺少参数type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : products) {
            if (num(p.get("type")) == Integer.parseInt(type)) list.add(withProgress(p));
        }
        String order = params.get("order");
        if (order != null) {
            String key = order.equals("2") ? "apr" : order.equals("1") ? "account" : order.equals("3") ? "time_limit_day" : "progress";
            Comparator<Map<String, Object>> cmp = Comparator.comparingDouble(p -> num(p.get(key)));
            list.sort("1".equals(params.get("order_type")) ? cmp.reversed() : cmp);
        }
        return page(list, params, "list", new JsonObject());
    }

    /** ok(data), data[key] holding one page of the rows (see slice). */
    static MockResponse page(List<Map<String, Object>> rows, Map<String, String> params, String key, JsonObject data) {
        data.add(key, new Gson().toJsonTree(slice(rows, params)));
        return ok(data);
    }

    /** One page (from 1) of pernum rows; without paging, the first 15. */
    static <T> List<T> slice(List<T> rows, Map<String, String> params) {
        return slice(rows, params.getOrDefault("page", "1"), params.getOrDefault("pernum", "15"));
    }

    static <T> List<T> slice(List<T> rows, String page, String size) {
        int n = Integer.parseInt(size), from = Math.min((Integer.parseInt(page) - 1) * n, rows.size());
        return rows.subList(from, Math.min(from + n, rows.size()));
    }

    private static Map<String, Object> withProgress(Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        row.put("progress", num(p.get("account_yes")) / num(p.get("account")));
        return row;
    }

    /** Sends a fresh six-digit code to the phone. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + ": " + code);
        return code;
    }

    /** Whether the code is the last one sent to the phone; a right code is used up. */
    boolean codeOk(String phone, String code) {
        return phone != null && code != null && !phone.isEmpty() && smsCodes.remove(phone, code);
    }

    /** Why the trading password given is refused (none set, or another), or null when it is the user's. */
    static String payPasswordRefusal(Map<String, Object> user, String given) {
        String pw = String.valueOf(user.getOrDefault("payPassword", ""));
        return pw.isEmpty() ? "您还未设置交易密码" : pw.equals(given) ? null : "交易密码错误";
    }

    /** Writes the money log entry of a change to the user's balance: money in positive, money out negative. */
    public Map<String, Object> log(Map<String, Object> user, String type, double money, String remark) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", accountLog.size() + 1);
        e.put("uid", user.get("uid"));
        e.put("type", type);
        e.put("money", money);
        e.put("use_money", num(user.get("balance")));
        e.put("remark", remark);
        e.put("addtime", System.currentTimeMillis() / 1000);
        accountLog.add(e);
        return e;
    }

    /** The user of that name, or null. */
    public Map<String, Object> user(String username) {
        for (Map<String, Object> u : users) if (u.get("username").equals(username)) return u;
        return null;
    }

    /** The product of that id (101 or "101"), or null. */
    Map<String, Object> product(Object id) {
        for (Map<String, Object> pr : products) if (str(pr.get("id")).equals(str(id))) return pr;
        return null;
    }

    /** The user's list under key (cards, blacklist, ...), made empty on first use. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    /** A value as text; whole numbers without ".0" (Gson reads the seed's numbers as doubles). */
    static String str(Object o) {
        if (o instanceof Number && num(o) == Math.rint(num(o))) return String.valueOf((long) num(o));
        return String.valueOf(o);
    }

    static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    static MockResponse ok(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.add("data", data);
        return json(body);
    }

    static MockResponse status(int status, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("detail", detail);
        return json(body);
    }

    static MockResponse json(JsonObject body) {
        if (!body.has("status")) body.addProperty("status", 1);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
