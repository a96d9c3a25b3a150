/*
 * Stand-in for the charging platform's server (the backend that commands the charging piles and runs
 * payments), written from the app's calls: the login endpoints of LoginActivity and WXEntryActivity.
 * A verify code is made per phone and must match; login makes or finds the user and gives a new token.
 */
package server;

import java.util.Random;

public class LoginRoutes {

    private static final Random RANDOM = new Random();

    public static void register(final ChargingServer s) {
        // VerifyCode {code:"0", data:{verifyCode}}; a refusal is read as BaseType<String> {code, msg}
        s.route("sentLoginVerifyCode", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                String phone = r.param("phone");
                String refused = checkPhone(phone);
                if (refused != null) {
                    return ChargingServer.reply("1", refused, null);
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                s.verifyCodes.put(phone, code);
                // only the app's test phone gets its code back (LoginActivity fills it in)
                return ChargingServer.reply("0", "发送成功", "13800000000".equals(phone)
                        ? ChargingServer.obj("verifyCode", code) : null);
            }
        });
        // LoginBean {code:"0", data:{id, token, phone, nickname, headimgurl}}
        s.route("phoneVerifyCodeLogin", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                String phone = r.param("phone");
                String refused = checkPhone(phone);
                if (refused != null) {
                    return ChargingServer.reply("1", refused, null);
                }
                String code = s.verifyCodes.get(phone);
                if (code == null || !code.equals(r.param("code"))) {
                    return ChargingServer.reply("1", "验证码错误", null);
                }
                s.verifyCodes.remove(phone);
                ChargingServer.User u = s.userByPhone(phone);
                if (u == null) {
                    u = s.newUser(phone);
                }
                ChargingServer.newToken(u);
                return ChargingServer.reply("0", "登录成功", userData(u));
            }
        });
        // BaseType<WXLogin> {code:0, data:{id, token, phone, nickname, headimgurl}}: the user of the WeChat code
        s.route("thirdAuthLogin", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                String openid = r.param("code");
                if (openid == null || openid.isEmpty()) {
                    return ChargingServer.reply(1, "code不能为空", null);
                }
                ChargingServer.User u = null;
                for (ChargingServer.User each : s.users.values()) {
                    if (openid.equals(each.openid)) {
                        u = each;
                    }
                }
                if (u == null) {
                    u = s.newUser("");
                    u.openid = openid;
                    u.nickname = "微信用户" + u.id;
                }
                ChargingServer.newToken(u);
                return ChargingServer.reply(0, "登录成功", userData(u));
            }
        });
    }

    static String checkPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return "手机号不能为空";
        }
        return phone.matches("1\\d{10}") ? null : "手机号码不正确";
    }

    static Object userData(ChargingServer.User u) {
        return ChargingServer.obj("id", u.id, "token", u.token, "phone", u.phone,
                "nickname", u.nickname, "headimgurl", u.headimgurl);
    }
}
