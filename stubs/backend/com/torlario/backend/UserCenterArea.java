package com.torlario.backend;

import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (see {@link FakeBackend}): the signed account paths
 * (/app2/*.do): SMS codes, email, phone change, forgotten login and trading passwords, device
 * verification and logout. The signed parameters (digest, nonce, ...) are taken as sent.
 */
final class UserCenterArea implements Platform.Area {
    /** Phones whose code passed the forgotten-login-password check; a reset uses one up. */
    private final Set<String> resetPhones = new HashSet<>();

    @Override
    public MockResponse answer(Platform p, String path, Map<String, String> params, Map<String, Object> user) {
        switch (path) {
            case "/app2/getAppPhoneVerifyCode.do": return sendCode(p, params);
            case "/app2/appCertificate/checkMailPhone.do": return checkOwnPhone(p, params, user, "mailPhoneChecked");
            case "/app2/appCertificate/sendEmail.do": return sendEmail(params, user);
            case "/app2/appCertificate/checkPhone.do": return checkOwnPhone(p, params, user, "phoneChecked");
            case "/app2/appCertificate/modifyPhone.do": return modifyPhone(p, params, user);
            case "/app2/user/findPasswdCheckUserName.do": return checkUserName(p, params);
            case "/app2/user/findPasswdCheckPhone.do": return checkResetPhone(p, params);
            case "/app2/user/findPasswdReset.do": return resetPassword(p, params);
            case "/app2/user/findPayPasswdCheckPhone.do": return checkOwnPhone(p, params, user, "payPhoneChecked");
            case "/app2/user/findPayPasswdReset.do": return resetPayPassword(params, user);
            case "/app2/user/checkLoginPhoneVerifyCode.do": return checkLoginCode(p, params);
            case "/app2/user/logout.do": return logout(p, user);
            default: return null;
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static Map<String, Object> userByPhone(Platform p, String phone) {
        for (Map<String, Object> u : p.users) if (String.valueOf(u.get("phone")).equals(phone)) return u;
        return null;
    }

    private static MockResponse sendCode(Platform p, Map<String, String> params) {
        String phone = params.get("phone");
        if (!isPhone(phone)) return Platform.status(-1, "请输入正确的手机号码");
        p.sendCode(phone);
        return Platform.status(1, "验证码已发送");
    }

    /** The code sent to the logged-in user's own phone; marks the step as passed for the user. */
    private static MockResponse checkOwnPhone(Platform p, Map<String, String> params, Map<String, Object> user, String mark) {
        if (user == null) return Platform.status(-99, "请先登录");
        if (!p.codeOk((String) user.get("phone"), params.get("code"))) return Platform.status(-1, "验证码错误");
        user.put(mark, true);
        return Platform.status(1, "验证成功");
    }

    private static MockResponse sendEmail(Map<String, String> params, Map<String, Object> user) {
        if (user == null) return Platform.status(-99, "请先登录");
        if (!Boolean.TRUE.equals(user.get("mailPhoneChecked"))) return Platform.status(-1, "请先验证手机");
        String email = params.getOrDefault("email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Platform.status(-1, "邮箱格式不正确");
        user.put("email", email);
        return Platform.status(1, "验证邮件已发送至" + email);
    }

    private static MockResponse modifyPhone(Platform p, Map<String, String> params, Map<String, Object> user) {
        if (user == null) return Platform.status(-99, "请先登录");
        if (!Boolean.TRUE.equals(user.get("phoneChecked"))) return Platform.status(-1, "请先验证原手机号");
        String phone = params.get("phone");
        if (!isPhone(phone)) return Platform.status(-1, "请输入正确的手机号码");
        if (userByPhone(p, phone) != null) return Platform.status(-1, "该手机号已被使用");
        if (!p.codeOk(phone, params.get("code"))) return Platform.status(-1, "验证码错误");
        user.put("phone", phone);
        user.remove("phoneChecked");
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        return Platform.ok(data);
    }

    private static MockResponse checkUserName(Platform p, Map<String, String> params) {
        Map<String, Object> u = p.user(params.getOrDefault("username", ""));
        if (u == null) return Platform.status(-1, "用户名不存在");
        JsonObject data = new JsonObject();
        data.addProperty("phone", String.valueOf(u.get("phone")));
        return Platform.ok(data);
    }

    private MockResponse checkResetPhone(Platform p, Map<String, String> params) {
        String phone = params.get("phone");
        if (userByPhone(p, phone) == null) return Platform.status(-1, "该手机号未注册");
        if (!p.codeOk(phone, params.get("code"))) return Platform.status(-1, "验证码错误");
        resetPhones.add(phone);
        return Platform.status(1, "验证成功");
    }

    private MockResponse resetPassword(Platform p, Map<String, String> params) {
        String phone = params.get("phone");
        if (!resetPhones.contains(phone)) return Platform.status(-1, "请先验证手机");
        String pw = params.getOrDefault("newPassword", "");
        if (!pw.equals(params.get("confirmPassword"))) return Platform.status(-1, "两次输入的密码不一致");
        if (pw.length() < 6 || pw.length() > 16) return Platform.status(-1, "密码长度为6-16位");
        userByPhone(p, phone).put("password", pw);
        resetPhones.remove(phone);
        return Platform.status(1, "登录密码重设成功");
    }

    private static MockResponse resetPayPassword(Map<String, String> params, Map<String, Object> user) {
        if (user == null) return Platform.status(-99, "请先登录");
        if (!Boolean.TRUE.equals(user.get("payPhoneChecked"))) return Platform.status(-1, "请先验证手机");
        String pw = params.getOrDefault("payPassword", "");
        if (!pw.equals(params.get("confirmPayPassword"))) return Platform.status(-1, "两次输入的密码不一致");
        if (pw.length() < 6 || pw.length() > 16) return Platform.status(-1, "密码长度为6-16位");
        user.put("payPassword", pw);
        user.remove("payPhoneChecked");
        return Platform.status(1, "交易密码重设成功");
    }

    private static MockResponse checkLoginCode(Platform p, Map<String, String> params) {
        String phone = params.get("phone");
        if (userByPhone(p, phone) == null) return Platform.status(-1, "该手机号未注册");
        if (!p.codeOk(phone, params.get("code"))) return Platform.status(-1, "验证码错误");
        return Platform.status(1, "验证成功");
    }

    /** Ends the sessions of the request's user; without one there is nothing to end. */
    private static MockResponse logout(Platform p, Map<String, Object> user) {
        if (user != null) p.sessions.values().removeIf(u -> u == user);
        return Platform.status(1, "已退出登录");
    }
}
