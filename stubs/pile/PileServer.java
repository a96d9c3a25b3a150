// Stand-in for the charging pile: the device the app reaches over the pile's own Wi-Fi on TCP
// port 5162 (Netty/NettyClient). It replaces that device in tests and local runs: a TCP server on
// 127.0.0.1 that speaks the pile's side of the frame protocol with the app's own codec
// (NettyEncoder/NettyDecoder, i.e. MsgProcessor, ConversionUtils, CRC16Util) and sets the setting
// kycharging.pile so that NettyClient connects here. It answers from what it is sent and from the
// rate JSON (type "1", normal charging) or monthly-card JSON (type "4") it was set up with.
package pile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zk.kycharging.Netty.NettyDecoder;
import com.zk.kycharging.Netty.NettyEncoder;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PileServer {
    /** Every command received, without its brackets, in arrival order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final List<Channel> clients = new CopyOnWriteArrayList<>();
    private final Set<String> charging = ConcurrentHashMap.newKeySet();
    private final String type;
    private final String payload;
    private final JSONObject json;
    private final EventLoopGroup group = new NioEventLoopGroup();
    private Channel server;

    private PileServer(String type, String payload) {
        this.type = type;
        this.payload = payload;
        this.json = JSON.parseObject(payload);
    }

    /** Starts a pile on a free port of 127.0.0.1 and points kycharging.pile at it. */
    public static PileServer start(String type, String payload) throws InterruptedException {
        final PileServer pile = new PileServer(type, payload);
        pile.server = new ServerBootstrap().group(pile.group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) {
                        pile.clients.add(ch);
                        ch.pipeline().addLast(new NettyEncoder(), new NettyDecoder(), new SimpleChannelInboundHandler<String>() {
                            @Override
                            protected void messageReceived(ChannelHandlerContext ctx, String msg) {
                                pile.received.add(msg);
                                String reply = pile.answer(msg.split(",", -1));
                                if (reply != null) {
                                    ctx.writeAndFlush(reply);
                                }
                            }
                        });
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        System.setProperty("kycharging.pile", "127.0.0.1:" + pile.port());
        return pile;
    }

    public int port() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    String answer(String[] f) {
        String station = json.getString("stationId");
        switch (f[0]) {
            case "201": // heartbeat -> 200 with the station id
                return "<200,,," + station + ">";
            case "223": // plug query (plug f[3], user f[6]) -> 224 with station, price, type and JSON
                String village = json.containsKey("villageName") ? json.getString("villageName") : json.getString("stationName");
                String money = json.containsKey("volumeMoney") ? json.getString("volumeMoney") : json.getString("payMoney");
                return "<224,," + village + "," + station + "," + f[3] + "," + f[5] + "," + f[6] + "," + money + "," + type + "," + payload + ">";
            case "221": // start (plug f[6], user f[7], amount f[8], combo id f[10]) -> 222: 1 started, 2 already charging
                if (!charging.add(f[6])) {
                    return "<222,,," + station + ",," + f[5] + "," + f[6] + "," + f[7] + ",0,2>";
                }
                return "<222,,," + station + ",," + f[5] + "," + f[6] + "," + f[7] + ",0,1,0," + minutes(f[8], f[10]) + ",P" + f[9] + ">";
            case "225": // stop (plug f[6], user f[7], order f[8]) -> 226 with result 1
                charging.remove(f[6]);
                return "<226,,," + station + ",," + f[5] + "," + f[6] + "," + f[7] + "," + f[8] + ",1>";
            default:
                return null;
        }
    }

    /**
     * Minutes the amount buys at the unit price (yuan per hour), else the card's maximum time; for a monthly card
     * (its combo id in the last field) the hours chosen, at most the card's maximum time.
     */
    private String minutes(String amount, String comboId) {
        int max = json.containsKey("singleMaxTime") ? json.getIntValue("singleMaxTime") : 120;
        if (!comboId.isEmpty()) {
            return "" + Math.min(new BigDecimal(amount).multiply(BigDecimal.valueOf(60)).intValue(), max);
        }
        BigDecimal unit = json.getBigDecimal("unitPrice");
        if (unit == null || unit.signum() <= 0 || amount.isEmpty()) {
            return "" + max;
        }
        return new BigDecimal(amount).multiply(BigDecimal.valueOf(60)).divide(unit, 0, RoundingMode.DOWN).toString();
    }

    /** Breaks every open link with a reset, as a pile that goes away does. */
    public void drop() {
        for (Channel ch : clients) {
            ch.config().setOption(ChannelOption.SO_LINGER, 0);
            ch.close();
        }
        clients.clear();
    }

    /** Closes the links and stops. kycharging.pile keeps pointing here, so reconnects stay on 127.0.0.1. */
    public void stop() {
        for (Channel ch : clients) {
            ch.close();
        }
        server.close();
        group.shutdownGracefully();
    }
}
