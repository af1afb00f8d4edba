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
 * Part of the stand-in server (see {@link FakeBackend}): the vouchers (red packets) of each user and
 * the advert banners of the /app2 index, seeded from stubs/backend/vouchers.json.
 */
final class VouchersArea implements Platform.Area {
    /** username -> that user's vouchers (status "0" unused, "1" used, "2" expired). */
    final Map<String, List<Map<String, Object>>> vouchers = new LinkedHashMap<>();
    final JsonArray banners;

    VouchersArea() throws IOException {
        JsonObject seed = Platform.readSeed("stubs/backend/vouchers.json");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("vouchers").entrySet()) {
            List<Map<String, Object>> list = Platform.table(e.getValue().getAsJsonArray(), true);
            for (Map<String, Object> v : list) v.put("userName", e.getKey());
            vouchers.put(e.getKey(), list);
        }
        banners = seed.getAsJsonArray("banners");
    }

    @Override
    public MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user) {
        switch (path) {
            case "/app2/redpacket/my/redpacketList.do": return mine(params, user);
            case "/app2/redpacket/tender/redpacketList.do": return usable(p, params, user);
            case "/tenderLoan/appIndex.do": return index();
            default: return null;
        }
    }

    /** The user's vouchers of one status, one page of pageSize from pageNo 1. */
    private MockResponse mine(Map<String, String> params, Map<String, Object> user) {
        if (user == null) return message(-99, "请先登录");
        String status = params.getOrDefault("status", "0");
        List<Map<String, Object>> of = new ArrayList<>();
        for (Map<String, Object> v : vouchers.getOrDefault(user.get("username"), new ArrayList<>())) {
            if (status.equals(v.get("status"))) of.add(v);
        }
        return list(Platform.slice(of, params.getOrDefault("pageNo", "1"), params.getOrDefault("pageSize", "8")));
    }

    /** The user's unused vouchers that the bid (borrowId) and the amount (money) allow, paged; -1 when none. */
    private MockResponse usable(Platform p, Map<String, String> params, Map<String, Object> user) {
        if (user == null) return message(-99, "请先登录");
        Map<String, Object> borrow = p.product(params.get("borrowId"));
        if (borrow == null) return message(-1, "借款标不存在");
        double money;
        try {
            money = Double.parseDouble(params.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return message(-1, "投资金额有误");
        }
        String type = String.valueOf(borrow.get("type"));
        List<Map<String, Object>> fit = new ArrayList<>();
        double least = Double.MAX_VALUE;
        for (Map<String, Object> v : vouchers.getOrDefault(user.get("username"), new ArrayList<>())) {
            if (!"0".equals(v.get("status")) || !"1".equals(v.get("isValid"))) continue;
            if (!"all".equals(v.get("useBorrowType")) && !type.equals(v.get("useBorrowType"))) continue;
            double limit = Double.parseDouble((String) v.get("limitMoney"));
            if (limit <= money) fit.add(v); else least = Math.min(least, limit);
        }
        if (!fit.isEmpty()) return list(Platform.slice(fit, params));
        JsonObject body = new JsonObject();
        body.addProperty("status", -1);
        body.addProperty("message", "暂无可用红包");
        JsonObject data = new JsonObject();
        data.addProperty("deduction_info", least == Double.MAX_VALUE ? "您没有可用于此标的红包"
                : String.format("投资满%.2f元可使用红包", least));
        body.add("data", data);
        return Platform.json(body);
    }

    private MockResponse index() {
        JsonObject data = new JsonObject();
        data.add("banners", banners.deepCopy());
        return Platform.ok(data);
    }

    /** data: the vouchers, amounts as numbers. */
    private static MockResponse list(List<Map<String, Object>> items) {
        JsonArray a = new JsonArray();
        for (Map<String, Object> v : items) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, Object> e : v.entrySet()) {
                String k = e.getKey(), s = (String) e.getValue();
                if (k.equals("id")) o.addProperty(k, Integer.parseInt(s));
                else if (k.endsWith("Money")) o.addProperty(k, Double.parseDouble(s));
                else o.addProperty(k, s);
            }
            a.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.add("data", a);
        return Platform.json(body);
    }

    private static MockResponse message(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return Platform.json(body);
    }
}
