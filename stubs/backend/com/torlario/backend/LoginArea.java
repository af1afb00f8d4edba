package com.torlario.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (see {@link FakeBackend}): login and the session it opens,
 * registration, SMS codes, the login and trading passwords, and the real-name record.
 */
final class LoginArea implements Platform.Area {
    /** Per-user additions to the seed (ID numbers), keyed by username. */
    static final String SEED = "stubs/backend/login.json";

    /** Users whose SMS code was checked and who may now set a password without the old one. */
    private final Set<String> verified = new HashSet<>();

    @SuppressWarnings("unchecked")
    LoginArea(Platform p) throws IOException {
        JsonObject users = Platform.readSeed(SEED).getAsJsonObject("users");
        for (String name : users.keySet()) {
            Map<String, Object> u = p.user(name);
            if (u == null) continue;
            Map<String, Object> add = new Gson().fromJson(users.get(name), Map.class);
            for (Map.Entry<String, Object> e : add.entrySet()) u.putIfAbsent(e.getKey(), e.getValue());
        }
    }

    @Override
    public MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user) {
        switch (path) {
            case "/app/user/appLogin.html": return login(p, params);
            case "/app/user/appRegister.html": return register(p, params, user);
            case "/app/user/appSendMessage.html": return sendMessage(p, params, user);
            case "/app/user/appPhoneIdentify.html": return phoneIdentify(p, params);
            case "/app/user/appCZMMIdentify.html": return czmmIdentify(p, params);
            case "/app/user/appCZPayMMIdentify.html": return czPayMMIdentify(p, params, user);
            case "/app/user/appCZMM.html": return czmm(p, params, user);
            case "/app/user/appCZPayMM.html": return czPayMM(params, user);
            case "/app/member/personage.html": return "real".equals(params.get("mark")) ? real(p, params, user) : null;
            default: return null;
        }
    }

    private static String str(Map<String, Object> u, String key) {
        Object v = u.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** Checks the password; opens a session for the user; -2 for a user with no bound phone. */
    private static MockResponse login(Platform p, Map<String, String> params) {
        Map<String, Object> u = p.user(params.getOrDefault("username", ""));
        if (u == null || !u.get("password").equals(params.get("password"))) return Platform.status(-1, "用户名或密码错误");
        if (String.valueOf(u.getOrDefault("phone", "")).isEmpty()) return Platform.status(-2, "您还未绑定手机号");
        String id = UUID.randomUUID().toString().replace("-", "");
        p.sessions.put(id, u);
        JsonObject su = new JsonObject();
        su.addProperty("user_id", Integer.parseInt(String.valueOf(u.get("uid"))));
        su.addProperty("username", (String) u.get("username"));
        su.addProperty("phone", (String) u.get("phone"));
        su.addProperty("realname", String.valueOf(u.getOrDefault("realName", "")));
        su.addProperty("card_id", String.valueOf(u.getOrDefault("cardId", "")));
        su.addProperty("real_status", String.valueOf(u.getOrDefault("realName", "")).isEmpty() ? "0" : "1");
        su.addProperty("phone_status", "1");
        su.addProperty("is_phone", 1);
        su.addProperty("avatar_status", String.valueOf(u.getOrDefault("payPassword", "")).isEmpty() ? 0 : 1);
        for (String k : new String[] {"islock", "memberLevel", "order", "type_id", "video_status", "vip_status"}) {
            su.addProperty(k, 0);
        }
        su.addProperty("scene_status", MoneyArea.fastCard(u) == null ? 0 : 1);   // 1 once a quick card is bound
        su.addProperty("status", 1);
        su.addProperty("logintime", (int) (System.currentTimeMillis() / 1000));
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("session_id", id);
        body.add("session_user", su);
        return Platform.json(body);
    }

    /** Creates the user (no phone yet); -3…-7 as the register screen maps them. */
    private static MockResponse register(Platform p, Map<String, String> params, Map<String, Object> user) {
        String name = params.getOrDefault("username", ""), pw = params.getOrDefault("password", "");
        if (user != null) return Platform.status(-3, "您已登陆，请先登出再注册");
        if (!name.matches("[A-Za-z0-9]{4,12}|[\\u4e00-\\u9fa5]{2,6}")) return Platform.status(-4, "用户名格式错误");
        if (pw.length() < 6 || pw.length() > 16) return Platform.status(-5, "密码格式错误");
        if (!pw.equals(params.get("conform_password"))) return Platform.status(-6, "两次密码输入不一致");
        if (p.user(name) != null) return Platform.status(-7, "用户名已经存在");
        Map<String, Object> u = new LinkedHashMap<>();
        int uid = 1000;
        for (Map<String, Object> o : p.users) uid = Math.max(uid, Integer.parseInt(str(o, "uid")));
        u.put("uid", String.valueOf(uid + 1));
        u.put("username", name);
        u.put("password", pw);
        u.put("phone", "");
        u.put("realName", "");
        u.put("cardId", "");
        u.put("balance", 0.0);
        u.put("totalInterest", 0.0);
        u.put("payPassword", "");
        p.users.add(u);
        return Platform.status(1, "注册成功");
    }

    /**
     * Sends a code. With mark (czmm/czpmm) to the phone of a known user: the phone given must be
     * the user's own, or the user is found by username, or by real name and ID number for the
     * session's user. Without mark, to a new phone the user is binding.
     */
    private static MockResponse sendMessage(Platform p, Map<String, String> params, Map<String, Object> user) {
        Map<String, Object> u;
        if (params.containsKey("cardId")) {
            if (user == null) return Platform.status(-99, "请先登录");
            if (!str(user, "realName").equals(params.get("realName")) || !str(user, "cardId").equalsIgnoreCase(params.get("cardId"))) {
                return Platform.status(-1, "姓名或身份证号码错误");
            }
            u = user;
        } else {
            u = p.user(params.getOrDefault("username", ""));
            if (u == null) return Platform.status(-1, "用户不存在");
        }
        String phone = params.containsKey("phone") ? params.get("phone") : str(u, "phone");
        if (params.containsKey("mark")) {
            if (phone.isEmpty() || !phone.equals(str(u, "phone"))) return Platform.status(-1, "手机号码与账号绑定的不一致");
        } else {
            for (Map<String, Object> o : p.users) {
                if (o != u && phone.equals(str(o, "phone"))) return Platform.status(-1, "该手机号码已被绑定");
            }
        }
        p.sendCode(phone);
        return Platform.status(1, "验证码已发送");
    }

    /** Checks the code sent to the phone and binds the phone to the user. */
    private MockResponse phoneIdentify(Platform p, Map<String, String> params) {
        Map<String, Object> u = p.user(params.getOrDefault("username", ""));
        if (u == null) return Platform.status(-1, "用户不存在");
        String phone = params.getOrDefault("phone", "");
        if (!p.codeOk(phone, params.get("validCode"))) return Platform.status(-1, "验证码错误");
        u.put("phone", phone);
        verified.add(str(u, "username"));
        return Platform.status(1, "手机验证成功");
    }

    /** Checks the code sent to the user's phone before a new login password. */
    private MockResponse czmmIdentify(Platform p, Map<String, String> params) {
        Map<String, Object> u = p.user(params.getOrDefault("username", ""));
        if (u == null) return Platform.status(-1, "用户不存在");
        if (params.containsKey("phone") && !params.get("phone").equals(str(u, "phone"))) {
            return Platform.status(-1, "手机号码与账号绑定的不一致");
        }
        if (!p.codeOk(str(u, "phone"), params.get("validCode"))) return Platform.status(-1, "验证码错误");
        verified.add(str(u, "username"));
        return Platform.status(1, "验证成功");
    }

    /** Checks real name, ID number and the code before a new trading password. */
    private MockResponse czPayMMIdentify(Platform p, Map<String, String> params, Map<String, Object> user) {
        if (user == null) return Platform.status(-99, "请先登录");
        if (!str(user, "realName").equals(params.get("realName")) || !str(user, "cardId").equalsIgnoreCase(params.get("cardId"))) {
            return Platform.status(-1, "姓名或身份证号码错误");
        }
        if (!p.codeOk(str(user, "phone"), params.get("validCode"))) return Platform.status(-1, "验证码错误");
        verified.add(str(user, "username"));
        return Platform.status(1, "验证成功");
    }

    /** The reason a new password is refused, or null. */
    private static String badNew(Map<String, String> params) {
        String pw = params.getOrDefault("newPassword", "");
        if (pw.length() < 6 || pw.length() > 16) return "密码长度为6~16位";
        if (!pw.equals(params.get("conform_newPassword"))) return "两次密码输入不一致";
        return null;
    }

    /** Sets the login password: the session's user with oldPassword, or username after a checked code. */
    private MockResponse czmm(Platform p, Map<String, String> params, Map<String, Object> user) {
        Map<String, Object> u;
        if (params.containsKey("oldPassword")) {
            if (user == null) return Platform.status(-99, "请先登录");
            if (!str(user, "password").equals(params.get("oldPassword"))) return Platform.status(-1, "原密码错误");
            u = user;
        } else {
            u = p.user(String.valueOf(params.get("username")));
            if (u == null || !verified.contains(str(u, "username"))) return Platform.status(-1, "请先通过手机验证");
        }
        String bad = badNew(params);
        if (bad != null) return Platform.status(-1, bad);
        u.put("password", params.get("newPassword"));
        verified.remove(str(u, "username"));
        return Platform.status(1, "登录密码修改成功");
    }

    /** Sets the session user's trading password: with oldPassword, or when none is set or a code was checked. */
    private MockResponse czPayMM(Map<String, String> params, Map<String, Object> user) {
        if (user == null) return Platform.status(-99, "请先登录");
        String name = str(user, "username");
        if (params.containsKey("oldPassword")) {
            if (!str(user, "payPassword").equals(params.get("oldPassword"))) return Platform.status(-1, "原交易密码错误");
        } else if (!str(user, "payPassword").isEmpty() && !verified.contains(name)) {
            return Platform.status(-1, "交易密码已设置");
        }
        String bad = badNew(params);
        if (bad != null) return Platform.status(-1, bad);
        user.put("payPassword", params.get("newPassword"));
        verified.remove(name);
        return Platform.status(1, "交易密码设置成功");
    }

    /** Records the session user's real name and ID number. */
    private static MockResponse real(Platform p, Map<String, String> params, Map<String, Object> user) {
        if (user == null) return Platform.status(-99, "请先登录");
        String name = params.getOrDefault("name", ""), number = params.getOrDefault("number", "");
        if (name.isEmpty() || number.isEmpty()) return Platform.status(-1, "请填写姓名和身份证号码");
        if (!str(user, "realName").isEmpty()) return Platform.status(-1, "您已通过实名认证");
        for (Map<String, Object> o : p.users) {
            if (o != user && number.equalsIgnoreCase(str(o, "cardId"))) return Platform.status(-1, "该身份证号码已被认证");
        }
        user.put("realName", name);
        user.put("cardId", number);
        return Platform.status(1, "实名认证成功");
    }
}
