/*
 * Server stand-in, login area (see MallServer): the users (state "users"), registering, the SMS codes
 * the app asks the server to send, password and SMS-code login, and finding or resetting a password.
 * No SMS goes out: a code the app sends is only kept in state "smsCodes" by phone.
 */
package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

class LoginEndpoints {

    static void register(MallServer mall) {
        // 账号密码登录
        mall.put("/zl/ForWeiXinAppController/loginAPP.json", (state, params) -> {
            JsonObject user = user(state, params.get("zlFarmerInfo.logaccount"));
            if (user == null) {
                return MallServer.reply(false, "该手机号未注册");
            }
            if (!user.get("password").getAsString().equals(params.get("zlFarmerInfo.password"))) {
                return MallServer.reply(false, "密码错误");
            }
            return loggedIn(user);
        });
        // 验证码登录（验证码由客户端核对）
        mall.put("/zl/ForWeiXinAppController/loginAppByTelverificationCode.json", (state, params) -> {
            JsonObject user = user(state, params.get("zlFarmerInfo.tel"));
            return user == null ? MallServer.reply(false, "该手机号未注册") : loggedIn(user);
        });
        // 存储验证码，答复一个密钥；发送短信时须带上它的MD5
        mall.put("/zl/ZlVerificationcodeCheckController/getZlVerificationcodeCheck.json", (state, params) -> {
            String tel = params.getOrDefault("zlVerificationcodeCheck.tel", "");
            if (tel.isEmpty()) {
                return MallServer.reply(false, "请输入手机号");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("code", params.get("zlVerificationcodeCheck.verificationcode"));
            sms.addProperty("key", UUID.randomUUID().toString());
            codes(state).add(tel, sms);
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", sms.get("key"));
            return answer;
        });
        // 发送登录/重置密码的短信验证码
        mall.put("/zl/ForWeiXinAppController/registrationPhoneMessagenewtwo.json", (state, params) -> {
            JsonElement sms = codes(state).get(params.getOrDefault("phoneNumber", ""));
            boolean ok = sms != null
                    && sms.getAsJsonObject().get("code").getAsString().equals(params.get("verificationCode"))
                    && md5(sms.getAsJsonObject().get("key").getAsString()).equals(params.get("key"));
            return MallServer.reply(ok, ok ? "发送成功" : "验证码校验失败");
        });
        // 注册验证码：手机号不能已注册
        mall.put("/zlmall/AppZlGoodInfoController/appPhoneRegisterCodeMessage.json", (state, params) ->
                sendCode(state, params, user(state, params.get("phoneNumber")) == null, "该手机号已注册"));
        // 找回密码验证码：手机号须已注册
        mall.put("/zlmall/AppZlGoodInfoController/findPasswordPhoneMessage.json", (state, params) ->
                sendCode(state, params, user(state, params.get("phoneNumber")) != null, "该手机号未注册"));
        // 注册
        mall.put("/zlmall/AppZlGoodInfoController/saveAddZlShopUser.json", (state, params) -> {
            String tel = params.getOrDefault("zlShopUser.account", "");
            boolean isNew = !tel.isEmpty() && user(state, tel) == null;
            JsonObject answer = MallServer.reply(isNew, isNew ? "注册成功" : "手机号已存在");
            answer.addProperty("flag", isNew);
            if (isNew) {
                // users whose profiles are still pending (state "profiles") keep their ids
                int id = 0;
                for (JsonElement user : state.getAsJsonArray("users")) {
                    id = Math.max(id, Integer.parseInt(user.getAsJsonObject().get("farmerid").getAsString()));
                }
                if (state.has("profiles")) {
                    for (String userid : state.getAsJsonObject("profiles").keySet()) {
                        id = Math.max(id, Integer.parseInt(userid));
                    }
                }
                JsonObject user = new JsonObject();
                user.addProperty("farmerid", String.valueOf(id + 1));
                user.addProperty("tel", tel);
                user.addProperty("password", params.get("zlShopUser.password"));
                user.addProperty("farmername", tel);
                user.addProperty("sex", params.get("zlShopUser.sex"));
                state.getAsJsonArray("users").add(user);
            }
            return answer;
        });
        // 找回密码（旧版）和重置密码（短信）
        mall.put("/zlmall/AppZlGoodInfoController/saveUpdateZlShopUserByphonenum.json", (state, params) ->
                setPassword(state, params.get("zlShopUser.account"), params.get("zlShopUser.password")));
        mall.put("/zl/ForWeiXinAppController/FindPasswordAPP.json", (state, params) ->
                setPassword(state, params.get("zlFarmerInfo.tel"), params.get("zlFarmerInfo.password")));
    }

    /** The user with this phone number, or null. */
    static JsonObject user(JsonObject state, String tel) {
        return user(state, "tel", tel);
    }

    /** The user whose key (e.g. "farmerid") has this value, or null. */
    static JsonObject user(JsonObject state, String key, String value) {
        return MallServer.find(state.getAsJsonArray("users"), key, value);
    }

    private static JsonObject loggedIn(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        JsonObject answer = MallServer.reply(true, "登录成功");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject codes(JsonObject state) {
        if (!state.has("smsCodes")) {
            state.add("smsCodes", new JsonObject());
        }
        return state.getAsJsonObject("smsCodes");
    }

    private static JsonObject sendCode(JsonObject state, Map<String, String> params, boolean allowed, String refusal) {
        if (!allowed) {
            return MallServer.reply(false, refusal);
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("code", params.get("verificationCode"));
        codes(state).add(params.get("phoneNumber"), sms);
        return MallServer.reply(true, "发送成功");
    }

    private static JsonObject setPassword(JsonObject state, String tel, String password) {
        JsonObject user = user(state, tel);
        if (user == null) {
            return MallServer.reply(false, "该手机号未注册");
        }
        user.addProperty("password", password);
        return MallServer.reply(true, "密码已修改");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
