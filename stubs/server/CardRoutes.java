/*
 * Stand-in for the charging platform's server (the backend that commands the charging piles and runs
 * payments), written from the app's calls: charging IC cards (ChargingCard/*), opening monthly, staff and
 * redeemed cards (OpenMothlyCard/*) and renewing them (MyMothCardActivity). Its station catalogue (card
 * packs, staff rosters, redeem codes) is built in below; bought cards go to s.list("monthlyCards"), which
 * MainRoutes' myCardList lists, and are paid from the user's balance.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Every route reads and changes shared lists held by the ChargingServer: cardStations, cardPacks,
 * cardStaff and redeemCodes, added by seed when register runs, plus chargingCards, monthlyCards
 * and cardUseLog. No text message is sent, although the reply says one was. A verification code
 * only goes into s.verifyCodes, where tests and runs read it.
 */
public class CardRoutes {

    private static final Random RANDOM = new Random();
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    static final String SMS_SENT = "短信发送成功！";

    public static void register(final ChargingServer s) {
        seed(s);
        // plain text: the app tests the body against SMS_SENT
        s.route("card/getTelCode", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                String refused = LoginRoutes.checkPhone(r.param("phone"));
                return refused != null ? refused : sendCode(s, r.param("phone"), SMS_SENT);
            }
        });
        // plain text, toasted by the app
        s.route("doActivateCard", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                ChargingServer.User u = s.user(r);
                String cardNo = r.param("cardNo");
                if (u == null) {
                    return "token过期";
                }
                if (!checkCode(s, r.param("phone"), r.param("validateCode"))) {
                    return "验证码错误";
                }
                if (chargingCard(s, cardNo) != null) {
                    return "该卡已被激活";
                }
                s.list("chargingCards").add(ChargingServer.obj("userId", u.id, "phone", r.param("phone"),
                        "cardNo", cardNo, "cardType", 1, "isUse", 1));
                return "激活成功！";
            }
        });
        // MyChargingCard {code:"0", data:[{cardType, cardNo, isUse}]}
        s.route("myChargingCardPage", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                ChargingServer.User u = s.user(r);
                return u == null ? ChargingServer.expired("1") : ChargingServer.reply("0", "成功", mine(s, "chargingCards", u));
            }
        });
        // state "2" freezes, "3" unfreezes the cards bound to the phone (or the one cardNo)
        s.route("updateCardState", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                ChargingServer.User u = s.user(r);
                if (u == null) {
                    return ChargingServer.expired("1");
                }
                if (!checkCode(s, r.param("phone"), r.param("validateCode"))) {
                    return ChargingServer.reply("1", "验证码错误", null);
                }
                String cardNo = r.param("cardNo");
                int from = "3".equals(r.param("state")) ? 2 : 1;
                int changed = 0;
                for (Map<String, Object> card : mine(s, "chargingCards", u)) {
                    if (r.param("phone").equals(card.get("phone")) && from == (Integer) card.get("isUse")
                            && (cardNo == null || cardNo.isEmpty() || cardNo.equals(card.get("cardNo")))) {
                        card.put("isUse", from == 2 ? 1 : 2);
                        changed++;
                    }
                }
                return changed > 0 ? ChargingServer.reply("0", "操作成功", null) : ChargingServer.reply("1", "没有可操作的卡片", null);
            }
        });
        // BaseType<List<SiteBean>> {code:0, data:[{id, name, staffSmsCheckEnable}]}: stations selling that card type
        s.route("findMonthCardStationList", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> st : s.<Map<String, Object>>list("cardStations")) {
                    if (((String) st.get("cardTypes")).contains(r.param("cardType"))) {
                        out.add(st);
                    }
                }
                return ChargingServer.reply(0, "成功", out);
            }
        });
        // Changyongyueka {station_name, station_id} of the user's last bought card of the type; empty body when none
        s.route("mobilepage/recommend", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                ChargingServer.User u = s.user(r);
                Map<String, Object> last = null;
                for (Map<String, Object> card : u == null ? new ArrayList<Map<String, Object>>() : mine(s, "monthlyCards", u)) {
                    if (r.param("cardType").equals(card.get("cardType"))) {
                        last = card;
                    }
                }
                return last == null ? "" : ChargingServer.obj("station_name", last.get("stations"), "station_id", last.get("stationId"));
            }
        });
        // CardPack {code:"0", data:[{id, name, stationStr, limitNum, validCycle, amount, discountMoney}]}
        s.route("cardPack/findCardPackList", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> p : s.<Map<String, Object>>list("cardPacks")) {
                    if (p.get("cardType").equals(r.param("cardType")) && String.valueOf(p.get("stationId")).equals(r.param("stationId"))) {
                        out.add(p);
                    }
                }
                return ChargingServer.reply("0", "成功", out);
            }
        });
        // RenewMyCard {code:"0", data:{payType:"1" paid from the balance | "2" balance too low, body}}
        ChargingServer.Route buy = new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                ChargingServer.User u = s.user(r);
                Map<String, Object> pack = byId(s.<Map<String, Object>>list("cardPacks"), r.param("cardPackId"));
                if (u == null) {
                    return ChargingServer.expired("1");
                }
                if (pack == null || ("2".equals(pack.get("cardType")) && staff(s, pack.get("stationId"), r) == null)) {
                    return ChargingServer.reply("1", "无法购买该卡片", null);
                }
                Map<String, Object> paid = pay(s, u, (BigDecimal) pack.get("discountMoney"));
                if ("1".equals(paid.get("payType"))) {
                    s.list("monthlyCards").add(newCard(s, u, pack));
                }
                return ChargingServer.reply("0", "成功", paid);
            }
        };
        s.route("cardPack/buyCardPack", buy);
        s.route("cardPack/buyStaffCardPack", buy);
        // BaseType<Sms> {code:0}
        s.route("sentStaffVerifyCode", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                String refused = LoginRoutes.checkPhone(r.param("phone"));
                return refused != null ? ChargingServer.reply(1, refused, null)
                        : ChargingServer.reply(0, sendCode(s, r.param("phone"), "发送成功"), null);
            }
        });
        // BaseType<String> {code:0}: the person is on the station's staff roster (and the code is right where asked)
        s.route("cardPack/checkStaff", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                Map<String, Object> st = byId(s.<Map<String, Object>>list("cardStations"), r.param("stationId"));
                if (st == null || staff(s, st.get("id"), r) == null) {
                    return ChargingServer.reply(1, "员工信息不匹配", null);
                }
                if ((Integer) st.get("staffSmsCheckEnable") == 1 && !checkCode(s, r.param("phone"), r.param("code"))) {
                    return ChargingServer.reply(1, "验证码错误", null);
                }
                return ChargingServer.reply(0, "验证成功", null);
            }
        });
        // BaseType<List<RepayCardBean>> {code:0, data:[{stationName, stationId}]}
        s.route("receivecode/receiveStationList", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> st : s.<Map<String, Object>>list("cardStations")) {
                    out.add(ChargingServer.obj("stationName", st.get("name"), "stationId", st.get("id")));
                }
                return ChargingServer.reply(0, "成功", out);
            }
        });
        // RepayCardBuyBean {code:"0", msg, data:{type:"1"}}: an unused code of that station gives its card
        s.route("receivecode/receiveGift", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                ChargingServer.User u = s.user(r);
                if (u == null) {
                    return ChargingServer.expired("1");
                }
                for (Map<String, Object> code : s.<Map<String, Object>>list("redeemCodes")) {
                    if (code.get("code").equals(r.param("authCode")) && String.valueOf(code.get("stationId")).equals(r.param("stationId"))) {
                        if (Boolean.TRUE.equals(code.get("used"))) {
                            return ChargingServer.reply("1", "兑换码已使用", null);
                        }
                        code.put("used", true);
                        s.list("monthlyCards").add(newCard(s, u, byId(s.<Map<String, Object>>list("cardPacks"), "" + code.get("packId"))));
                        return ChargingServer.reply("0", "兑换成功", ChargingServer.obj("type", "1"));
                    }
                }
                return ChargingServer.reply("1", "兑换码无效", null);
            }
        });
        // RenewMyCard: renewing a card in use extends it by its pack's cycle; reopening an expired one starts it anew
        s.route("cardinfo/renewMyCard", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) throws Exception {
                ChargingServer.User u = s.user(r);
                Map<String, Object> card = null;
                for (Map<String, Object> c : u == null ? new ArrayList<Map<String, Object>>() : mine(s, "monthlyCards", u)) {
                    card = c.get("cardNo").equals(r.param("cardNo")) ? c : card;
                }
                Map<String, Object> pack = card == null ? null : byId(s.<Map<String, Object>>list("cardPacks"), "" + card.get("packId"));
                if (pack == null) {
                    return ChargingServer.reply("1", "卡片不存在", null);
                }
                Map<String, Object> paid = pay(s, u, (BigDecimal) pack.get("discountMoney"));
                if ("1".equals(paid.get("payType")) && "2".equals(card.get("status"))) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(DAY.parse((String) card.get("validEndTime")));
                    c.add(Calendar.DAY_OF_YEAR, (Integer) pack.get("validCycle"));
                    card.put("validEndTime", DAY.format(c.getTime()));
                } else if ("1".equals(paid.get("payType"))) {
                    card.putAll(newCard(s, u, pack));
                    card.put("cardNo", r.param("cardNo"));
                }
                return ChargingServer.reply("0", "成功", paid);
            }
        });
        // BaseType<Count> {code:0, data:{count}}: card charges this month (entries of s.list("cardUseLog"))
        s.route("cardUseLog/currMonthUseCount", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) {
                ChargingServer.User u = s.user(r);
                if (u == null) {
                    return ChargingServer.expired(1);
                }
                String month = new SimpleDateFormat("yyyy-MM").format(new Date());
                int count = 0;
                for (Map<String, Object> use : mine(s, "cardUseLog", u)) {
                    count += String.valueOf(use.get("createTime")).startsWith(month) ? 1 : 0;
                }
                return ChargingServer.reply(0, "成功", ChargingServer.obj("count", count));
            }
        });
    }

    /** The station catalogue: stations with the card types they sell, their packs, staff and redeem codes. */
    private static void seed(ChargingServer s) {
        station(s, 101, "示例一号充电站", "12", 0);
        station(s, 102, "示例二号充电站", "12", 1);
        pack(s, 201, 101, "1", "月卡", "示例一号充电站", -1, 30, "100", "80");
        pack(s, 202, 101, "1", "季卡", "示例一号充电站", 60, 90, "240", "240");
        pack(s, 203, 101, "2", "员工月卡", "示例一号充电站", -1, 30, "50", "30");
        pack(s, 204, 102, "2", "员工月卡", "示例二号充电站", -1, 30, "50", "30");
        s.list("cardStaff").add(ChargingServer.obj("stationId", 101L, "staffName", "张三", "staffNumber", "KY001", "phone", "13800000001"));
        s.list("cardStaff").add(ChargingServer.obj("stationId", 102L, "staffName", "李四", "staffNumber", "KY002", "phone", "13800000002"));
        s.list("redeemCodes").add(ChargingServer.obj("code", "KYGIFT01", "stationId", 101L, "packId", 201L, "used", false));
        s.list("redeemCodes").add(ChargingServer.obj("code", "KYGIFT02", "stationId", 101L, "packId", 202L, "used", false));
    }

    private static void station(ChargingServer s, long id, String name, String cardTypes, int sms) {
        s.list("cardStations").add(ChargingServer.obj("id", id, "name", name, "cardTypes", cardTypes, "staffSmsCheckEnable", sms));
    }

    private static void pack(ChargingServer s, long id, long stationId, String cardType, String name, String stationStr,
                             int limitNum, int validCycle, String amount, String discountMoney) {
        s.list("cardPacks").add(ChargingServer.obj("id", id, "stationId", stationId, "cardType", cardType, "name", name,
                "stationStr", stationStr, "limitNum", limitNum, "validCycle", validCycle,
                "amount", new BigDecimal(amount), "discountMoney", new BigDecimal(discountMoney)));
    }

    /** Makes and keeps a 6-digit code for the phone (tests and runs read it from s.verifyCodes). */
    private static String sendCode(ChargingServer s, String phone, String answer) {
        // Nothing is sent to the phone. A later request for the same phone replaces its earlier
        // code, so only the newest code passes checkCode.
        s.verifyCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return answer;
    }

    private static boolean checkCode(ChargingServer s, String phone, String code) {
        return phone != null && code != null && code.equals(s.verifyCodes.get(phone));
    }

    private static Map<String, Object> chargingCard(ChargingServer s, String cardNo) {
        for (Map<String, Object> card : s.<Map<String, Object>>list("chargingCards")) {
            if (card.get("cardNo").equals(cardNo)) {
                return card;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> mine(ChargingServer s, String kind, ChargingServer.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.<Map<String, Object>>list(kind)) {
            if (Long.valueOf(u.id).equals(m.get("userId"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> m : l) {
            if (String.valueOf(m.get("id")).equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The roster entry matching the request's staffName, staffNumber and phone at the station, or null. */
    private static Map<String, Object> staff(ChargingServer s, Object stationId, ChargingServer.Request r) {
        for (Map<String, Object> m : s.<Map<String, Object>>list("cardStaff")) {
            if (m.get("stationId").equals(stationId) && m.get("staffName").equals(r.param("staffName"))
                    && m.get("staffNumber").equals(r.param("staffNumber")) && m.get("phone").equals(r.param("phone"))) {
                return m;
            }
        }
        return null;
    }

    /** Takes the price from the balance when it is enough: RenewMyCard's data. */
    private static Map<String, Object> pay(ChargingServer s, ChargingServer.User u, BigDecimal price) {
        if (u.money.compareTo(price) < 0) {
            return ChargingServer.obj("payType", "2", "body", "余额不足");
        }
        u.money = u.money.subtract(price);
        MainRoutes.bill(s, u.id, 4, "41", price.negate());
        return ChargingServer.obj("payType", "1", "body", "支付成功，余额" + u.money + "元");
    }

    /** A card of the pack for the user, in MyCardList.DataBean's fields (status "2" = in use). */
    private static Map<String, Object> newCard(ChargingServer s, ChargingServer.User u, Map<String, Object> pack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, (Integer) pack.get("validCycle"));
        return ChargingServer.obj("userId", u.id, "cardNo", "YK" + s.nextId(), "cardName", pack.get("name"),
                "stations", pack.get("stationStr"), "stationId", pack.get("stationId"), "cardType", pack.get("cardType"),
                "packId", pack.get("id"), "remainderNum", pack.get("limitNum"), "payMoney", pack.get("discountMoney"),
                "validCycle", pack.get("validCycle"), "validStartTime", DAY.format(new Date()),
                "validEndTime", DAY.format(c.getTime()), "status", "2");
    }
}
