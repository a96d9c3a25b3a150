/*
 * Receives each decoded text message from the pile connection and dispatches on its first
 * comma-separated field. A 200 reply marks the shared client live and stores the fourth field as
 * the station id. A 224 message is posted to EventBus as a field list that keeps any brace payload
 * intact. 226 and 222 messages are posted as plain comma splits. On any pipeline error it closes
 * the channel, makes sure the heartbeat thread runs, and posts NettyClientCash so subscribers
 * learn that the link dropped.
 */
package com.zk.kycharging.Netty;

import android.util.Log;

import com.zk.kycharging.Bean.NettyClientCash;
import com.zk.kycharging.Bean.ScoketClient222;
import com.zk.kycharging.Bean.ScoketClient224;
import com.zk.kycharging.Bean.ScoketClient226;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientHandler extends SimpleChannelInboundHandler {


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {

        super.channelActive(ctx);
    }

    @Override
    protected void messageReceived(ChannelHandlerContext ctx, Object msg) throws Exception {
        List<String> result = new ArrayList<>();
        String recv = msg.toString();

        //这里进行命令的分割
        String[] rcvs = recv.split(",");
        Log.e("TEST1234Back", msg.toString());


        List<String> datas = new ArrayList<String>();
        // A brace payload can itself hold commas, so only the text before the first "{" is split.
        // The payload is appended whole as the last element. Example: "224,a,b,{x:1,y:2}" gives
        // ["224","a","b","{x:1,y:2}"], because split drops the trailing empty field.
        if (msg.toString().contains("{")) {
            String payLoad = "";
            if (msg.toString().contains("[")) {
                // When a "[" is present, the payload runs from "{" through the first "]" and keeps
                // everything after it.
                payLoad = msg.toString().substring(msg.toString().indexOf("{"), msg.toString().indexOf("]") + 1) + msg.toString().substring(msg.toString().indexOf("]") + 1, msg.toString().length());
            } else {
                payLoad = msg.toString().substring(msg.toString().indexOf("{"), msg.toString().indexOf("}") + 1);
            }
            String[] header = msg.toString().substring(0, msg.toString().indexOf("{")).split(",");
            datas.clear();
            datas = new ArrayList<String>(Arrays.asList(header));
            datas.add(payLoad);
        } else {
            datas = new ArrayList<String>(Arrays.asList(rcvs));
        }


        // Dispatch reads the raw comma split, not datas. That is why only the 224 case benefits
        // from the brace-aware list.
        switch (rcvs[0]) {
            case "200":
                NettyClient.getInstance().setLive(true);
                // A 200 reply with fewer than four fields throws ArrayIndexOutOfBoundsException
                // here. Netty hands that to exceptionCaught, which closes the link.
                NettyClient.getInstance().stationId = rcvs[3];
                break;
            case "224":
                EventBus.getDefault().post(new ScoketClient224(datas));
                break;
            case "226":
                EventBus.getDefault().post(new ScoketClient226(rcvs));
                break;
            case "222":
                EventBus.getDefault().post(new ScoketClient222(rcvs));
                break;
            default:
                break;
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        ctx.close();

        // Starts the heartbeat thread if none runs yet. That thread finds the closed channel
        // inactive, clears it, and reconnects on its next tick through getChannel.
        NettyClient.getInstance().keepHeartbeat();
        Log.e("NettyClient2", "NettyClient is closed!" + cause.getMessage() + cause.getLocalizedMessage());
        // Subscribers receive this event on every pipeline exception, including ones thrown from
        // messageReceived.
        EventBus.getDefault().post(new NettyClientCash());
        Log.e("NettyClient2", "NettyClient is closed!" + cause.getMessage() + cause.getLocalizedMessage());
        cause.printStackTrace();

        Log.e("NettyClient", "NettyClient is closed!" + cause.getMessage() + cause.getLocalizedMessage());
    }
}
