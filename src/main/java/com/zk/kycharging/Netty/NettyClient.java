package com.zk.kycharging.Netty;

import android.util.Log;

import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.zk.kycharging.Bean.NettyClientCash;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide holder of the single channel, plus the station and payment values shared by the
 * handler and the send methods.
 */
public class NettyClient {

    public String stationId;
    public String money;
    public String mothcardId;
    public LoadingDialog loadingDialog;
    private Channel channel;
    private String host;
    private int port = 5162;
    /**
     * apId is fixed per instance: "ap" plus characters 7–12 of the current time in milliseconds.
     * Example: "1700000123456" gives "ap123456".
     */
    private String apId = "ap" + StringUtils.substring("" + System.currentTimeMillis(), 7, 13);
    private boolean isLive = false;
    private boolean heartbeat = false;
    private static NettyClient nettyClient = null;

    private NettyClient() {
    }

    /**
     * Lazily creates the instance on first call; later calls return the same object.
     */
    public static NettyClient getInstance() {
        if (null == nettyClient) {
            nettyClient = new NettyClient();
        }
        return nettyClient;
    }

    /**
     * sync() blocks until the connect completes and rethrows a connect failure to the caller.
     */
    public void start(String host0) throws Exception {
        String pile = System.getProperty("kycharging.pile"); // "host:port" of a stand-in pile
        if (pile != null) {
            host0 = pile.substring(0, pile.lastIndexOf(':'));
            port = Integer.parseInt(pile.substring(pile.lastIndexOf(':') + 1));
        }
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        // 启动客户端需要Bootstrap
        Bootstrap bootstrap = new Bootstrap();
        // 配置参数
        bootstrap.group(workerGroup); // 设置线程组
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            // 初始化channel
            @Override
            public void initChannel(SocketChannel socketChannel) throws Exception {
                ChannelPipeline p = socketChannel.pipeline();
                // Pipeline order matters. The encoder frames outbound strings and bytes; the
                // decoder turns inbound frames into text; the handler consumes that text.
                p.addLast(new NettyEncoder());
                p.addLast(new NettyDecoder());
                p.addLast(new ClientHandler());
            }
        });

        ChannelFuture channelFuture = bootstrap.connect(host0, port);
        channelFuture.addListener((ChannelFutureListener) future -> {
            if (channelFuture.isSuccess()) {
                //连接成功
                Log.i(">>>>>>>>", "连接服务器成功");
            } else {
                //连接失败
                Log.i(">>>>>>>>", "连接服务器失败");
                channelFuture.cause().printStackTrace();
                workerGroup.shutdownGracefully(); //关闭线程池资源
            }
        });
        // Added before sync() rethrows a connect failure, so the listener above ends a failed attempt's group.
        channelFuture.sync();
        channel = channelFuture.channel();
        // A dropped link ends its group too; the next attempt makes a new one.
        channel.closeFuture().addListener((ChannelFutureListener) future -> workerGroup.shutdownGracefully());
    }

    public Channel getChannel() {

        // Connects only when there is no channel and setHost has been called. The target is chosen
        // from the host's name prefix. Returns null if host is unset or the connect failed.
        if (channel == null && (host != null)) {
            try {
                String connectTo = "192.168.9.1";
                if (host.startsWith("zkC")) {
                    connectTo = "192.168.11.1";
                } else if (host.startsWith("zkF")) {
                    connectTo = "192.168.10.1";
                } else if (host.startsWith("zkR")) {
                    connectTo = "192.168.9.1";
                }
                Log.e("Host", connectTo);
                NettyClient.getInstance().start(connectTo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("Channel", String.valueOf(host));
        return channel;
    }

    /**
     * 每10秒发送一次心跳
     */
    public synchronized void keepHeartbeat() {
        // The first call starts one endless thread; later calls leave it running. Every 10 seconds
        // it sends a 201 heartbeat, or clears a missing or inactive channel so the next tick reconnects.
        if (heartbeat) {
            return;
        }
        heartbeat = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Log.e("TEST1234", "进来心跳了啊");
                    if (getChannel() != null && channel.isActive()) {
                        Log.e("TEST123456", "发送心跳<201,,,,," + apId + ",1,1,,," + System.currentTimeMillis() + ",>");
                        channel.writeAndFlush("<201,,,,," + apId + ",1,1,,," + System.currentTimeMillis() + ",>");
                        Log.e("TEST1234", "进来了啊啊心跳");
                    } else {
                        channel = null;
                        Log.e("TEST1234", "进来了啊啊null");
                    }
                    try {
                        // Interruption is swallowed, so the loop keeps running.
                        Thread.sleep(10000L);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Without a channel the command is not sent and a NettyClientCash reports the lost link.
     */
    public void send223(String sbcId, String kdgId) {
        String cmd = "<223,,," + kdgId + ",," + apId + "," + sbcId + "," + System.currentTimeMillis() + ">";
        Log.e("223TEST1234", cmd);
        sendOrReportLost(cmd);
    }

    /** Sends cmd; without a channel it is not sent, a NettyClientCash reports the lost link and false is returned. */
    private boolean sendOrReportLost(String cmd) {
        Channel link = getChannel();
        if (link == null) {
            EventBus.getDefault().post(new NettyClientCash());
            return false;
        }
        link.writeAndFlush(cmd);
        return true;
    }

    /**
     * Stores the amount and card number for later readers. stationId must already be set by a 200
     * reply, otherwise the command carries "null". Without a channel the command is not sent and a
     * NettyClientCash reports the lost link.
     */
    public void send221(String sbcId, String kdgId, String yszbj, String skNumber) {
        money = yszbj;
        mothcardId = skNumber;

        String cmd = "<221,,," + stationId + ",," + apId + "," + sbcId + "," + kdgId + "," + yszbj + "," + System.currentTimeMillis() + "," + skNumber + ">";

        Log.e("TEST1234", cmd);
        if (sendOrReportLost(cmd)) {
            Log.e("TEST1234", "221已发出");
        }
    }

    public void send225(String stationNumber, String sbcId, String kdgId) {


        String cmd = "<225,,," + stationId + ",," + apId + "," + stationNumber + "," + sbcId + "," + kdgId + "," + System.currentTimeMillis() + ">";

        Log.e("TEST1234", cmd);
        // Without a channel, this command is not sent.
        if (getChannel() != null) {
            getChannel().writeAndFlush(cmd);

        }

    }


    public boolean isLive() {
        return isLive;
    }

    /**
     * Blocks the calling (worker) thread until the pile's 200 makes the link live, checking every
     * 100 ms. After 20 s (two heartbeats) a NettyClientCash reports the link lost and false is returned.
     */
    public boolean awaitLive() {
        long startTime = System.currentTimeMillis();
        while (!isLive()) {
            Log.i("NettyClient", "NettyClient wait 200");
            if (System.currentTimeMillis() - startTime > 20000) {
                EventBus.getDefault().post(new NettyClientCash());
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host 要设置的 host
     */
    public void setHost(String host) {
        this.host = host;
    }
}
