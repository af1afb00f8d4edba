/*
 * Serves a product's detail, bidding, tender record and borrower screens from the shared Platform
 * state. The constructor fills each existing product from the seed, type defaults first and then
 * the product's own entry, keeping fields the product already has; it turns endsIn into an endtime
 * counted from construction and appends the seed's tenders numbered by list size. A bid needs a
 * token from tenderInfo, and tender removes that token before any check, so each token serves one
 * submission whether or not the bid succeeds. A successful bid lowers the user's balance, raises
 * the product's account_yes and adds a tender to the platform list that the account area reads.
 */
package com.torlario.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (see {@link FakeBackend}): a product's detail, bidding on it, its
 * investment record, its borrower's description and agreement, and the user's blacklist. Seeded
 * from stubs/backend/invest.json: product fields the list leaves out, borrowers' records, earlier
 * tenders.
 */
final class InvestArea implements Platform.Area {
    static final String SEED = "stubs/backend/invest.json";

    private final JsonObject seed;

    /** The seed's product fields (type defaults, then the product's own) and earlier tenders join the state. */
    InvestArea(Platform p) throws IOException {
        seed = Platform.readSeed(SEED);
        long started = System.currentTimeMillis() / 1000;
        Gson gson = new Gson();
        JsonObject defaults = seed.getAsJsonObject("productDefaults"), own = seed.getAsJsonObject("products");
        for (Map<String, Object> product : p.products) {
            String id = String.valueOf(product.get("id"));
            Map<String, Object> fields = new LinkedHashMap<>();
            JsonObject d = defaults.getAsJsonObject(String.valueOf(product.get("type")));
            if (d != null) fields.putAll(gson.fromJson(d, Map.class));
            if (own.has(id)) fields.putAll(gson.fromJson(own.get(id), Map.class));
            for (Map.Entry<String, Object> f : fields.entrySet()) {
                Object v = f.getValue();
                if (f.getKey().equals("endsIn")) product.putIfAbsent("endtime", started + (long) Platform.num(v));
                else if (v instanceof List) {
                    List<String> list = new ArrayList<>();
                    for (Object o : (List<?>) v) list.add(String.valueOf(o).replace("{id}", id));
                    product.putIfAbsent(f.getKey(), list);
                } else product.putIfAbsent(f.getKey(), v);
            }
            product.putIfAbsent("verify_time", (long) Platform.num(product.get("addtime")) + 3600);
        }
        for (Map<String, Object> t : Platform.table(seed.getAsJsonArray("tenders"), false)) {
            t.put("id", p.tenders.size() + 1);
            p.tenders.add(t);
        }
    }

    @Override
    public MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user) {
        switch (path) {
            case "/app/invest/appBorrowDetail.html": return detail(p, params);
            case "/app/borrow/appTenderInfo.html": return tenderInfo(user, params);
            case "/app/borrow/appTender.html": return tender(p, user, params);
            case "/app/invest/appBorrowTenderList.html": return tenderList(p, params);
            case "/app/invest/appUserInfo.html": return userInfo(p, user, params);
            case "/app/invest/protocol.html": return protocol(p, user, params);
            case "/app/invest/addBlackFriend.html": return addBlack(p, user, params);
            default: return null;
        }
    }

    private long remaining(Map<String, Object> product) {
        return Math.max(0, (long) Platform.num(product.get("endtime")) - System.currentTimeMillis() / 1000);
    }

    /** The product's fields as the detail screens read them. */
    private MockResponse detail(Platform p, Map<String, String> params) {
        Map<String, Object> product = p.product(params.get("borrowId"));
        if (product == null) return Platform.status(-1, "借款标不存在");
        JsonObject data = new JsonObject();
        for (String k : new String[] {"id", "account", "account_yes", "addtime", "content", "isWithdraw", "is_fast", "is_jin", "pwd",
                "pwdStatus", "style", "isday", "time_limit", "time_limit_day", "username", "valid_time", "verify_time", "apr", "name", "status"}) {
            Object v = product.get(k);
            if (v instanceof Number) data.addProperty(k, (Number) v);
            else data.addProperty(k, String.valueOf(v));
        }
        data.addProperty("userid", (long) Platform.num(product.get("user_id")));
        data.addProperty("progress", Platform.num(product.get("account_yes")) / Platform.num(product.get("account")));
        long left = remaining(product);
        data.addProperty("remaining_status", left > 0 ? 1 : 0);
        data.addProperty("remaining_time", left);
        return Platform.ok(data);
    }

    private static boolean blacklisted(Map<String, Object> user, String uid) {
        for (Map<String, Object> b : Platform.list(user, "blacklist")) if (String.valueOf(b.get("user_id")).equals(uid)) return true;
        return false;
    }

    /** A fresh bid token for the session's user, the balance, whether the borrower is on the user's blacklist. */
    private static MockResponse tenderInfo(Map<String, Object> user, Map<String, String> params) {
        if (user == null) return Platform.status(-99, "请先登录");
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("tenderToken", token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("use_money", Platform.num(user.get("balance")));
        data.addProperty("isBlack", blacklisted(user, String.valueOf(params.get("userid"))) ? 1 : 0);
        return Platform.ok(data);
    }

    /** The bid: each check answers its refusal; a bid moves the money from the balance into the product. */
    private MockResponse tender(Platform p, Map<String, Object> user, Map<String, String> params) {
        if (user == null) return Platform.status(-99, "请先登录");
        Object token = user.remove("tenderToken");   // a token serves one submission
        if (token == null || !token.equals(params.get("token"))) return Platform.status(-1, "页面已过期，请重新提交");
        if (Platform.payPasswordRefusal(user, params.get("paypassword")) != null) return Platform.status(-1, "交易密码错误");
        Map<String, Object> product = p.product(params.get("borrowId"));
        if (product == null) return Platform.status(-1, "借款标不存在");
        double money;
        try {
            money = Double.parseDouble(params.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return Platform.status(-1, "投资金额有误");
        }
        double balance = Platform.num(user.get("balance"));
        double left = Platform.num(product.get("account")) - Platform.num(product.get("account_yes"));
        if (remaining(product) == 0 || left <= 0) return Platform.status(-1, "此标已结束投标");
        if (money < 50) return Platform.status(-1, "投资金额不能低于50元");
        if (money > balance) return Platform.status(-1, "可用余额不足");
        if (money > left) return Platform.status(-1, String.format("投资金额不能超过剩余可投金额%.2f元", left));
        user.put("balance", balance - money);
        product.put("account_yes", Platform.num(product.get("account_yes")) + money);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", p.tenders.size() + 1);
        t.put("borrowId", String.valueOf(product.get("id")));
        t.put("uid", user.get("uid"));
        t.put("username", user.get("username"));
        t.put("money", money);
        t.put("addtime", System.currentTimeMillis() / 1000);
        p.tenders.add(t);
        p.log(user, "投标冻结", -money, "投标" + product.get("name") + "冻结");
        return Platform.status(1, "投标成功");
    }

    /** The product's tenders, newest first, one page of pernum. */
    private static MockResponse tenderList(Platform p, Map<String, String> params) {
        String borrowId = params.get("borrowId");
        if (p.product(borrowId) == null) return Platform.status(-1, "借款标不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : p.tenders) {
            if (!Platform.str(t.get("borrowId")).equals(borrowId)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", t.get("id"));
            row.put("username", String.valueOf(t.get("username")));
            row.put("addtime", String.valueOf(t.get("addtime")));
            row.put("account", Platform.num(t.get("money")));
            rows.add(0, row);
        }
        return Platform.page(rows, params, "list", new JsonObject());
    }

    private JsonObject borrower(Object uid) {
        JsonObject b = seed.getAsJsonObject("borrowers").getAsJsonObject(String.valueOf((long) Platform.num(uid)));
        return b == null ? new JsonObject() : b;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** The borrower's profile, credit figures, the project's description, verification items and photos. */
    private MockResponse userInfo(Platform p, Map<String, Object> user, Map<String, String> params) {
        Map<String, Object> product = p.product(params.get("borrowId"));
        if (user == null || product == null) {   // the description screens read data before status
            JsonObject body = new JsonObject();
            body.addProperty("status", user == null ? -2 : -1);
            body.addProperty("detail", user == null ? "请先登录" : "借款标不存在");
            body.add("data", new JsonObject());
            return Platform.json(body);
        }
        long uid = (long) Platform.num(product.get("user_id"));
        JsonObject b = borrower(uid);
        JsonObject data = new JsonObject();
        JsonObject gl = new JsonObject();
        gl.addProperty("proDes", String.valueOf(product.get("content")));
        data.add("gl", gl);
        JsonObject u = new JsonObject();
        u.addProperty("user_id", uid);
        for (String k : new String[] {"username", "realname", "sex", "provincetext", "citytext", "birthday", "addtime"}) u.addProperty(k, str(b, k));
        data.add("user", u);
        JsonObject info = new JsonObject();
        for (String k : new String[] {"marry", "education", "company_office", "income"}) info.addProperty(k, str(b, k));
        data.add("info", info);
        data.addProperty("isBlack", blacklisted(user, String.valueOf(uid)) ? "1" : "0");
        JsonArray attestations = b.has("attestations") ? b.getAsJsonArray("attestations") : new JsonArray();
        JsonObject cbb = new JsonObject();
        cbb.addProperty("name", String.valueOf(product.get("name")));
        cbb.addProperty("proDes", String.valueOf(product.get("content")));
        cbb.addProperty("carDes", String.valueOf(product.getOrDefault("carDes", "")));
        cbb.add("cbbPicMap", new Gson().toJsonTree(product.getOrDefault("pics", new ArrayList<>())));
        JsonArray verDes = new JsonArray();
        for (JsonElement a : attestations) {
            JsonObject v = new JsonObject();
            for (String k : new String[] {"type_name", "status", "litpic"}) v.addProperty(k, str(a.getAsJsonObject(), k));
            verDes.add(v);
        }
        cbb.add("verDes", verDes);
        data.add("cbb", cbb);
        data.add("attestations", attestations);
        // Credit file: borrows that were granted (repaying 6/7 or repaid 8) are counted from the products.
        int granted = 0, repaid = 0;
        JsonArray resultList = new JsonArray();
        for (Map<String, Object> other : p.products) {
            if ((long) Platform.num(other.get("user_id")) != uid) continue;
            long status = (long) Platform.num(other.get("status"));
            if (status >= 6 && status <= 8) granted++;
            if (status == 8) repaid++;
            JsonObject row = new JsonObject();
            row.addProperty("id", (Number) other.get("id"));
            row.addProperty("name", String.valueOf(other.get("name")));
            resultList.add(row);
        }
        data.add("resultList", resultList);
        JsonObject summary = new JsonObject();
        summary.addProperty("borrowTimes", granted);
        summary.addProperty("repayTotal", b.has("repayTotal") ? b.get("repayTotal").getAsDouble() : 0);
        data.add("summary", summary);
        JsonObject amount = new JsonObject();
        amount.addProperty("credit", b.has("credit") ? b.get("credit").getAsDouble() : 0);
        amount.addProperty("credit_use", b.has("credit_use") ? b.get("credit_use").getAsDouble() : 0);
        data.add("amount", amount);
        data.addProperty("repament_success", repaid);
        for (String k : new String[] {"overdueRepaymentSize", "overdueRepaymentsSize", "lateRepaymentSize"}) {
            data.addProperty(k, b.has(k) ? b.get(k).getAsInt() : 0);
        }
        data.addProperty("overdueNoRepaymentAccount", b.has("overdueNoRepaymentAccount") ? b.get("overdueNoRepaymentAccount").getAsDouble() : 0);
        return Platform.ok(data);
    }

    /** Where the product's agreement lies; every answer carries fileURL and detail. */
    private static MockResponse protocol(Platform p, Map<String, Object> user, Map<String, String> params) {
        JsonObject body = new JsonObject();
        Map<String, Object> product = p.product(params.get("id"));
        if (user == null) {
            body.addProperty("status", -99);
            body.addProperty("detail", "请先登录");
        } else if (product == null) {
            body.addProperty("status", -1);
            body.addProperty("detail", "借款标不存在");
        } else {
            body.addProperty("status", 1);
            body.addProperty("detail", String.valueOf(product.get("agreement")));
        }
        body.addProperty("fileURL", user == null || product == null ? "" : "/data/protocol/borrow_" + product.get("id") + ".pdf");
        return Platform.json(body);
    }

    /** Puts the borrower on the session user's blacklist. */
    private MockResponse addBlack(Platform p, Map<String, Object> user, Map<String, String> params) {
        if (user == null) return Platform.status(-99, "请先登录");
        String uid = params.getOrDefault("user_id", "");
        String name = null;
        for (Map<String, Object> u : p.users) if (String.valueOf(u.get("uid")).equals(uid)) name = (String) u.get("username");
        if (name == null) return Platform.status(-1, "用户不存在");
        if (uid.equals(String.valueOf(user.get("uid")))) return Platform.status(-1, "不能将自己加入黑名单");
        if (blacklisted(user, uid)) return Platform.status(-1, "该用户已在您的黑名单中");
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("user_id", uid);
        b.put("username", name);
        b.put("addtime", System.currentTimeMillis() / 1000);
        Platform.list(user, "blacklist").add(b);
        return Platform.status(1, "已将" + name + "加入黑名单");
    }
}
