/*
 * Turns buffered bytes into message strings. It scans for the 0x5A 0xA5 flag one byte at a time
 * and waits until a whole frame is buffered. It then consumes the header and body, drops any frame
 * whose CRC does not match, and emits the text between the first "<" and ">". More than 200 KiB of
 * unread data is discarded with an error.
 */
package com.zk.kycharging.Netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.TooLongFrameException;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NettyDecoder extends ByteToMessageDecoder {

    // 多少字节后抛弃数据包
    private static final int MAX_FRAME_SIZE = 1024 * 200;
    /**
     * 头部信息的大小：标志2+长度2+保留2+CRC2=8
     */
    private static final int HEADE_LEN = 8;

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        int canReadSize = in.readableBytes();
        // Everything buffered is skipped before the throw, so decoding resumes with fresh data
        // rather than with the same oversized backlog.
        if (canReadSize > MAX_FRAME_SIZE) {
            in.skipBytes(canReadSize);
            throw new TooLongFrameException("数据超过可缓存字节...");
        }

        MsgProcessor msgProcessor = new MsgProcessor();
        ByteBuf buffer = in;
        byte[] header = new byte[HEADE_LEN];
        // More than eight bytes must be readable, so a header arriving alone waits for at least
        // one body byte.
        while (buffer.isReadable() && buffer.readableBytes() > HEADE_LEN) {

            // getBytes only peeks. The reader index stays put, so a frame that turns out to be
            // incomplete is still there on the next decode call.
            buffer.getBytes(buffer.readerIndex(), header, 0, HEADE_LEN);
            msgProcessor = msgProcessor.getHeader(header);//将获取到的byte数组传入这个方法获取头消息
            if (!msgProcessor.checkFlg()) {
                // Without a flag match, one byte is dropped and the scan retries at the next
                // offset to find the frame start again.
                buffer.readByte();
                continue;
            }

            // Returning leaves the partial frame buffered, and ByteToMessageDecoder calls decode
            // again when more bytes arrive. Example: length 20 with 25 bytes readable needs 28, so
            // decoding waits. A length of zero or less also stops decoding here.
            if (msgProcessor.getLen() <= 0 || msgProcessor.getLen() + HEADE_LEN > buffer.readableBytes()) {
                return;
            }

            if (msgProcessor.checkFlg() && msgProcessor.getLen() > 0) {
                int recLen = msgProcessor.getLen();
                if (buffer.readableBytes() > HEADE_LEN) {
                    buffer.readBytes(header, 0, HEADE_LEN);
                    if (buffer.readableBytes() >= recLen) {
                        byte[] body = new byte[msgProcessor.getLen()];
                        buffer.readBytes(body, 0, msgProcessor.getLen());

                        // The frame is already consumed at this point, so a CRC mismatch discards
                        // it and scanning continues with the following bytes.
                        if ((ConversionUtils.bytesToChar(msgProcessor.getDataCRC())) != CRC16Util.getCRC1021(body, body.length)) {
                            // CRC 校验失败，丢弃该包
                            continue;
                        }

                        String result = new String(body, Charset.forName("UTF-8"));
                        // Example: "<200,a,b,c>" becomes "200,a,b,c". Without a "<" and ">" pair,
                        // substringBetween returns null, isNotBlank rejects it, and nothing is
                        // emitted.
                        result = StringUtils.substringBetween(result, "<", ">");

                        if (StringUtils.isNotBlank(result)) {
                            out.add(result);
                        }

                    }
                }
            }
        }
    }
}
