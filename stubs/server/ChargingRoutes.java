/*
 * Stand-in for the charging platform's server (the backend that commands the charging piles), written from the
 * app's calls: the charging screens' endpoints (rate prompt, plug rate, prepaid order) and the power-on WebSocket
 * powerWebsocket/{orderId}, a Java-WebSocket server reached through WebSocketFront on the server's own port.
 * Plugs are maps in s.list("plugs"): "plugId" (the plug number) plus the fields of the app's ChargeRateReback
 * ("rate" a JSON array as text). Orders are maps in s.list("orders"): "userId" plus the fields of ChargeDetails.
 * Nothing commands a pile: powering on only checks the order and the balance.
 */
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChargingRoutes {

    /** The app's answer for a plug the server does not know (NormalChargingActivity shows "服务器错误"). */
    static final String UNKNOWN = "{\"status\":\"-1\",\"message\":\"UnknowError\",\"data\":\"未知错误\"}";

    public static void register(final ChargingServer s) {
        // BaseType<Prompted> {code:0, data:{prompted}}: 1 until the user said "不再提示" for the plug
        s.route("whetherPrompted", r -> {
            ChargingServer.User u = s.user(r);
            return u == null ? ChargingServer.expired(1) : ChargingServer.reply(0, "ok",
                    ChargingServer.obj("prompted", s.list("notPrompted").contains(u.id + "/" + r.param("plugNo")) ? 0 : 1));
        });
        s.route("notPrompted", r -> {
            ChargingServer.User u = s.user(r);
            if (u == null) {
                return ChargingServer.expired(1);
            }
            s.list("notPrompted").add(u.id + "/" + r.param("plugNo"));
            return ChargingServer.reply(0, "ok", null);
        });
        // the plug's ChargeRateReback itself, not wrapped
        s.route("findPlugRateByPlugNo", r -> {
            Map<String, Object> plug = plug(s, r.param("plugNo"));
            return plug == null ? UNKNOWN : plug;
        });
        // {status:"ok", orderId} or {status:"fail", msg}; the money is taken when the plug powers on
        s.route("appAddChargeOrder", r -> {
            ChargingServer.User u = s.user(r);
            Map<String, Object> plug = plug(s, r.param("plugNo"));
            BigDecimal money = new BigDecimal(r.param("money"));
            if (u == null) {
                return ChargingServer.obj("status", "fail", "msg", "token过期");
            }
            if (plug == null) {
                return ChargingServer.obj("status", "fail", "msg", "插座不存在");
            }
            if (u.money.compareTo(money) < 0) {
                return ChargingServer.obj("status", "fail", "msg", "余额不足，请先充值！");
            }
            long id = s.nextId();
            int minutes = minutes(money, plug);
            s.list("orders").add(ChargingServer.obj("userId", u.id, "id", "" + id, "orderNo", "PT" + id,
                    "createTime", MainRoutes.now(), "chargeStatus", 0, "orderType", 1, "feeType", "" + plug.get("feeRule"),
                    "feeTypeDescript", feeDescription(plug),
                    "money", money, "plugNo", plug.get("plugId"), "plugId", plug.get("plugId"), "power", "0",
                    "stationName", plug.get("stationName"), "villageName", plug.get("villageName"),
                    "chargeTime", "" + minutes, "factChargeTime", minutes, "remainingTime", minutes * 60,
                    "overElectricity", "" + money.divide((BigDecimal) plug.get("unitPrice"), 2, RoundingMode.DOWN)));
            return ChargingServer.obj("code", "0", "status", "ok", "msg", "下单成功", "orderId", "" + id);
        });
        registerOrderEnd(s);
        s.webSocket = new PowerSocket(s);
    }

    /**
     * The monthly-card order (addChargeOrder: hours of the user's card in use at the plug's station; it powers on
     * through powerWebsocket like the others, money 0), power off (powerOff: "ok", the order ends with its time and
     * cost worked out, the unused prepaid money goes back) and the order's power curve (findByOrderNoTop).
     */
    static void registerOrderEnd(final ChargingServer s) {
        s.route("addChargeOrder", r -> {
            ChargingServer.User u = s.user(r);
            Map<String, Object> plug = plug(s, r.param("plugNo"));
            if (u == null) {
                return MainRoutes.EXPIRED;
            }
            if (plug == null) {
                return ChargingServer.obj("status", "fail", "msg", "插座不存在");
            }
            for (Map<String, Object> card : MainRoutes.mine(s, u, "monthlyCards")) {
                if ("2".equals(card.get("status")) && String.valueOf(card.get("stationId")).equals(String.valueOf(plug.get("stationId")))
                        && (r.param("cardId").equals(String.valueOf(card.get("id"))) || r.param("cardId").equals(card.get("cardNo")))) {
                    long id = s.nextId();
                    int minutes = Integer.parseInt(r.param("factChargeTime")) * 60;
                    s.list("orders").add(ChargingServer.obj("userId", u.id, "id", "" + id, "orderNo", "YK" + id,
                            "createTime", MainRoutes.now(), "chargeStatus", 0, "orderType", 2, "feeType", "1",
                            "feeTypeDescript", "月卡充电", "money", BigDecimal.ZERO, "plugNo", plug.get("plugId"),
                            "plugId", plug.get("plugId"), "power", "0", "stationName", plug.get("stationName"),
                            "villageName", plug.get("villageName"), "chargeTime", "" + minutes,
                            "factChargeTime", minutes, "remainingTime", minutes * 60));
                    return ChargingServer.obj("status", "ok", "orderId", "" + id);
                }
            }
            return ChargingServer.obj("status", "fail", "msg", "没有可用的月卡");
        });
        s.route("powerOff", r -> {
            ChargingServer.User u = s.user(r);
            if (u == null) {
                return MainRoutes.EXPIRED;
            }
            for (Map<String, Object> o : MainRoutes.mine(s, u, "orders")) {
                if (o.get("id").equals(r.param("orderId")) && Integer.valueOf(1).equals(o.get("chargeStatus"))) {
                    int booked = Integer.parseInt("" + o.get("chargeTime"));
                    long ms = System.currentTimeMillis() - time(o.get("startTime") != null ? o.get("startTime") : o.get("createTime"));
                    int minutes = (int) Math.min(booked, Math.max(1, ms / 60000));
                    BigDecimal money = (BigDecimal) o.get("money");
                    BigDecimal cost = money.multiply(BigDecimal.valueOf(minutes)).divide(BigDecimal.valueOf(booked), 2, RoundingMode.UP);
                    o.putAll(ChargingServer.obj("chargeStatus", 2, "factEndTime", MainRoutes.now(), "factChargeTime", minutes,
                            "factMoney", cost, "remainingTime", 0, "reason", "用户主动停止充电"));
                    if (cost.compareTo(money) < 0) {
                        u.money = u.money.add(money.subtract(cost));
                        MainRoutes.bill(s, u.id, 2, "1", money.subtract(cost));
                    }
                    return "ok";
                }
            }
            return "订单不在充电中";
        });
        // LineData {code:"0", data:{dateList, powerDataList}}: the order's power every 5 minutes from its start
        s.route("findByOrderNoTop", r -> {
            ChargingServer.User u = s.user(r);
            if (u == null) {
                return MainRoutes.EXPIRED;
            }
            for (Map<String, Object> o : MainRoutes.mine(s, u, "orders")) {
                if (o.get("orderNo").equals(r.param("orderNo"))) {
                    List<String> dates = new ArrayList<>();
                    List<Double> powers = new ArrayList<>();
                    long end = o.get("factEndTime") != null ? time(o.get("factEndTime")) : System.currentTimeMillis();
                    for (long t = time(o.get("startTime") != null ? o.get("startTime") : o.get("createTime")); t <= end; t += 300000) {
                        dates.add(new SimpleDateFormat("HH:mm").format(new Date(t)));
                        powers.add(Double.parseDouble("" + o.get("power")));
                    }
                    return ChargingServer.reply("0", "ok", ChargingServer.obj("dateList", dates, "powerDataList", powers));
                }
            }
            return ChargingServer.reply("1", "订单不存在", null);
        });
    }

    static long time(Object text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("" + text).getTime();
    }

    /** The plug of that number in s.list("plugs"), or null. */
    public static Map<String, Object> plug(ChargingServer s, String plugNo) {
        for (Object each : s.list("plugs")) {
            Map<String, Object> plug = (Map<String, Object>) each;
            if (String.valueOf(plug.get("plugId")).equals(plugNo)) {
                return plug;
            }
        }
        return null;
    }

    /** The plug's rate in the words of the rate screen: its fee type and "unit price元起充". */
    static String feeDescription(Map<String, Object> plug) {
        String type = "" + plug.get("feeRule");
        return (type.equals("1") ? "按功率计费，" : type.equals("3") ? "按电量计费，" : "") + plug.get("unitPrice") + "元起充";
    }

    /** Minutes the money buys at the plug's unit price (yuan an hour). */
    static int minutes(BigDecimal money, Map<String, Object> plug) {
        return money.multiply(BigDecimal.valueOf(60)).divide((BigDecimal) plug.get("unitPrice"), 0, RoundingMode.DOWN).intValue();
    }

    /**
     * Sends the power-on result of the order in the path once the app connects: "0" when the order exists, is
     * waiting and the user's balance covers it (the balance goes down by the order's money and the order is
     * charging from now until its minutes have passed), else "3" (the app's "maintenance" message).
     */
    static class PowerSocket extends WebSocketServer {
        private final ChargingServer s;

        PowerSocket(ChargingServer s) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            this.s = s;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor();
            conn.send(powerOn(path.substring(path.lastIndexOf('/') + 1)));
        }

        private String powerOn(String orderId) {
            synchronized (s) {
                for (Object each : s.list("orders")) {
                    Map<String, Object> o = (Map<String, Object>) each;
                    ChargingServer.User u = s.users.get(o.get("userId"));
                    BigDecimal money = (BigDecimal) o.get("money");
                    if (orderId.equals(o.get("id")) && Integer.valueOf(0).equals(o.get("chargeStatus"))
                            && u != null && u.money.compareTo(money) >= 0) {
                        u.money = u.money.subtract(money);
                        o.put("chargeStatus", 1);
                        long start = System.currentTimeMillis();
                        o.put("startTime", MainRoutes.at(start));
                        o.put("endTime", MainRoutes.at(start + Integer.parseInt("" + o.get("chargeTime")) * 60000L));
                        MainRoutes.bill(s, u.id, 0, "1", money.negate());
                        return "0";
                    }
                }
                return "3";
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }
}
