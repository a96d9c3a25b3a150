package com.zk.kycharging.home;

import com.zk.kycharging.Netty.CRC16Util;
import com.zk.kycharging.Netty.MsgProcessor;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.Netty.NettyDecoder;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import pile.PileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 5 job 4: the pile's frame (flag, length, reserved, CRC-16/0x1021 of the body) and the link to the pile. */
@RunWith(RobolectricTestRunner.class)
public class FrameCodecTest {
    private static final byte[] BODY = "<200,,,ST001>".getBytes();
    // 5A A5 flag, 00 0D = 13 body bytes, 00 00 reserved, 56 76 = CRC-16 (poly 0x1021, init 0) of the body
    private static final byte[] FRAME = ArrayUtils.addAll(new byte[]{0x5A, (byte) 0xA5, 0x00, 0x0D, 0x00, 0x00, 0x56, 0x76}, BODY);

    @Test
    public void crcAndFrameMatchTheBytesWorkedOutByHand() {
        // "A" = 0x41: 0x4100 shifted 8 times, xor 0x1021 after bits 2, 6, 8 -> 0x1421, 0x5231, 0x58E5
        assertEquals(0x58E5, CRC16Util.getCRC1021("A".getBytes(), 1));
        assertEquals(0x31C3, CRC16Util.getCRC1021("123456789".getBytes(), 9)); // the CRC's check value
        assertArrayEquals(FRAME, MsgProcessor.makeFromMsg(BODY));
    }

    @Test
    public void theDecoderResyncsDropsABadCrcAndWaitsForTheRest() {
        EmbeddedChannel ch = new EmbeddedChannel(new NettyDecoder());
        byte[] badCrc = FRAME.clone();
        badCrc[7] = 0x77;
        byte[] next = MsgProcessor.makeFromMsg("<226,,,ST001,,ap1,P1,7,O1,1>".getBytes());
        ch.writeInbound(Unpooled.wrappedBuffer(ArrayUtils.addAll(ArrayUtils.addAll(new byte[]{0x33}, badCrc),
                ArrayUtils.addAll(FRAME, ArrayUtils.subarray(next, 0, 12)))));
        assertEquals("200,,,ST001", ch.readInbound());
        assertNull(ch.readInbound());
        ch.writeInbound(Unpooled.wrappedBuffer(ArrayUtils.subarray(next, 12, next.length)));
        assertEquals("226,,,ST001,,ap1,P1,7,O1,1", ch.readInbound());
    }

    @Test
    public void theClientReachesThePileOfTheSettingAndGoesLive() throws Exception {
        Screen.fresh();
        PileServer pile = PileServer.start("1", "{\"stationId\":\"ST9\",\"villageName\":\"V\",\"volumeMoney\":1}");
        try {
            NettyClient.getInstance().setHost("zkCZhongkaiTelc01");
            NettyClient.getInstance().keepHeartbeat();
            for (int i = 0; i < 100 && !"ST9".equals(NettyClient.getInstance().stationId); i++) {
                Thread.sleep(50);
            }
            assertTrue(NettyClient.getInstance().isLive());
            assertEquals("ST9", NettyClient.getInstance().stationId);
            assertTrue(pile.received.get(0).startsWith("201,,,,,ap"));
        } finally {
            pile.stop();
        }
    }
}
