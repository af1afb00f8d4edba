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
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        Platform p = new Platform();
        p.appInfo = seed.getAsJsonObject("appInfo");
        for (JsonElement e : seed.getAsJsonArray("banners")) p.banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("homeRows")) p.homeRows.add(e.getAsJsonObject());
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("users")) p.users.add(gson.fromJson(e, Map.class));
        table(seed.getAsJsonArray("products"), p.products);
        table(seed.getAsJsonArray("notices"), p.notices);
        p.areas.add(new LoginArea());
        p.areas.add(new MoreArea());
        p.areas.add(new VouchersArea());
        p.areas.add(new UserCenterArea());
        p.areas.add(new MoneyArea(p));
        p.areas.add(new InvestArea());
        p.areas.add(new AccountArea(p));
        return p;
    }

    /** Rows written as "a|b|c" under a head row of column names; numbers become numbers. */
    static void table(JsonArray rows, List<Map<String, Object>> into) {
        String[] head = rows.get(0).getAsString().split("\\|");
        for (int i = 1; i < rows.size(); i++) {
            String[] cells = rows.get(i).getAsString().split("\\|");
            Map<String, Object> row = new LinkedHashMap<>();
            for (int c = 0; c < head.length; c++) {
                String v = cells[c];
                row.put(head[c], v.matches("-?\\d+") ? (Object) Long.valueOf(v)
                        : v.matches("-?\\d+\\.\\d+") ? (Object) Double.valueOf(v) : v);
            }
            into.add(row);
        }
    }

    synchronized MockResponse answer(String path, Map<String, String> params, String sessionId) {
        Map<String, Object> user = sessionId == null ? null : sessions.get(sessionId);
        this.sessionId = sessionId;
        if (maintenance != null) return status(-1, maintenance);
        switch (path) {
            case "/app/invest/index.html": return home();
            case "/app/invest/appBorrowList.html": return borrowList(params);
            case "/app/member/index.html": return member(user);
            case "/app/more/appInfo.html": return json(appInfo.deepCopy());
            case "/app/more/appArticlesList.html": return page(notices, params);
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
        return page(list, params);
    }

    /** One page of the list: page (from 1) of pernum rows. */
    static MockResponse page(List<Map<String, Object>> list, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int pernum = Integer.parseInt(params.getOrDefault("pernum", "15"));
        int from = Math.min((page - 1) * pernum, list.size());
        JsonObject data = new JsonObject();
        data.add("list", new Gson().toJsonTree(list.subList(from, Math.min(from + pernum, list.size()))));
        return ok(data);
    }

    private static Map<String, Object> withProgress(Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        row.put("progress", num(p.get("account_yes")) / num(p.get("account")));
        return row;
    }

    /**
     * The account summary of the session's user; -99 without a logged-in session. The total is the
     * funds breakdown's; each of the three flags is "1" while the user has nothing of its kind (bids
     * to collect, bids collected, instalments due) and "0" once there is.
     */
    private MockResponse member(Map<String, Object> user) {
        if (user == null) return status(-99, "请先登录");
        AccountArea account = null;
        for (Area a : areas) if (a instanceof AccountArea) account = (AccountArea) a;
        JsonObject data = new JsonObject();
        data.addProperty("totalInterest", num(user.get("totalInterest")));
        data.addProperty("totalMoney", account.funds(this, user).get("totalMoney").getAsDouble());
        data.addProperty("tenderCollectionTime", account.bids(this, user, AccountArea.REPAYING) ? "0" : "1");
        data.addProperty("tenderCollectionYesTime", account.bids(this, user, AccountArea.REPAID) ? "0" : "1");
        data.addProperty("repaymentTime", account.due(this, user).isEmpty() ? "1" : "0");
        return ok(data);
    }

    /** Sends a fresh six-digit code to the phone. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Writes the money log entry of a change to the user's balance. */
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
