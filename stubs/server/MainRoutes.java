/*
 * Stand-in for the charging platform's server (the backend that commands the charging piles and runs
 * payments), written from the app's calls: the endpoints of the main screen, the me tab, the records tab
 * and the me-tab screens (bind phone, bills, system messages, feedback) and the app's update check.
 * Orders, cards, bills and messages are kept in the server's lists (s.list("orders") etc.), one map each with the
 * owner's "userId" and the fields of the app's bean that shows it.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainRoutes {

    private static final Random RANDOM = new Random();
    /** An unknown token: the app's HttpUtil hands the body of a non-2xx answer to onError, whose toastError
     *  opens the re-login dialog for exactly this text. */
    static final ChargingServer.Status EXPIRED = new ChargingServer.Status(401, "token过期");

    public static void register(final ChargingServer s) {
        // the app's start is counted as the user's activity of the day (source "3" = this app)
        s.route("setActive", r -> {
            ChargingServer.User u = s.user(r);
            if (u == null) {
                return EXPIRED;
            }
            s.list("actives").add(ChargingServer.obj("userId", u.id, "source", r.param("source"), "createTime", now()));
            return ChargingServer.reply("0", "ok", null);
        });
        // UserInfobean {code:"0", data:{nickname, money, headimgurl, phone}}
        s.route("getCurrentUser", r -> {
            ChargingServer.User u = s.user(r);
            return u == null ? EXPIRED : ChargingServer.reply("0", "ok", ChargingServer.obj(
                    "nickname", u.nickname, "money", u.money, "headimgurl", u.headimgurl, "phone", u.phone));
        });
        // ChargeRecord {code:"0", data:[order]}: the user's orders, newest first, "pagesize" a page
        s.route("findOrderChargingRecordPage", r -> s.user(r) == null ? EXPIRED
                : ChargingServer.reply("0", "ok", page(s, r, "orders", r.param("pagesize"))));
        // ChargeDetails / ChargeDetailsFinish {code:"0", data:order}
        s.route("findByIdForOrderChargingRecord", r -> {
            ChargingServer.User u = s.user(r);
            if (u == null) {
                return EXPIRED;
            }
            for (Map<String, Object> o : mine(s, u, "orders")) {
                if (String.valueOf(o.get("id")).equals(r.param("id"))) {
                    return ChargingServer.reply("0", "ok", o);
                }
            }
            return ChargingServer.reply("1", "订单不存在", null);
        });
        // MyCardList {code:"0", data:[card]}
        s.route("myCardList", r -> {
            ChargingServer.User u = s.user(r);
            return u == null ? EXPIRED : ChargingServer.reply("0", "ok", mine(s, u, "monthlyCards"));
        });
        // MessageQRBack {code:200, data:{rows:[{type, content, plugNo, createTime}], total}}, "rows" a page
        s.route("getMsg", r -> {
            ChargingServer.User u = s.user(r);
            return u == null ? EXPIRED : ChargingServer.reply(200, "ok", ChargingServer.obj(
                    "rows", page(s, r, "messages", r.param("rows")), "total", mine(s, u, "messages").size()));
        });
        // BillData {code:"0", data:[{createTime, type, minType, changeMoney}]}
        s.route("queryAllByLimitPage", r -> s.user(r) == null ? EXPIRED
                : ChargingServer.reply("0", "ok", page(s, r, "bills", r.param("pagesize"))));
        // plain text: "ok" when kept, else the refusal the app shows
        s.route("savaFeedback", r -> {
            ChargingServer.User u = s.user(r);
            String text = r.param("description");
            if (u == null) {
                return "token过期";
            }
            if (text == null || text.trim().isEmpty()) {
                return "反馈内容不能为空";
            }
            s.list("feedback").add(ChargingServer.obj("userId", u.id, "description", text, "createTime", now()));
            return "ok";
        });
        // VerifyCode {code:"0"}; a refusal is read as BaseType<String> {code, msg}
        s.route("sentBindingVerifyCode", r -> {
            String refused = s.user(r) == null ? "token过期" : LoginRoutes.checkPhone(r.param("phone"));
            if (refused != null) {
                return ChargingServer.reply("1", refused, null);
            }
            s.verifyCodes.put(r.param("phone"), String.format("%06d", RANDOM.nextInt(1000000)));
            return ChargingServer.reply("0", "发送成功", null);
        });
        // BaseType<String> {code:0, msg}: the code sent to the phone binds it to the user
        s.route("userBindingPhone", r -> {
            ChargingServer.User u = s.user(r);
            String phone = r.param("phone");
            if (u == null) {
                return ChargingServer.expired(1);
            }
            String code = s.verifyCodes.get(phone);
            if (code == null || !code.equals(r.param("code"))) {
                return ChargingServer.reply(1, "验证码错误", null);
            }
            s.verifyCodes.remove(phone);
            u.phone = phone;
            return ChargingServer.reply(0, "绑定成功", null);
        });
        // the update parser's JSON (MainActivity.CustomUpdateParser): the last of s.list("versions") when it is
        // newer than the app's "version"; updateStatus 0 none, 1 update, 2 forced ("force": true)
        s.route("checkVersion", r -> {
            String version = r.param("version") == null ? "0" : r.param("version");
            List<Map<String, Object>> versions = s.list("versions");
            Map<String, Object> latest = versions.isEmpty() ? null : versions.get(versions.size() - 1);
            if (latest == null || compare((String) latest.get("versionName"), version) <= 0) {
                return ChargingServer.obj("updateStatus", 0, "versionName", version);
            }
            Map<String, Object> answer = ChargingServer.obj("versionId", versions.size(),
                    "updateStatus", Boolean.TRUE.equals(latest.get("force")) ? 2 : 1, "createTime", null);
            answer.putAll(latest);
            answer.remove("force");
            return answer;
        });
    }

    /** A bill of the user's (type 0 consume, 1 recharge, 2 refund, 3 withdraw, 4 card, 5 other). */
    public static void bill(ChargingServer s, long userId, int type, String minType, BigDecimal changeMoney) {
        s.list("bills").add(ChargingServer.obj("userId", userId, "createTime", now(), "type", type,
                "minType", minType, "changeMoney", changeMoney));
    }

    /** A system message of the user's; content holds the fields of the app's MyMessageContent. */
    public static void message(ChargingServer s, long userId, int type, Map<String, Object> content, String plugNo) {
        s.list("messages").add(ChargingServer.obj("userId", userId, "type", type,
                "content", ChargingServer.GSON.toJson(content), "plugNo", plugNo, "createTime", now()));
    }

    static String now() {
        return at(System.currentTimeMillis());
    }

    /** That moment (milliseconds since 1970) in the app's date-time format. */
    static String at(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** The user's entries of a list, newest first. */
    static List<Map<String, Object>> mine(ChargingServer s, ChargingServer.User u, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object each : s.list(kind)) {
            Map<String, Object> m = (Map<String, Object>) each;
            if (Long.valueOf(u.id).equals(m.get("userId"))) {
                out.add(0, m);
            }
        }
        return out;
    }

    /** Page "page" (from 1) of the request user's entries, size entries a page. */
    static List<Map<String, Object>> page(ChargingServer s, ChargingServer.Request r, String kind, String size) {
        List<Map<String, Object>> all = mine(s, s.user(r), kind);
        int n = Integer.parseInt(size);
        int from = Math.min(all.size(), (Integer.parseInt(r.param("page")) - 1) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** Compares dotted version names by their numbers: "1.10" > "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
