/*
 * Stand-in for the charging platform's server, home-tab and plug-choice part, written from the app's calls
 * (HomeFragment, InputNumActivity): the latest message (mobilepage/index), the carousel (ad/findListForAd),
 * the plug check (plug/getPlugNumbers: host and plug state, the user's monthly card at the plug's station) and
 * the third-party ad server (api/getAc), which answers that there is no ad.
 * Carousel entries: s.list("banners") (picUrl, linkUrl). Plugs: ChargingRoutes (s.list("plugs")), with the
 * optional keys "hostStatus" and "plugStatus" (the app's codes, default "1") and "hostNumbers".
 */
package server;

import java.util.List;
import java.util.Map;

public class HomeRoutes {

    private static final String[] TYPES = {"", "充电开始", "充电结束", "提前结束", "充电失败", "充值", "退款", "月卡", "来电", "断电", "余额结转"};

    public static void register(final ChargingServer s) {
        s.list("banners").add(ChargingServer.obj("picUrl", "banner/1.jpg,banner/1s.jpg", "linkUrl", "http://www.chargeapp.example/news/1"));
        s.list("banners").add(ChargingServer.obj("picUrl", "banner/2.jpg", "linkUrl", "http://www.chargeapp.example/news/2"));
        // NewsHome {code:0, typeDesc, remark, timeDesc}: the user's latest system message
        s.route("mobilepage/index", r -> {
            ChargingServer.User u = s.user(r);
            if (u == null) {
                return ChargingServer.expired(1);
            }
            List<Map<String, Object>> mine = MainRoutes.mine(s, u, "messages");
            if (mine.isEmpty()) {
                return ChargingServer.obj("code", 0, "typeDesc", "消息", "remark", "暂无消息", "timeDesc", "");
            }
            Map<String, Object> m = mine.get(0);
            Map<?, ?> content = ChargingServer.GSON.fromJson((String) m.get("content"), Map.class);
            int type = (Integer) m.get("type");
            return ChargingServer.obj("code", 0, "typeDesc", type < TYPES.length ? TYPES[type] : "消息",
                    "remark", content.get("remark"), "timeDesc", m.get("createTime"));
        });
        // BannerBean {data:[{picUrl, linkUrl}]}
        s.route("ad/findListForAd", r -> ChargingServer.obj("data", s.list("banners")));
        // NewADbean: no ad to show
        s.route("getAc/YOUR_AD_SLOT_ID", r -> ChargingServer.obj("code", 204, "msg", "no ad"));
        // IsCombo {code:200, data:{hostStatus, isCombo, plugVo:{status, hostNumbers}, cardInfoVo}}
        s.route("plug/getPlugNumbers", r -> {
            ChargingServer.User u = s.user(r);
            if (u == null) {
                return ChargingServer.expired(1);
            }
            Map<String, Object> plug = ChargingRoutes.plug(s, r.param("plugNo"));
            if (plug == null) {
                return ChargingServer.reply(500, "插座不存在，请核对插座编号", null);
            }
            Map<String, Object> card = card(s, u, plug.get("stationId"));
            return ChargingServer.reply(200, "ok", ChargingServer.obj(
                    "hostStatus", or(plug.get("hostStatus"), "1"), "isCombo", card == null ? 0 : 1,
                    "plugVo", ChargingServer.obj("status", or(plug.get("plugStatus"), "1"), "hostNumbers", or(plug.get("hostNumbers"), "H" + plug.get("plugId"))),
                    "cardInfoVo", card == null ? null : ChargingServer.obj("id", or(card.get("id"), card.get("cardNo")),
                            "cardNo", card.get("cardNo"), "validStartTime", card.get("validStartTime"), "validEndTime", card.get("validEndTime"),
                            "validCycle", card.get("validCycle"), "remainderNum", card.get("remainderNum"),
                            "singleMaxTime", or(card.get("singleMaxTime"), 120), "cardType", card.get("cardType"),
                            "cardPackName", card.get("cardName"), "payMoney", card.get("payMoney"))));
        });
    }

    /** The user's card in use ("status" "2") at that station, or null. */
    private static Map<String, Object> card(ChargingServer s, ChargingServer.User u, Object stationId) {
        for (Map<String, Object> card : MainRoutes.mine(s, u, "monthlyCards")) {
            if ("2".equals(card.get("status")) && String.valueOf(stationId).equals(String.valueOf(card.get("stationId")))) {
                return card;
            }
        }
        return null;
    }

    private static Object or(Object value, Object otherwise) {
        return value == null ? otherwise : value;
    }
}
