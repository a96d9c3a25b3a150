/*
 * Stand-in for the charging platform's server (the backend that commands the charging piles and runs
 * payments), written from the app's calls: the top-up of ChargeMoneyActivity. It makes an unpaid WeChat
 * pay order for the amount and answers the fields of the app's PayReq, signed as WeChat Pay signs them
 * (with a stand-in key). Nothing here pays an order: WeChat's billing side is not there.
 */
package server;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class PayRoutes {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    static final String KEY = "stand-in-pay-key";

    public static void register(final ChargingServer s) {
        // BaseType<WXPayOrder> {code:0, data:{appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, orderNo}}
        s.route("wxPayOrder", new ChargingServer.Route() {
            @Override
            public Object answer(ChargingServer.Request r) throws Exception {
                ChargingServer.User u = s.user(r);
                if (u == null) {
                    return ChargingServer.expired(1);
                }
                BigDecimal money;
                try {
                    money = new BigDecimal(r.param("money"));
                } catch (RuntimeException e) {
                    return ChargingServer.reply(1, "充值金额不正确", null);
                }
                if (money.signum() <= 0) {
                    return ChargingServer.reply(1, "充值金额不正确", null);
                }
                String orderNo = "CZ" + s.nextId();
                s.list("payOrders").add(ChargingServer.obj("orderNo", orderNo, "userId", u.id,
                        "money", money, "status", "0"));
                Map<String, Object> pay = ChargingServer.obj("appId", APP_ID, "partnerId", MCH_ID,
                        "prepayId", "wx" + orderNo, "packageValue", "Sign=WXPay",
                        "nonceStr", UUID.randomUUID().toString().replace("-", ""),
                        "timeStamp", "" + System.currentTimeMillis() / 1000);
                String signed = "appid=" + APP_ID + "&noncestr=" + pay.get("nonceStr") + "&package=Sign=WXPay"
                        + "&partnerid=" + MCH_ID + "&prepayid=" + pay.get("prepayId")
                        + "&timestamp=" + pay.get("timeStamp") + "&key=" + KEY;
                byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
                pay.put("sign", String.format("%032X", new BigInteger(1, md5)));
                pay.put("orderNo", orderNo);
                return ChargingServer.reply(0, "下单成功", pay);
            }
        });
    }
}
