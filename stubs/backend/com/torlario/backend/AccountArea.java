/*
 * Serves the account-area requests from the shared Platform state. The constructor merges the
 * seed's per-user additions into existing users, then appends the seed's tenders and money-log
 * rows to the platform lists, numbering each by the list's size. answer routes by path and the
 * mark parameter: it returns null for paths it does not own, and status -99 when a member path
 * arrives without a session user. The seeded loans stay in this area's own list, so product() and
 * products() read the platform's products first and then those loans. The funds figures, the
 * summary flags and the investment lists all come from the platform's tenders joined with their
 * product's status, while revoking and repaying change those shared maps in place.
 */
package com.torlario.backend;

import static com.torlario.backend.Platform.str;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (see {@link FakeBackend}): the logged-in account area. The account
 * centre's summary and states, messages, logout, the blacklist, the funds figures, the money log, loan
 * applications, "my loans" and "my investments". Seeded from stubs/backend/account.json: per-user
 * additions keyed by username, the users' loans (kept here, out of the product lists; a loan applied
 * for is added to the products), their instalments, bids and money log entries.
 */
final class AccountArea implements Platform.Area {
    static final String SEED = "stubs/backend/account.json";
    /** Product states: still raising funds, repaying, repaid, revoked by its borrower. */
    static final int RAISING = 1, REPAYING = 6, REPAID = 8, REVOKED = 5;

    /** Instalments of the users' loans: repayId, borrowId, stages, money, addtime (due), status (1 paid). */
    final List<Map<String, Object>> repayments = new ArrayList<>();
    /** The seeded loans of the users (rows as products), kept out of the product lists. */
    final List<Map<String, Object>> loans = new ArrayList<>();

    AccountArea(Platform p) throws IOException {
        JsonObject seed = Platform.readSeed(SEED);
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("users").entrySet()) {
            Map<String, Object> u = p.user(e.getKey());
            JsonObject add = e.getValue().getAsJsonObject();
            u.put("storeIntegral", add.get("storeIntegral").getAsInt());
            List<Map<String, Object>> black = new ArrayList<>();
            for (JsonElement b : add.getAsJsonArray("blacklist")) black.add(gson.fromJson(b, Map.class));
            u.put("blacklist", black);
            u.put("messages", Platform.table(add.getAsJsonArray("messages"), false));
        }
        loans.addAll(Platform.table(seed.getAsJsonArray("loans"), false));
        repayments.addAll(Platform.table(seed.getAsJsonArray("repayments"), false));
        for (Map<String, Object> t : Platform.table(seed.getAsJsonArray("tenders"), false)) {
            t.put("id", p.tenders.size() + 1);
            p.tenders.add(t);
        }
        for (Map<String, Object> e : Platform.table(seed.getAsJsonArray("accountLog"), false)) {
            e.put("id", p.accountLog.size() + 1);
            p.accountLog.add(e);
        }
    }

    @Override
    public MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user) {
        String mark = params.getOrDefault("mark", "");
        switch (path) {
            case "/app/member/personage.html":
                if (!mark.equals("person") && !mark.equals("mailbox")) return null;   // mark=real: the login area's
                if (user == null) return Platform.status(-99, "请先登录");
                return mark.equals("person") ? person(p, user) : Platform.page(Platform.list(user, "messages"), params, "resultList", new JsonObject());
            case "/app/user/appLogout.html":
                if (p.sessionId == null || p.sessions.remove(p.sessionId) == null) return Platform.status(-2, "已登出");
                return Platform.status(1, "登出成功");
            default:
                break;
        }
        if (!path.startsWith("/app/member/")) return null;
        switch (path.substring("/app/member/".length())) {
            case "index.html": return user == null ? Platform.status(-99, "请先登录") : member(p, user);
            case "appBlackList.html": return user == null ? Platform.status(-99, "请先登录") : blackList(user, params);
            case "delBlackFriend.html": return user == null ? Platform.status(-99, "请先登录") : delBlack(user, params);
            case "accountList.html": return user == null ? Platform.status(-99, "请先登录") : Platform.ok(funds(p, user));
            case "accountLog.html": return user == null ? Platform.status(-99, "请先登录") : accountLog(p, user, mark, params);
            case "addBorrow.html": return user == null ? Platform.status(-99, "请先登录") : addBorrow(p, user, mark, params);
            case "loanManage.html": return user == null ? Platform.status(-99, "请先登录") : loans(p, user, mark, params);
            case "investManage.html": return user == null ? Platform.status(-99, "请先登录") : investments(p, user, mark, params);
            default: return null;
        }
    }

    /**
     * The account summary of the session's user. The total is the funds breakdown's; each of the
     * three flags is "1" while the user has nothing of its kind (bids to collect, bids collected,
     * instalments due) and "0" once there is.
     */
    private MockResponse member(Platform p, Map<String, Object> user) {
        JsonObject data = new JsonObject();
        data.addProperty("totalInterest", Platform.num(user.get("totalInterest")));
        data.addProperty("totalMoney", funds(p, user).get("totalMoney").getAsDouble());
        data.addProperty("tenderCollectionTime", bids(p, user, REPAYING) ? "0" : "1");
        data.addProperty("tenderCollectionYesTime", bids(p, user, REPAID) ? "0" : "1");
        data.addProperty("repaymentTime", due(p, user).isEmpty() ? "1" : "0");
        return Platform.ok(data);
    }

    /** The account centre's states: real name, bound card, trading password, points. */
    private static MockResponse person(Platform p, Map<String, Object> user) {
        JsonObject data = new JsonObject();
        data.addProperty("realStatus", blank(user.get("realName")) ? "0" : "1");
        Object cards = user.get("cards");
        data.addProperty("bankStatus", cards instanceof Collection && !((Collection<?>) cards).isEmpty() ? "1" : "0");
        data.addProperty("paypassStatus", blank(user.get("payPassword")) ? "0" : "1");
        data.addProperty("storeIntegral", String.valueOf(user.getOrDefault("storeIntegral", 0)));
        return Platform.ok(data);
    }

    /** The user's blacklisted borrowers; an entry's id is the borrower's user id. */
    private static MockResponse blackList(Map<String, Object> user, Map<String, String> params) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : Platform.list(user, "blacklist")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", str(b.get("user_id")));
            row.put("friends_username", b.get("username"));
            rows.add(row);
        }
        return Platform.page(rows, params, "list", new JsonObject());
    }

    private static MockResponse delBlack(Map<String, Object> user, Map<String, String> params) {
        String id = params.getOrDefault("id", "");
        boolean removed = Platform.list(user, "blacklist").removeIf(b -> str(b.get("user_id")).equals(id));
        return removed ? Platform.status(1, "删除成功") : Platform.status(-1, "该用户不在黑名单中");
    }

    /** The user's funds: available, frozen in bids still raising, to collect from loans repaying, debts. */
    private JsonObject funds(Platform p, Map<String, Object> user) {
        double balance = Platform.num(user.get("balance")), frozen = 0, collect = 0, interest = 0, owed = 0;
        for (Map<String, Object> t : p.tenders) {
            if (!str(t.get("uid")).equals(str(user.get("uid")))) continue;
            Map<String, Object> product = product(p, t.get("borrowId"));
            int status = product == null ? 0 : (int) Platform.num(product.get("status"));
            if (status == RAISING) frozen += Platform.num(t.get("money"));
            if (status == REPAYING) {
                collect += Platform.num(t.get("money"));
                interest += interest(product, Platform.num(t.get("money")));
            }
        }
        for (Map<String, Object> r : due(p, user)) owed += Platform.num(r.get("money"));
        JsonObject data = new JsonObject();
        data.addProperty("totalMoney", round(balance + frozen + collect + interest));
        data.addProperty("useMoney", round(balance));
        data.addProperty("noUseMoney", round(frozen));
        data.addProperty("ownMoney", round(balance + frozen + collect + interest - owed));
        data.addProperty("worthTotal", round(balance + frozen + collect + interest + Platform.num(user.get("totalInterest"))));
        data.addProperty("earnInterest", round(Platform.num(user.get("totalInterest"))));
        data.addProperty("payInterest", round(interest));
        data.addProperty("loanFee", 0.0);
        return data;
    }

    /** Whether the user has bids in loans of that state. */
    private boolean bids(Platform p, Map<String, Object> user, int state) {
        for (Map<String, Object> t : p.tenders) {
            Map<String, Object> product = product(p, t.get("borrowId"));
            if (product != null && str(t.get("uid")).equals(str(user.get("uid"))) && Platform.num(product.get("status")) == state) return true;
        }
        return false;
    }

    /** The user's unpaid instalments. */
    private List<Map<String, Object>> due(Platform p, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : repayments) {
            Map<String, Object> loan = product(p, r.get("borrowId"));
            if (loan != null && str(loan.get("user_id")).equals(str(user.get("uid"))) && Platform.num(r.get("status")) == 0) rows.add(r);
        }
        return rows;
    }

    private static MockResponse accountLog(Platform p, Map<String, Object> user, String mark, Map<String, String> params) {
        if (mark.equals("details")) {
            for (Map<String, Object> e : p.accountLog) {
                if (str(e.get("id")).equals(params.get("accountLogId")) && str(e.get("uid")).equals(str(user.get("uid")))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("type", str(e.get("type")));
                    data.addProperty("account", Platform.num(e.get("money")));
                    data.addProperty("addtime", str(e.get("addtime")));
                    data.addProperty("toUser", str(e.getOrDefault("to_user", "平台")));
                    data.addProperty("remark", str(e.get("remark")));
                    return Platform.ok(data);
                }
            }
            return Platform.status(-1, "该记录不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = p.accountLog.size() - 1; i >= 0; i--) {   // the newest first
            Map<String, Object> e = p.accountLog.get(i);
            if (!str(e.get("uid")).equals(str(user.get("uid")))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", (int) Platform.num(e.get("id")));
            row.put("type", e.get("type"));
            row.put("addtime", str(e.get("addtime")));
            row.put("money", Platform.num(e.get("money")));
            rows.add(row);
        }
        return Platform.page(rows, params, "resultList", new JsonObject());
    }

    /** Loan application: a token and whether a code is needed, the code, then the loan. */
    private MockResponse addBorrow(Platform p, Map<String, Object> user, String mark, Map<String, String> params) {
        String phone = str(user.get("phone"));
        switch (mark) {
            case "in": {
                String token = UUID.randomUUID().toString().replace("-", "");
                user.put("appTenderToken", token);
                JsonObject data = new JsonObject();
                data.addProperty("appTenderToken", token);
                data.addProperty("verify", "1");
                return Platform.ok(data);
            }
            case "verify":
                p.sendCode(phone);
                return Platform.status(1, "验证码已发送");
            case "borrowing": {
                if (blank(params.get("appTenderToken")) || !params.get("appTenderToken").equals(user.get("appTenderToken"))) {
                    return Platform.status(-1, "请勿重复提交");
                }
                if (!p.codeOk(phone, params.get("verifyNumber"))) return Platform.status(-1, "验证码错误");
                user.remove("appTenderToken");
                boolean isDay = "1".equals(params.get("isDay"));
                int limit = Integer.parseInt(isDay ? params.get("day") : params.get("month"));
                long id = 0;
                for (Map<String, Object> pr : products(p)) id = Math.max(id, (long) Platform.num(pr.get("id")));
                Map<String, Object> loan = new LinkedHashMap<>();
                loan.put("id", id + 1);
                loan.put("type", 0L);
                loan.put("name", params.get("name"));
                loan.put("account", Double.parseDouble(params.get("account")));
                loan.put("account_yes", 0L);
                loan.put("apr", Double.parseDouble(params.get("apr")));
                loan.put("time_limit", isDay ? 1L : limit);
                loan.put("time_limit_day", isDay ? limit : limit * 30L);
                loan.put("isday", isDay ? 1L : 0L);
                for (String k : new String[] {"is_fast", "is_jin", "is_xin"}) loan.put(k, 0L);
                loan.put("status", (long) RAISING);
                loan.put("addtime", System.currentTimeMillis() / 1000);
                loan.put("user_id", Long.parseLong(str(user.get("uid"))));
                loan.put("username", user.get("username"));
                loan.put("repayType", params.get("repayType"));
                loan.put("validity", params.get("validity"));
                p.products.add(loan);
                return Platform.status(1, "借款申请已提交");
            }
            default:
                return Platform.status(-1, "参数错误");
        }
    }

    /** My loans: A raising, B instalments due, C instalments paid; D revokes; repayment pays one. */
    private MockResponse loans(Platform p, Map<String, Object> user, String mark, Map<String, String> params) {
        String uid = str(user.get("uid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        JsonObject extra = new JsonObject();
        switch (mark) {
            case "A":
                for (Map<String, Object> loan : products(p)) {
                    if (str(loan.get("user_id")).equals(uid) && Platform.num(loan.get("status")) == RAISING) {
                        Map<String, Object> row = productRow(loan);
                        row.put("account", Platform.num(loan.get("account")));
                        row.put("addtime", str(loan.get("addtime")));
                        row.put("progress", progress(loan));
                        rows.add(row);
                    }
                }
                break;
            case "B":
            case "C": {
                double total = 0;
                for (Map<String, Object> r : repayments) {
                    Map<String, Object> loan = product(p, r.get("borrowId"));
                    if (loan == null || !str(loan.get("user_id")).equals(uid)) continue;
                    if (Platform.num(r.get("status")) != (mark.equals("B") ? 0 : 1)) continue;
                    Map<String, Object> row = productRow(loan);
                    row.put("account", Platform.num(r.get("money")));
                    row.put("addtime", str(r.get("addtime")));
                    row.put("stages", r.get("stages"));
                    row.put("repayId", str(r.get("repayId")));
                    total += Platform.num(r.get("money"));
                    rows.add(row);
                }
                if (mark.equals("B")) extra.addProperty("repayTotal", round(total));
                break;
            }
            case "D": {
                Map<String, Object> loan = product(p, params.get("borrow_id"));
                if (loan == null || !str(loan.get("user_id")).equals(uid)) return Platform.status(-1, "借款不存在");
                if (Platform.num(loan.get("status")) != RAISING) return Platform.status(-1, "此标已不能撤销");
                loan.put("status", (long) REVOKED);
                for (Map<String, Object> t : p.tenders) {   // the bids' frozen money goes back to their investors
                    if (!str(t.get("borrowId")).equals(str(loan.get("id")))) continue;
                    Map<String, Object> investor = p.user(str(t.get("username")));
                    if (investor == null) continue;
                    investor.put("balance", Platform.num(investor.get("balance")) + Platform.num(t.get("money")));
                    p.log(investor, "撤标解冻", Platform.num(t.get("money")), "借款" + loan.get("name") + "已撤销");
                }
                return Platform.status(1, "撤销成功");
            }
            case "repayment": {
                Map<String, Object> r = null;
                for (Map<String, Object> x : due(p, user)) if (str(x.get("repayId")).equals(params.get("borrow_id"))) r = x;
                if (r == null) return Platform.status(-1, "该期借款无需还款");
                double money = Platform.num(r.get("money"));
                if (Platform.num(user.get("balance")) < money) return Platform.status(-1, "可用余额不足，请先充值");
                user.put("balance", Platform.num(user.get("balance")) - money);
                r.put("status", 1L);
                Map<String, Object> loan = product(p, r.get("borrowId"));
                p.log(user, "还款", -money, "借款" + loan.get("name") + "第" + r.get("stages") + "期还款");
                if (due(p, user).stream().noneMatch(x -> str(x.get("borrowId")).equals(str(loan.get("id"))))) {
                    loan.put("status", (long) REPAID);
                }
                return Platform.status(1, "还款成功");
            }
            default:
                return Platform.status(-1, "参数错误");
        }
        return Platform.page(rows, params, "resultList", extra);
    }

    /** My investments: 1 bids in loans raising, 2 to collect (loans repaying), 3 collected (repaid). */
    private MockResponse investments(Platform p, Map<String, Object> user, String mark, Map<String, String> params) {
        int state = mark.equals("1") ? RAISING : mark.equals("2") ? REPAYING : mark.equals("3") ? REPAID : -1;
        if (state < 0) return Platform.status(-1, "参数错误");
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        for (int i = p.tenders.size() - 1; i >= 0; i--) {   // the newest first
            Map<String, Object> t = p.tenders.get(i);
            Map<String, Object> product = product(p, t.get("borrowId"));
            if (product == null || !str(t.get("uid")).equals(str(user.get("uid")))) continue;
            if (Platform.num(product.get("status")) != state) continue;
            Map<String, Object> row = productRow(product);
            double money = Platform.num(t.get("money"));
            row.put("account", money);
            row.put("addtime", str(t.get("addtime")));
            row.put("progress", progress(product));
            row.put("stages", (long) Platform.num(product.get("time_limit")));
            total += money + interest(product, money);
            rows.add(row);
        }
        JsonObject extra = new JsonObject();
        if (state == REPAYING) extra.addProperty("collectionTotal", round(total));
        return Platform.page(rows, params, "resultList", extra);
    }

    private static Map<String, Object> productRow(Map<String, Object> product) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("borrowId", str(product.get("id")));
        row.put("name", product.get("name"));
        for (String k : new String[] {"is_jin", "is_xin", "is_fast"}) row.put(k, str(product.get(k)));
        return row;
    }

    /** The listed products, then the seeded loans. */
    private List<Map<String, Object>> products(Platform p) {
        List<Map<String, Object>> all = new ArrayList<>(p.products);
        all.addAll(loans);
        return all;
    }

    private Map<String, Object> product(Platform p, Object id) {
        Map<String, Object> pr = p.product(id);
        for (Map<String, Object> loan : loans) if (pr == null && str(loan.get("id")).equals(str(id))) pr = loan;
        return pr;
    }

    /** Interest of a bid over the loan's term, at the loan's yearly rate. */
    private static double interest(Map<String, Object> product, double money) {
        return money * Platform.num(product.get("apr")) / 100 * Platform.num(product.get("time_limit_day")) / 360;
    }

    private static String progress(Map<String, Object> product) {
        return String.valueOf(Platform.num(product.get("account_yes")) / Platform.num(product.get("account")));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean blank(Object o) {
        return o == null || String.valueOf(o).isEmpty();
    }
}
