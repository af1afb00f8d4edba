package com.torlario.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (see {@link FakeBackend}): bank cards, payment orders, top-up and
 * withdrawal, seeded from stubs/backend/money.json (banks, provinces/cities, branches, seeded cards).
 * A user's cards (id, bankCode, bankName, number, fast "1"/"0") live in the user map under "cards".
 * A payment order is settled by the provider's notice, which here arrives {@link #SETTLE_MS} after
 * the order was made; the first poll after that settles it (binds the card, or credits the top-up).
 */
final class MoneyArea implements Platform.Area {
    public static final String SEED = "stubs/backend/money.json";
    static final long SETTLE_MS = 800;
    static final String RECHARGE = "充值", CASH = "提现", PAY_RESULT = "/app/member/returnPayResult.html";

    private final List<Map<String, Object>> banks;
    private final List<Map<String, Object>> branches;
    private final JsonArray provinces;
    /** no_order -> order (uid, kind card|recharge, bankCode, number, money, created, settled). */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private int nextId = 1;

    /** Seeds the banks, places and branches, and puts the seeded cards into the users' maps. */
    MoneyArea(Platform p) throws IOException {
        JsonObject seed = Platform.readSeed(SEED);
        banks = Platform.table(seed.getAsJsonArray("banks"), true);
        branches = Platform.table(seed.getAsJsonArray("branches"), true);
        provinces = seed.getAsJsonArray("provinces");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("cards").entrySet()) {
            for (Map<String, Object> row : Platform.table(e.getValue().getAsJsonArray(), true)) addCard(p.user(e.getKey()), row);
        }
    }

    @Override
    public MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user) {
        if (!path.matches("/app/member/(bankCard|returnPayResult|appRecharge|withdraw)\\.html")) return null;
        if (user == null) return Platform.status(-99, "请先登录");
        switch (path.equals(PAY_RESULT) ? path : path + "?" + params.getOrDefault("mark", "")) {
            case PAY_RESULT: return payResult(p, user, params);
            case "/app/member/bankCard.html?bank": return cardList(user);
            case "/app/member/bankCard.html?fastIn": return bankList(true);
            case "/app/member/bankCard.html?in": return bankList(false);
            case "/app/member/bankCard.html?fast": return bindFast(user, params);
            case "/app/member/bankCard.html?cash": return bindCash(user, params);
            case "/app/member/bankCard.html?relieveCash": return unbind(user, params);
            case "/app/member/appRecharge.html?inRecharge": return fastCardAnswer(user);
            case "/app/member/appRecharge.html?recharge": return recharge(user, params);
            case "/app/member/appRecharge.html?rechargeLog": return log(p, user, RECHARGE, params);
            case "/app/member/withdraw.html?in": return withdrawIn(user);
            case "/app/member/withdraw.html?city": return cities();
            case "/app/member/withdraw.html?search": return searchBranches(user, params);
            case "/app/member/withdraw.html?enter": return withdraw(p, user, params);
            case "/app/member/withdraw.html?log": return log(p, user, CASH, params);
            default: return Platform.status(-1, "参数错误");
        }
    }

    private Map<String, Object> bank(String code) {
        for (Map<String, Object> b : banks) if (b.get("bankCode").equals(code)) return b;
        return null;
    }

    static Map<String, Object> fastCard(Map<String, Object> user) {
        for (Map<String, Object> c : Platform.list(user, "cards")) if ("1".equals(c.get("fast"))) return c;
        return null;
    }

    private void addCard(Map<String, Object> user, Map<String, Object> row) {
        Map<String, Object> bank = bank(String.valueOf(row.get("bankCode")));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(nextId++));
        c.put("bankCode", bank.get("bankCode"));
        c.put("bankName", bank.get("bankName"));
        c.put("number", String.valueOf(row.get("number")));
        c.put("fast", String.valueOf(row.get("fast")));
        Platform.list(user, "cards").add(c);
    }

    /** The user's quick card (fastList, {} without one) and ordinary cards (withdrawList). */
    private MockResponse cardList(Map<String, Object> user) {
        JsonObject data = new JsonObject();
        JsonObject fast = new JsonObject();
        Map<String, Object> f = fastCard(user);
        if (f != null) {
            fast.addProperty("bank_code", (String) f.get("bankCode"));
            fast.addProperty("bankaccount", (String) f.get("number"));
            fast.addProperty("bankname", (String) f.get("bankName"));
            fast.addProperty("isFast", "1");
            fast.addProperty("content", (String) bank((String) f.get("bankCode")).get("content"));
        }
        data.add("fastList", fast);
        JsonArray list = new JsonArray();
        for (Map<String, Object> c : Platform.list(user, "cards")) {
            if ("1".equals(c.get("fast"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("bankname", (String) c.get("bankName"));
            o.addProperty("bank", (String) c.get("bankCode"));
            o.addProperty("bankaccount", (String) c.get("number"));
            o.addProperty("content", (String) bank((String) c.get("bankCode")).get("content"));
            o.addProperty("bank_account_id", (String) c.get("id"));
            list.add(o);
        }
        data.add("withdrawList", list);
        return Platform.ok(data);
    }

    /** The banks for a quick card (fastOnly) or for any card; the first is the default. */
    private MockResponse bankList(boolean fastOnly) {
        JsonArray list = new JsonArray();
        for (Map<String, Object> b : banks) {
            if (fastOnly && !"1".equals(String.valueOf(b.get("fast")))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("bankName", (String) b.get("bankName"));
            o.addProperty("bankCode", (String) b.get("bankCode"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("resultList", list);
        data.addProperty("oneBankName", list.get(0).getAsJsonObject().get("bankName").getAsString());
        data.addProperty("ontBankCode", list.get(0).getAsJsonObject().get("bankCode").getAsString());
        return Platform.ok(data);
    }

    private static String cardCheck(String number) {
        return number != null && number.matches("\\d{16,19}") ? null : "银行卡号格式不正确";
    }

    /** Opens a bind-card order for the quick card; the payer takes its sign. */
    private MockResponse bindFast(Map<String, Object> user, Map<String, String> params) {
        if (fastCard(user) != null) return Platform.status(-1, "您已绑定快捷银行卡");
        Map<String, Object> bank = bank(params.getOrDefault("bankCode", ""));
        if (bank == null || !"1".equals(String.valueOf(bank.get("fast")))) return Platform.status(-1, "该银行不支持快捷支付");
        String bad = cardCheck(params.get("number"));
        if (bad != null) return Platform.status(-1, bad);
        Map<String, Object> o = order(user, "card", 0.01);
        o.put("bankCode", bank.get("bankCode"));
        o.put("number", params.get("number"));
        return sign(o);
    }

    private Map<String, Object> order(Map<String, Object> user, String kind, double money) {
        Map<String, Object> o = new LinkedHashMap<>();
        String no = String.format("%d%04d", System.currentTimeMillis(), orders.size() + 1);
        o.put("no_order", no);
        o.put("info_order", kind + "-" + user.get("uid"));
        o.put("uid", user.get("uid"));
        o.put("kind", kind);
        o.put("money", money);
        o.put("created", System.currentTimeMillis());
        o.put("settled", false);
        orders.put(no, o);
        return o;
    }

    /** data.sign: the order as the payer takes it, a JSON string holding no_order and info_order. */
    private static MockResponse sign(Map<String, Object> o) {
        JsonObject s = new JsonObject();
        s.addProperty("no_order", (String) o.get("no_order"));
        s.addProperty("info_order", (String) o.get("info_order"));
        s.addProperty("money_order", String.format("%.2f", (Double) o.get("money")));
        s.addProperty("user_id", String.valueOf(o.get("uid")));
        JsonObject data = new JsonObject();
        data.addProperty("sign", s.toString());
        return Platform.ok(data);
    }

    /** The order's state: 2224 while open; once the provider's notice is in, settles it and answers 1. */
    private MockResponse payResult(Platform p, Map<String, Object> user, Map<String, String> params) {
        Map<String, Object> o = orders.get(params.getOrDefault("no_order", ""));
        if (o == null || !o.get("uid").equals(user.get("uid"))) return Platform.status(-1, "订单不存在");
        if (!(Boolean) o.get("settled")) {
            if (System.currentTimeMillis() - (Long) o.get("created") < SETTLE_MS) return Platform.status(2224, "订单处理中");
            o.put("settled", true);
            if (o.get("kind").equals("card")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("bankCode", o.get("bankCode"));
                row.put("number", o.get("number"));
                row.put("fast", "1");
                addCard(user, row);
            } else {
                double money = (Double) o.get("money");
                user.put("balance", Platform.num(user.get("balance")) + money);
                p.log(user, RECHARGE, money, "快捷充值，订单号" + o.get("no_order"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("no_order", (String) o.get("no_order"));
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("detail", "支付成功");
        body.add("data", data);
        return Platform.json(body);
    }

    /** Adds an ordinary card, at most five. */
    private MockResponse bindCash(Map<String, Object> user, Map<String, String> params) {
        int common = 0;
        for (Map<String, Object> c : Platform.list(user, "cards")) {
            if (!"1".equals(c.get("fast"))) common++;
            if (c.get("number").equals(params.get("number"))) return Platform.status(-1, "该银行卡已绑定");
        }
        if (common >= 5) return Platform.status(-1, "普通银行卡最多只能绑定5张");
        if (bank(params.getOrDefault("bank", "")) == null) return Platform.status(-1, "请选择银行");
        String bad = cardCheck(params.get("number"));
        if (bad != null) return Platform.status(-1, bad);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("bankCode", params.get("bank"));
        row.put("number", params.get("number"));
        row.put("fast", "0");
        addCard(user, row);
        return Platform.status(1, "普通银行卡绑定成功");
    }

    /** Removes an ordinary card after checking the trading password. */
    private MockResponse unbind(Map<String, Object> user, Map<String, String> params) {
        String bad = Platform.payPasswordRefusal(user, params.get("paypass"));
        if (bad != null) return Platform.status(-1, bad);
        for (Map<String, Object> c : Platform.list(user, "cards")) {
            if (c.get("id").equals(params.get("bankAccountId")) && !"1".equals(c.get("fast"))) {
                Platform.list(user, "cards").remove(c);
                return Platform.status(1, "解绑成功");
            }
        }
        return Platform.status(-1, "银行卡不存在");
    }

    /** The quick card top-ups go through; -4 without one. */
    private MockResponse fastCardAnswer(Map<String, Object> user) {
        Map<String, Object> f = fastCard(user);
        if (f == null) return Platform.status(-4, "您还未绑定快捷银行卡");
        JsonObject r = new JsonObject();
        r.addProperty("content", (String) bank((String) f.get("bankCode")).get("content"));
        r.addProperty("cardType", "1");
        r.addProperty("bankname", (String) f.get("bankName"));
        r.addProperty("bankaccount", (String) f.get("number"));
        r.addProperty("bank_code", (String) f.get("bankCode"));
        JsonObject data = new JsonObject();
        data.add("result", r);
        return Platform.ok(data);
    }

    /** Checks the trading password and opens a top-up order for the amount. */
    private MockResponse recharge(Map<String, Object> user, Map<String, String> params) {
        Map<String, Object> f = fastCard(user);
        if (f == null) return Platform.status(-4, "您还未绑定快捷银行卡");
        String bad = Platform.payPasswordRefusal(user, params.get("payPassword"));
        if (bad != null) return Platform.status(-1, bad);
        if (!f.get("number").equals(params.get("bankaccount"))) return Platform.status(-1, "请使用快捷银行卡充值");
        double money;
        try {
            money = Double.parseDouble(params.getOrDefault("account", ""));
        } catch (NumberFormatException e) {
            return Platform.status(-1, "请输入正确的充值金额");
        }
        if (money <= 0) return Platform.status(-1, "请输入正确的充值金额");
        return sign(order(user, "recharge", money));
    }

    /** The log entries of one type of the user (newest first), amounts as sizes, with their total, paged. */
    private MockResponse log(Platform p, Map<String, Object> user, String type, Map<String, String> params) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> e : p.accountLog) {
            if (Platform.str(e.get("uid")).equals(Platform.str(user.get("uid"))) && type.equals(e.get("type"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", e.get("type"));
                row.put("addtime", String.valueOf(e.get("addtime")));
                row.put("money", Math.abs(Platform.num(e.get("money"))));
                rows.add(0, row);
                total += Math.abs(Platform.num(e.get("money")));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAccount", total);
        return Platform.page(rows, params, "resultList", data);
    }

    /** The balance and the cards a withdrawal may go to; -6 without a real name. */
    private MockResponse withdrawIn(Map<String, Object> user) {
        if (String.valueOf(user.getOrDefault("realName", "")).isEmpty()) return Platform.status(-6, "您还未进行实名认证");
        JsonObject data = new JsonObject();
        data.addProperty("useAccount", Platform.num(user.get("balance")));
        data.addProperty("commonAccount", Platform.num(user.get("balance")));
        JsonArray list = new JsonArray();
        for (Map<String, Object> c : Platform.list(user, "cards")) {
            JsonObject o = new JsonObject();
            o.addProperty("bankaccount", (String) c.get("number"));
            o.addProperty("bankname", (String) c.get("bankName"));
            o.addProperty("bankType", (String) c.get("bankCode"));
            o.addProperty("is_show_branch", String.valueOf(bank((String) c.get("bankCode")).get("needBranch")));
            o.addProperty("isFast", (String) c.get("fast"));
            o.addProperty("bank_code", (String) c.get("id"));
            list.add(o);
        }
        data.add("resultList", list);
        return Platform.ok(data);
    }

    private MockResponse cities() {
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.add("data", provinces.deepCopy());
        return Platform.json(body);
    }

    private Map<String, Object> cardByNumber(Map<String, Object> user, String number) {
        for (Map<String, Object> c : Platform.list(user, "cards")) if (c.get("number").equals(number)) return c;
        return null;
    }

    /** The branches in a city of the bank of the user's card. */
    private MockResponse searchBranches(Map<String, Object> user, Map<String, String> params) {
        Map<String, Object> card = cardByNumber(user, params.get("cardNo"));
        if (card == null) return Platform.status(-1, "银行卡不存在");
        JsonArray list = new JsonArray();
        for (Map<String, Object> b : branches) {
            if (b.get("bankCode").equals(card.get("bankCode")) && String.valueOf(b.get("city")).equals(params.get("cityCode"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt((String) b.get("id")));
                o.addProperty("code", String.valueOf(b.get("prcptcd")).substring(3));
                o.addProperty("braBankName", (String) b.get("braBankName"));
                o.addProperty("prcptcd", String.valueOf(b.get("prcptcd")));
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("resultList", list);
        return Platform.ok(data);
    }

    /** Checks the trading password, the card, its branch and the amount; moves the money out. */
    private MockResponse withdraw(Platform p, Map<String, Object> user, Map<String, String> params) {
        if (Platform.payPasswordRefusal(user, params.get("payPassword")) != null) return Platform.status(-4, "交易密码错误");
        Map<String, Object> card = cardByNumber(user, params.get("cardNumber"));
        if (card == null || !card.get("id").equals(params.get("bank"))) return Platform.status(-4, "请选择提现银行卡");
        boolean branchNeeded = "1".equals(String.valueOf(bank((String) card.get("bankCode")).get("needBranch")));
        if (branchNeeded && params.getOrDefault("branchCode", "").isEmpty()) return Platform.status(-4, "请选择开户支行");
        double money;
        try {
            money = Double.parseDouble(params.getOrDefault("useAccount", ""));
        } catch (NumberFormatException e) {
            return Platform.status(-4, "请输入正确的提现金额");
        }
        if (money <= 0) return Platform.status(-4, "请输入正确的提现金额");
        double balance = Platform.num(user.get("balance"));
        if (money > balance) return Platform.status(-4, "可用余额不足");
        user.put("balance", balance - money);
        String number = (String) card.get("number");
        p.log(user, CASH, -money, "提现到" + card.get("bankName") + "尾号" + number.substring(number.length() - 4));
        return Platform.status(1, "提现申请已提交");
    }
}
