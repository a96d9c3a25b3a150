/*
 * Stand-in for the charging platform's server (the backend that commands the charging piles), written from the
 * app's calls: the charging screens' endpoints (rate prompt, plug rate, prepaid order) and the power-on WebSocket
 * powerWebsocket/{orderId}, a Java-WebSocket server reached through WebSocketFront on the server's own port.
 * Plugs are maps in s.list("plugs"): "plugId" (the plug number) plus the fields of the app's ChargeRateReback
 * ("rate" a JSON array as text). Orders follow /tmp/team/h4-server.txt (s.list("orders"), "userId", ...).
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
                    "money", money, "plugNo", plug.get("plugId"), "plugId", plug.get("plugId"), "power", "0",
                    "stationName", plug.get("stationName"), "villageName", plug.get("villageName"),
                    "chargeTime", "" + minutes, "factChargeTime", minutes, "remainingTime", minutes * 60,
                    "overElectricity", "" + money.divide((BigDecimal) plug.get("unitPrice"), 2, RoundingMode.DOWN)));
            return ChargingServer.obj("code", "0", "status", "ok", "msg", "下单成功", "orderId", "" + id);
        });
        // s.webSocket = new PowerSocket(s);  (waits for ChargingServer.webSocket, see /tmp/team/h6-needs.txt)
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

    /** Minutes the money buys at the plug's unit price (yuan an hour). */
    static int minutes(BigDecimal money, Map<String, Object> plug) {
        return money.multiply(BigDecimal.valueOf(60)).divide((BigDecimal) plug.get("unitPrice"), 0, RoundingMode.DOWN).intValue();
    }

    /**
     * Sends the power-on result of the order in the path once the app connects: "0" when the order exists, is
     * waiting and the user's balance covers it (the balance goes down by the order's money and the order is
     * charging), else "3" (the app's "maintenance" message).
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
                        o.put("startTime", MainRoutes.now());
                        MainRoutes.bill(s, u.id, 0, "1", money);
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
