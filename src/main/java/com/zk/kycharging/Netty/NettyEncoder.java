/*
 * Frames each outgoing message through makeFromMsg before it is written. A String is sent as its
 * bytes in the platform default charset and a byte array as it is. Any other type becomes a frame
 * with an empty body.
 */
package com.zk.kycharging.Netty;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class NettyEncoder extends MessageToByteEncoder<Object> {
    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) {
        byte[] body = new byte[0];
        if (msg instanceof String) {
            body = ((String) msg).getBytes();
        }
        if (msg instanceof byte[]) {
            body = (byte[]) msg;
        }
        // The frame is built twice, once for this log line and once for the write.
        Log.e(">>>>>>>>>>>>>>>>>>>>CNM", new String(MsgProcessor.makeFromMsg(body)));
        out.writeBytes(MsgProcessor.makeFromMsg(body));


    }

}
