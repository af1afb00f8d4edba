package com.torlario.backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/** Part of the stand-in server (see {@link FakeBackend}): login and the session it opens. */
final class LoginArea implements Platform.Area {

    @Override
    public MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user) {
        switch (path) {
            case "/app/user/appLogin.html": return login(p, params);
            default: return null;
        }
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
        for (String k : new String[] {"islock", "memberLevel", "order", "scene_status", "type_id", "video_status", "vip_status"}) {
            su.addProperty(k, 0);
        }
        su.addProperty("status", 1);
        su.addProperty("logintime", (int) (System.currentTimeMillis() / 1000));
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("session_id", id);
        body.add("session_user", su);
        return Platform.json(body);
    }
}
